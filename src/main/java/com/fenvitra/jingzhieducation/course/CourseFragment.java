/*
 * Lists courses for one of four roles selected by courseType. seturl picks the title, which
 * title-bar buttons show, the request URL and the row holder; initWidget then puts a
 * CoursePagerFragment list and a FilterBarFragment in studyBody. Picking a filter reloads the list
 * with all of the filter bar's current selections. Search opens KeywordSearchFragment with a fresh
 * pager on the same URL. A teacher passed through setTeacherinfo before the view is built narrows
 * the list to that teacher and renames the title.
 */
package com.fenvitra.jingzhieducation.course;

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
import com.fenvitra.jingzhieducation.datacard.JB_Teacherinfo;
import com.fenvitra.jingzhieducation.setSystem.SystemTool;
import com.fenvitra.jingzhieducation.util.PayResultBackTool;

import org.kymjs.kjframe.ui.KJActivityStack;
import org.xutils.common.util.DensityUtil;

/**
 * 教师，家长，学生的课程列表界面
 */
public class CourseFragment extends BaseBackfragment implements FilterBarFragment.OnZidianSelectedListener {

    /**
     * 学生学习
     */
    public static final int StudentStudy = 1;
    /**
     * 学生我的学习
     */
    public static final int StudentMyStudy = 2;
    /**
     * 老师课程
     */
    public static final int TeacherCourse = 3;
    /**
     * 家长我的学习
     */
    public static final int PatriarchStudy = 4;
    /**
     * Created by seturl; stays null if courseType is not one of the four constants, and is then
     * handed to CoursePagerFragment.newInstance as null.
     */
    private BaseHolderAdapter<JB_HuoquKecheng> madapter;
    private CoursePagerFragment fragment;
    private JB_Teacherinfo teacherinfo;
    private int courseType;
    private TextView titlename;
    private ImageView titleLeft, iv_add, iv_search;
    private FilterBarFragment filterBarFragment;
    /**
     * Stays empty unless seturl matches courseType.
     */
    private String url = "";
    /**
     * When true, back finishes every activity and goes to the "my" page instead of the normal back
     * behavior.
     */
    public boolean isBackMy = false;//返回时是否回到我的页面

    /**
     * courseType is also kept in the arguments, which onCreate copies back when Android builds the
     * fragment anew through the empty constructor.
     */
    public CourseFragment(int courseType) {
        this.courseType = courseType;
        Bundle args = new Bundle();
        args.putInt("courseType", courseType);
        setArguments(args);
    }

    /**
     * Used when Android rebuilds the fragment; onCreate then restores courseType from the
     * arguments.
     */
    public CourseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            courseType = args.getInt("courseType");
        }
    }

    /**
     * Must be called before initWidget for the title change and the customer-ID filter to apply;
     * later calls only affect the search pager.
     */
    public void setTeacherinfo(JB_Teacherinfo teacherinfo) {
        this.teacherinfo = teacherinfo;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // seturl must run first, because newInstance receives the url and madapter it sets.
        fragment = CoursePagerFragment.newInstance(url, madapter, this);
        if (teacherinfo != null) {
            fragment.setCustomerid(teacherinfo.getCustomerID());
        }
        // The list and the filter bar go into the same container in one transaction.
        filterBarFragment = FilterBarFragment.newInstance(this, 2, 7);
        getFragmentManager().beginTransaction().add(R.id.studyBody, fragment).add(R.id.studyBody, filterBarFragment, null).commit();
    }

    private void seturl(int courseType) {
        // The search icon's margins are reset to zero for every role. Only TeacherCourse keeps the
        // add icon visible and gives search a 25dp right margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_search.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        switch (courseType) {
            case StudentStudy:
                titlename.setText(R.string.study);
                if (teacherinfo != null) {
                    //如果是国内、显示：XX的课程
                    if (SystemTool.isChinese()) {
                        String name = teacherinfo.getName();
                        //去掉末尾的老师
                        if (name.endsWith("老师")) {
                            // Drops the two-character suffix, so a five-character name ending in
                            // it becomes three characters before it is put into the "XX's courses"
                            // string.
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
                // Search needs its own adapter and pager, matched to the role like in seturl, so
                // results don't share rows with the list under it. StudentStudy, StudentMyStudy
                // and any other value use the student holder.
                BaseHolderAdapter<JB_HuoquKecheng> adapter;
                if (courseType == TeacherCourse) {
                    adapter = new BaseHolderAdapter<JB_HuoquKecheng>(getActivity(), TeacherCourseViewHodler.class);
                } else if (courseType == PatriarchStudy) {
                    adapter = new BaseHolderAdapter<JB_HuoquKecheng>(getActivity(), PatriarchCourseViewHodler.class);
                } else {
                    adapter = new BaseHolderAdapter<JB_HuoquKecheng>(getActivity(), StudentCourseViewHodler.class);
                }
                CoursePagerFragment fragment = CoursePagerFragment.newInstance(url, adapter, CourseFragment.this);
                if (teacherinfo != null) {
                    fragment.setCustomerid(teacherinfo.getCustomerID());
                }
                changefragment(KeywordSearchFragment.newInstance(filterBarFragment, fragment, 2));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The bottom tab bar is shown only for the top-level student list (no teacher set) and the
        // teacher list.
        if (courseType == StudentStudy && teacherinfo == null) {
            ((BaseActivity) getActivity()).showTab();
        }

        if (courseType == TeacherCourse) {
            ((BaseActivity) getActivity()).showTab();
        }

    }

    @Override
    public void onZidianSelected(Zidian zidian) {
        // The single selected entry is not used; the list reloads with every selection the filter
        // bar currently holds.
        fragment.reload(null, filterBarFragment.getRelativeZidians());
    }


    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the back press was handled after all activities were
        // finished.
        if (isBackMy) {
            KJActivityStack.create().finishAllActivity();
            PayResultBackTool.fragmentBackMy(getActivity());
            return true;
        } else {
            return super.onBackPressed();
        }
    }
}
