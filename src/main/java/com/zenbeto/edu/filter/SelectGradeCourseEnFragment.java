/*
 * Shows grades and courses as tappable text views in two flow layouts, each view tagged with its
 * Zidian. Selection lives in the views' selected state plus one remembered view per group. Clicks
 * move the selection, and getGrade and getCourse read back the tag of the remembered view.
 */
package com.zenbeto.edu.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.bean.basic.Zidian;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.FlowLayout;

import org.xutils.view.annotation.ViewInject;

public class SelectGradeCourseEnFragment extends SelectGradeCourseFragment implements View.OnClickListener {
    private LayoutInflater mInflater;

    @ViewInject(R.id.gradeBody)
    private FlowLayout gradeBody;

    @ViewInject(R.id.courseBody)
    private FlowLayout courseBody;

    /**
     * The currently selected view of each group, or null while nothing in it is chosen.
     */
    private View selectGradeTextView;
    private View selectCourseTextView;


    @Override
    protected void onViewInjected() {
        // Must be set before addTextView runs, since every item is inflated with it.
        mInflater = getActivity().getLayoutInflater();
        for (int i = 0; i < grades.size(); i++) {
            Zidian grade = grades.get(i);
            TextView tv = addTextView(gradeBody, grade.getName());
            tv.setTag(grade);
            // 这两个年级值使用橙色样式
            switch (grade.getValue()) {
                case 83:
                case 84:
                    tv.setBackgroundResource(R.drawable.selector_select_grade_course_orange);
                    tv.setTextColor(getResources().getColorStateList(R.color.selector_text_color_select_grade_orange));
                    break;
            }
            // With the zero values from the short start overload, nothing is preselected unless an
            // item has value 0. If several items match, all look selected but only the last is
            // remembered.
            if (grade.getValue() == selectedGradeValue) {
                tv.setSelected(true);
                selectGradeTextView = tv;
            }
        }

        for (int i = 0; i < courses.size(); i++) {
            Zidian course = courses.get(i);
            TextView tv = addTextView(courseBody, course.getName());
            tv.setTag(course);
            if (course.getValue() == selectedCourseValue) {
                tv.setSelected(true);
                selectCourseTextView = tv;
            }
        }
    }

    private TextView addTextView(ViewGroup parent, String text) {
        // Inflated without attaching, so the call returns the TextView itself, which is then added
        // to the parent by hand.
        TextView tv = (TextView) mInflater.inflate(R.layout.item_select_grade_course, parent, false);
        tv.setOnClickListener(this);
        tv.setText(text);
        parent.addView(tv);
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Tapping the view that is already selected does nothing, so a choice can be changed but
        // never cleared.
        if (!v.isSelected()) {
            v.setSelected(true);
            Zidian zidian = (Zidian) v.getTag();
            // 类型2为年级，其余为科目
            if (zidian.getType() == 2) {
                // Only one view per group stays selected, because the previous one is cleared
                // before the new one is remembered.
                if (selectGradeTextView != null) {
                    selectGradeTextView.setSelected(false);
                }
                selectGradeTextView = v;
            } else {
                if (selectCourseTextView != null) {
                    selectCourseTextView.setSelected(false);
                }
                selectCourseTextView = v;
            }
        }
    }

    @Override
    public Zidian getGrade() {
        if (selectGradeTextView == null) {
            return null;
        }
        return (Zidian) selectGradeTextView.getTag();
    }

    @Override
    public Zidian getCourse() {
        if (selectCourseTextView == null) {
            return null;
        }
        return (Zidian) selectCourseTextView.getTag();
    }
}
