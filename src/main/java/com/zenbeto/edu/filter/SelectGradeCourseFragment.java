package com.zenbeto.edu.filter;

import android.os.Bundle;

import com.zenbeto.edu.base.BaseFragment;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;

/**
 * 用于选择年级和科目，
 * InitParam:{@link #split},年级和科目数据
 * InitParam:{@link #selectedGradeValue},当前默认被选择的年级
 * InitParam:{@link #selectedCourseValue},当前默认被选择的科目
 */
@ContentView(R.layout.fragment_select_grade_course)
public abstract class SelectGradeCourseFragment extends BaseFragment {
    protected List<Zidian> grades;
    protected List<Zidian> courses;

    public static final String DATA_ZIDIAN_SPLIT = "DATA_ZIDIAN_SPLIT";
    public static final String DATA_SELECTED_GRADE_VALUE = "DATA_SELECTED_GRADE_VALUE";
    public static final String DATA_SELECTED_COURSE_VALUE = "DATA_SELECTED_COURSE_VALUE";

    protected ZidianSplit split;
    protected int selectedGradeValue;
    protected int selectedCourseValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() must store the split first. If it is missing, split is null and the next lines
        // throw. The entries are read, not removed: a recreated screen (rotation) reads them again,
        // and each start() stores all three anew.
        split = (ZidianSplit) APP.context.getData(DATA_ZIDIAN_SPLIT);
        // Casting to int unboxes the value, so a missing entry throws NullPointerException.
        selectedGradeValue = (int) mApplication.getData(DATA_SELECTED_GRADE_VALUE);
        selectedCourseValue = (int) mApplication.getData(DATA_SELECTED_COURSE_VALUE);
        // 类型2为年级，类型7为科目
        grades = split.get(2);
        courses = split.get(7);
    }

    /**
     * 此时用户选择的年级，若此时没有选择年级，则会返回null
     */
    public abstract Zidian getGrade();

    /**
     * 此时用户选择的科目，若此时没有选择科目，则会返回null
     */
    public abstract Zidian getCourse();
}
