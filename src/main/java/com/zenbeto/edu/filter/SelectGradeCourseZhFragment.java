/*
 * Shows grades and courses in two grid views, each backed by a SelectedListAdapter that keeps the
 * chosen item. getGrade and getCourse simply ask the adapters.
 */
package com.zenbeto.edu.filter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenbeto.edu.base.adapter.SelectedListAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SelectGradeCourseZhFragment extends SelectGradeCourseFragment {

    @ViewInject(R.id.gvGrade)
    private GridView gvGrade;

    @ViewInject(R.id.gvCourse)
    private GridView gvCourse;


    private SelectedListAdapter<Zidian> gradeAdapter;
    private SelectedListAdapter<Zidian> courseAdapter;

    @Override
    protected void onViewInjected() {
        gradeAdapter = new SelectedListAdapter<>(getActivity(), SelectGradeViewHolder.class, grades);
        // The loop does not stop at a match, so the last item with the preset value wins. With the
        // zero defaults from the short start overload, nothing is preselected unless an item has
        // value 0.
        for (Zidian grade : grades) {
            if (grade.getValue() == selectedGradeValue) {
                gradeAdapter.setSelectedItem(grade);
            }
        }
        gvGrade.setAdapter(gradeAdapter);

        courseAdapter = new SelectedListAdapter<>(getActivity(), SelectCourseViewHolder.class, courses);
        for (Zidian course : courses) {
            if (course.getValue() == selectedCourseValue) {
                courseAdapter.setSelectedItem(course);
            }
        }
        gvCourse.setAdapter(courseAdapter);
    }

    /**
     * One handler serves both grids, and the clicked grid's id picks which adapter gets the new
     * position.
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = {R.id.gvGrade, R.id.gvCourse})
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gvGrade:
                gradeAdapter.setSelectedItem(position);
                break;
            case R.id.gvCourse:
                courseAdapter.setSelectedItem(position);
                break;
        }
    }


    @Override
    public Zidian getGrade() {
        // Selection is tracked in the adapter, not in the grid's own state, so this reads the
        // adapter's current choice.
        return gradeAdapter.getSelectedItem();
    }

    @Override
    public Zidian getCourse() {
        return courseAdapter.getSelectedItem();
    }
}
