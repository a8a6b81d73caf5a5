/*
 * Builds a course-list screen whose pager child fragment loads from a URL and adapter chosen by
 * courseType, with a filter bar in the same container. The type is kept in the arguments and read
 * back in onCreate. initWidget then finds the title views and lets seturl fill url and madapter
 * before it creates both children, so seturl must run before the pager is made. A filter choice
 * reloads the pager, and the search icon opens a keyword search over a fresh course pager on the
 * same url. Back either defers to the base class or, when isBackMy is set, finishes all
 * activities.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeto.edu.banji.member.BanjiMember;
import com.zenbeto.edu.banji.member.SchoolMemberViewHolder;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.filter.bar.FilterBarFragment;
import com.zenbeto.edu.filter.keyword.KeywordSearchFragment;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Teacher.Course.TeacherAddCourseFragment;
import com.fenvitra.jingzhieducation.course.CoursePagerFragment;
import com.fenvitra.jingzhieducation.course.School_teacherPagerFragment;
import com.fenvitra.jingzhieducation.course.StudentCourseViewHodler;
import com.fenvitra.jingzhieducation.util.PayResultBackTool;

import org.kymjs.kjframe.ui.KJActivityStack;

public class Teacher_school_course_teachaerFragment extends BaseBackfragment implements
		FilterBarFragment.OnZidianSelectedListener {
	public static final int School = 10;
	public static final int StudentMyStudy = 2;
	public static final int StudentStudy = 1;
    public static final int TeacherCourse = 3;
    public static final int PatriarchStudy = 4;
	/**
	 * Read only in initWidget and onResume, so setTeacherinfo has to be called before the view is
	 * built for the customer id to reach the pager. It is not stored in the arguments, so a
	 * fragment rebuilt through the empty constructor has none.
	 */
	private JB_Teacherinfo teacherinfo;
	private School_teacherPagerFragment fragment;
	private FilterBarFragment filterBarFragment;
	private BaseHolderAdapter<BanjiMember> madapter;
	private int courseType;
	private String url = "";
	private ImageView iv_add;
	private ImageView iv_search;
	/**
	 * When true, onBackPressed finishes all activities and returns true instead of deferring to
	 * the base class.
	 */
	public boolean isBackMy = false;
	private ImageView titleLeft;
	private TextView titlename;

	/**
	 * courseType should be one of the constants above. Only School sets url and madapter in
	 * seturl; any other value leaves url as "" and madapter null. It is also kept in the
	 * arguments, which onCreate copies back when Android builds the fragment anew through the
	 * empty constructor.
	 */
	public Teacher_school_course_teachaerFragment(int courseType) {
		this.courseType = courseType;
		Bundle args = new Bundle();
		args.putInt("courseType", courseType);
		setArguments(args);
	}

	public Teacher_school_course_teachaerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// getInt gives 0 when the key is absent, a value that matches none of the constants.
			courseType = args.getInt("courseType");
		}
	}

	public void setTeacherinfo(JB_Teacherinfo teacherinfo) {
		this.teacherinfo = teacherinfo;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(R.layout.fragment_course, null);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		titlename = (TextView) parentView.findViewById(R.id.titlename);
		titleLeft = (ImageView) parentView.findViewById(R.id.titleLeft);
		iv_search = (ImageView) parentView.findViewById(R.id.titleSearch);
		iv_add = (ImageView) parentView.findViewById(R.id.titleAdd);
		titleLeft.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		seturl(courseType);
		fragment = School_teacherPagerFragment.newInstance(url,
				madapter, this);
		
		if (teacherinfo != null) {
			fragment.setCustomerid(teacherinfo.getCustomerID());
		}

		filterBarFragment = FilterBarFragment.newInstance(this,
				7,
				4);
		// Both children go into R.id.studyBody, and the filter bar is added second, after the
		// pager.
		getFragmentManager().beginTransaction()
				.add(R.id.studyBody, fragment)
				.add(R.id.studyBody, filterBarFragment, null).commit();
		
	}

	private void seturl(int courseType) {
		// The search icon's margins are zeroed for every type, before the switch. The cast
		// requires the icon's parent to be a RelativeLayout, or it throws ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_search.getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		// Only School has a case, so for any other type the title text and the add and search
		// icons keep their layout state.
		switch (courseType) {
	
		case School:
			titlename.setText(R.string.school_faculty);
			iv_add.setVisibility(View.GONE);
			iv_search.setVisibility(View.GONE);
			url = NetConfig.GetTeacherList;
			madapter = new BaseHolderAdapter<BanjiMember>(getActivity(),
					SchoolMemberViewHolder.class);
			break;
		

		}

	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.titleAdd:
			changefragment(new TeacherAddCourseFragment());
			break;
		case R.id.titleSearch:
			// The search always builds a course adapter and pager on the current url. For School,
			// that url is the teacher-list address set in seturl.
			BaseHolderAdapter<JB_HuoquKecheng> mCourseapapter = new BaseHolderAdapter<JB_HuoquKecheng>(
					getActivity(), StudentCourseViewHodler.class);
			CoursePagerFragment coursefragment = CoursePagerFragment
					.newInstance(url, mCourseapapter, this);
			changefragment(KeywordSearchFragment.newInstance(filterBarFragment,
					coursefragment, 2));
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (courseType == StudentStudy && teacherinfo == null) { // 学生端学习进入的
			((BaseActivity) getActivity()).showTab();
		}
		if (courseType == TeacherCourse) { // 老师端学习进入的
			((BaseActivity) getActivity()).showTab();
		}
	}

	@Override
	public void onZidianSelected(Zidian zidian) {
		// The passed zidian is not used. The pager is reloaded with all of the filter bar's
		// related zidians, so it sees the whole current selection and not only the one that
		// changed.
		fragment.reload(null, filterBarFragment.getRelativeZidians());
	}

	@Override
	public boolean onBackPressed() {
		// Returning true tells the caller the back press was handled here.
		if (isBackMy) {
			KJActivityStack.create().finishAllActivity();
			PayResultBackTool.fragmentBackMy(getActivity());
			return true;

		} else {
			return super.onBackPressed();
		}
	}

}
