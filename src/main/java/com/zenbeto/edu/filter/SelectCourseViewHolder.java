/*
 * Renders one course Zidian as a text cell, highlighted when it is the adapter's selected item.
 */
package com.zenbeto.edu.filter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.SelectedListAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_select_grade_course)
public class SelectCourseViewHolder extends BaseHolderAdapter.BaseViewHolder<Zidian> {
    @ViewInject(R.id.tv)
    private TextView tv;

    @Override
    public void setViewContent(int position, Zidian item, ViewGroup parent) {
        tv.setText(item.getName());
        // The cast assumes this holder only ever runs inside a SelectedListAdapter.
        SelectedListAdapter<Zidian> mAdapter = (SelectedListAdapter<Zidian>) getAdapter();
        // Identity comparison: the selected item must be the same object as the list entry, not an
        // equal copy. Both branches set background and text colour, so a reused cell drops an
        // earlier highlight.
        if (mAdapter.getSelectedItem() == item) {
            tv.setBackgroundResource(R.drawable.corners_tv_bg_true);
            tv.setTextColor(getContext().getResources().getColor(R.color.Title_color));
        } else {
            tv.setBackgroundResource(R.drawable.corners_tv_bg_false);
            tv.setTextColor(getContext().getResources().getColorStateList(R.color.gray));
        }
    }
}
