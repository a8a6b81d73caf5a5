/*
 * Two-list grade picker: the left list shows remark groups from GradeRemark, the right list the
 * grades of the chosen group. onViewInjected sets the starting group and grade from defaultGrade,
 * and onItemClick moves between groups and reports picks to the listener. A grade is reported each
 * time it is tapped, while choosing any group but the value-0 entry only refills the right list.
 */
package com.zenbeto.edu.filter.bar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbeto.edu.base.BaseFragment;
import com.zenbeto.edu.base.adapter.SelectedListAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_select_grade)
public class SelectGradeFragment extends BaseFragment {

    /**
     * Built once in newInstance from the full list; supplies both the group rows and each group's
     * grades.
     */
    private GradeRemark gradeRemark;

    @ViewInject(R.id.lvRemark)
    private ListView lvRemark;
    @ViewInject(R.id.lvGrade)
    private ListView lvGrade;
    private SelectedListAdapter<Zidian> remarkAdapter;
    private SelectedListAdapter<Zidian> gradeAdapter;
    private FilterBarFragment.OnZidianSelectedListener listener;
    /**
     * Starting pick; null or a value of 0 is treated as no default, and then setup replaces it
     * with the highlighted group entry.
     */
    private Zidian defaultGrade;

    public static SelectGradeFragment newInstance(List<Zidian> list,
                                                  FilterBarFragment.OnZidianSelectedListener listener) {
        return newInstance(list, listener, null);
    }

    public static SelectGradeFragment newInstance(List<Zidian> list,
                                                  FilterBarFragment.OnZidianSelectedListener listener, Zidian defaultGrade) {
        SelectGradeFragment fragment = new SelectGradeFragment();
        fragment.gradeRemark = new GradeRemark(list);
        fragment.listener = listener;
        fragment.defaultGrade = defaultGrade;
        return fragment;
    }

    @Override
    protected void onViewInjected() {
        remarkAdapter = new SelectedListAdapter<Zidian>(getActivity(), GradeRemarkViewHolder
                .class, gradeRemark.getRemarkList());
        lvRemark.setAdapter(remarkAdapter);

        gradeAdapter = new SelectedListAdapter<Zidian>(getActivity(), SelectZidianViewHolder
                .class);
        lvGrade.setAdapter(gradeAdapter);

        Zidian remarkZidian;
        // A real default selects both its group and the grade itself; for a default with value 5
        // and remark "A", the left list highlights the first "A" entry and the right list shows
        // all "A" grades with value 5 highlighted.
        if (defaultGrade != null && defaultGrade.getValue() != 0) {
            remarkZidian = gradeRemark.getRemarkZidian(defaultGrade.getValue());
            Zidian gradeZidian = gradeRemark.getZidian(defaultGrade.getValue());
            gradeAdapter.setSelectedItem(gradeZidian);
            gradeAdapter.notifyDataSetChanged(gradeRemark.getGroupList(gradeZidian.getRemark()));
        } else {
            // Index 1 needs at least two group entries; with the value-0 entry first in the list
            // this is the first real group, and no grade is highlighted.
            remarkZidian = gradeRemark.getRemarkList().get(1);//默认选择第一个分组
            defaultGrade = remarkZidian;
            gradeAdapter.notifyDataSetChanged(gradeRemark.getGroupList(defaultGrade.getRemark()));
        }

        remarkAdapter.setSelectedItem(remarkZidian);
        remarkAdapter.notifyDataSetChanged();
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = {R.id.lvRemark, R.id
            .lvGrade})
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lvRemark:
                Zidian zidian = remarkAdapter.getItem(position);
                // Tapping the group already highlighted changes nothing.
                if (remarkAdapter.getSelectedItem() != zidian) {
                    remarkAdapter.setSelectedItem(zidian);
                    // The value-0 group has no grades, so the right list is emptied and the pick
                    // is reported at once.
                    if (zidian.getValue() == 0) {
                        gradeAdapter.setSelectedItem(null);
                        gradeAdapter.notifyDataSetChanged(null);
                        listener.onZidianSelected(zidian);
                    } else {
                        // Other groups only fill the right list; nothing is reported until a grade
                        // is tapped.
                        gradeAdapter.notifyDataSetChanged(gradeRemark.getGroupList(zidian
                                .getRemark
                                        ()));
                    }
                }
                break;
            case R.id.lvGrade:
                Zidian gradeZidian = gradeAdapter.getItem(position);
                // Reported even when the grade already highlighted is tapped again.
                gradeAdapter.setSelectedItem(gradeZidian);
                listener.onZidianSelected(gradeZidian);
                break;
        }
    }
}
