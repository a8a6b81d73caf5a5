/*
 * Builds a course list screen whose title, request URL and row holder depend on courseType. The
 * type arrives through the constructor and is kept in the arguments. initWidget looks up the
 * title-bar views, lets seturl configure them, then creates a CoursePagerFragment and a
 * FilterBarFragment in the studyBody container. Choosing a filter reloads the pager with the bar's
 * current selections. The search button opens a keyword search over a second pager on the same
 * URL.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fenvitra.jingzhieducation.course.PatriarchCourseViewHodler;
import com.fenvitra.jingzhieducation.course.StudentCourseViewHodler;
import com.fenvitra.jingzhieducation.course.TeacherCourseViewHodler;
import com.fenvitra.jingzhieducation.setSystem.SystemTool;
import com.fenvitra.jingzhieducation.util.PayResultBackTool;

import java.util.Collections;

import org.kymjs.kjframe.ui.KJActivityStack;
import org.xutils.common.util.DensityUtil;

public class Teacher_school_courseFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener {
    /**
     * The four values StudentStudy, StudentMyStudy, TeacherCourse and PatriarchStudy, together
     * with School, are the courseType cases handled by seturl; any other value leaves the URL
     * empty and the adapter null.
     */
    public static final int StudentStudy = 1;//我要学习
    public static final int StudentMyStudy = 2;//学生我的学习计划
    public static final int TeacherCourse = 3;//老师课程
    public static final int PatriarchStudy = 4;//家长我的学习计划
    public static final int School = 10;


    private CoursePagerFragment fragment;

    private String url = "";

    private BaseHolderAdapter<JB_HuoquKecheng> madapter;
    private TextView titlename;
    private ImageView titleLeft,iv_add;
    private FilterBarFragment filterBarFragment;
    /**
     * When true, a back press clears the whole activity stack instead of popping this fragment.
     */
    public boolean isBackMy = false;

    private int courseType;//1.我要学习 2、我的学习

    /**
     * Must be called before initWidget, because seturl reads teacherinfo for the title and
     * initWidget passes its customer id to the pager. The value is kept only in a field, so a
     * fragment rebuilt by Android through the empty constructor has none.
     */
    public void setTeacherinfo(JB_Teacherinfo teacherinfo) {
        this.teacherinfo = teacherinfo;
    }

    private JB_Teacherinfo teacherinfo;//我要学习中老师进入课程列表

    /**
     * courseType is also kept in the arguments, which onCreate copies back when Android builds the
     * fragment anew through the empty constructor.
     */
    public Teacher_school_courseFragment(int courseType) {
        this.courseType = courseType;
        Bundle args = new Bundle();
        args.putInt("courseType", courseType);
        setArguments(args);
    }

    /**
     * Used when Android recreates the fragment; courseType is then restored from the arguments in
     * onCreate.
     */
    public Teacher_school_courseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            courseType = args.getInt("courseType");
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle bundle) {

        return inflater.inflate(R.layout.fragment_course, null);
    }
    private ImageView iv_search;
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
        // seturl must run before the pager is created, because it sets the url and madapter that
        // newInstance receives, and it needs iv_search to be looked up already.
        seturl(courseType);
        fragment = CoursePagerFragment.newInstance(url, madapter, this);
        // A school's list asks for the courses of the school on the card, as the faculty list does.
        if (courseType == School) {
            fragment.setExtraRequestParams(Collections.singletonMap("schoolid", TeacherInfoFragment.schoolIds));
        }
        if (teacherinfo != null) {
            // Hands the teacher's customer id to the pager only when a teacher was set before the
            // view was built.
            fragment.setCustomerid(teacherinfo.getCustomerID());
        }
        filterBarFragment = FilterBarFragment.newInstance(this, 2, 7);
        getFragmentManager().beginTransaction().add(R.id.studyBody, fragment).
                add(R.id.studyBody, filterBarFragment, null).commit();
    }

    private void seturl(int courseType) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv_search.getLayoutParams();
        // Margins are reset to zero first, so every case except TeacherCourse shows search with no
        // right margin.
        params.setMargins(0, 0, 0, 0);
        switch (courseType) {
            case StudentStudy:
                titlename.setText(R.string.study);
                if (teacherinfo != null) {
                    if (SystemTool.isChinese()) {
                        String name = teacherinfo.getName();
                        // A Chinese name ending in 老师 loses those two final characters before
                        // being placed into the XX_Course title; other locales show the full name.
                        if (name.endsWith("老师")) {
                            name = name.substring(0, name.length() - 2);
                        }
                        titlename.setText(getString(R.string.XX_Course, name));
                    } else {
                        titlename.setText(teacherinfo.getName());
                    }
                }
                titleLeft.setVisibility(View.GONE);
                iv_add.setVisibility(View.GONE);
                iv_search.setLayoutParams(params);
                url = NetConfig.HuoquKecheng;
                madapter = new BaseHolderAdapter<JB_HuoquKecheng>(getActivity(), StudentCourseViewHodler.class);
                break;
            case StudentMyStudy:
                titlename.setText(R.string.my_study);
                iv_add.setVisibility(View.GONE);
                iv_search.setLayoutParams(params);
                url = NetConfig.GetStudentCourseList;
                madapter = new BaseHolderAdapter<JB_HuoquKecheng>(getActivity(), StudentCourseViewHodler.class);
                break;
            case TeacherCourse:
                titlename.setText(R.string.course);
                titleLeft.setVisibility(View.GONE);
                // Only the teacher case keeps the add button visible, so search gets a 25 dp right
                // margin to leave room for it.
                params.setMargins(0, 0, DensityUtil.dip2px(25), 0);
                iv_search.setLayoutParams(params);
                url = NetConfig.GetTeacherCourseList;
                madapter = new BaseHolderAdapter<JB_HuoquKecheng>(getActivity(), TeacherCourseViewHodler.class);
                break;
            case PatriarchStudy:
                titlename.setText(R.string.course);
                iv_add.setVisibility(View.GONE);
                iv_search.setLayoutParams(params);
                url = NetConfig.GetPCourseList;
                madapter = new BaseHolderAdapter<JB_HuoquKecheng>(getActivity(), PatriarchCourseViewHodler.class);
                break;
            case School:
                titlename.setText(R.string.school_Course);
                iv_add.setVisibility(View.GONE);
                iv_search.setLayoutParams(params);
                // School reuses the teacher course URL with the parent row holder; initWidget adds
                // the schoolid parameter for this type.
                url = NetConfig.GetTeacherCourseList;
                madapter = new BaseHolderAdapter<JB_HuoquKecheng>(getActivity(), PatriarchCourseViewHodler.class);
                break;

            default:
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
                // The search pager always uses the student row holder with the current url,
                // whatever courseType is.
                BaseHolderAdapter<JB_HuoquKecheng> adapter =
                        new BaseHolderAdapter<JB_HuoquKecheng>(getActivity(), StudentCourseViewHodler.class);
                CoursePagerFragment fragment = CoursePagerFragment.newInstance(url, adapter,this);
                changefragment(KeywordSearchFragment.newInstance(filterBarFragment, fragment, 2));
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity's tab bar is shown for the student list opened without a teacher and for
        // the teacher list; other types leave it as it is.
        if (courseType == StudentStudy && teacherinfo == null) {
            ((BaseActivity) getActivity()).showTab();
        }
        if (courseType == TeacherCourse) {
            ((BaseActivity) getActivity()).showTab();
        }
    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        // The selected item is ignored; the pager reloads with all of the bar's current
        // selections.
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }

    @Override
    public boolean onBackPressed() {
        if (isBackMy) {
            // Returns true so the back press is consumed after the activity stack is cleared and
            // PayResultBackTool has run.
            KJActivityStack.create().finishAllActivity();
            PayResultBackTool.fragmentBackMy(getActivity());
            return true;
        }
        return super.onBackPressed();
    }
}
