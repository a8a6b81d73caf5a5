/*
 * Renders one grade Zidian as a text cell in one of three looks: highlighted when it is the
 * adapter's selected item, orange for two set values, and plain otherwise.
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
public class SelectGradeViewHolder extends BaseHolderAdapter.BaseViewHolder<Zidian> {

    @ViewInject(R.id.tv)
    private TextView tv;

    @Override
    public void setViewContent(int position, Zidian item, ViewGroup parent) {
        tv.setText(item.getName());
        SelectedListAdapter<Zidian> mAdapter = (SelectedListAdapter<Zidian>) getAdapter();
        // Identity comparison, so the selected item must be the very object from the list, and the
        // selected look overrides the orange one.
        if (mAdapter.getSelectedItem() == item) {
            tv.setBackgroundResource(R.drawable.corners_tv_bg_true);
            tv.setTextColor(getContext().getResources().getColor(R.color.Title_color));
        } else {
            // 这两个年级值使用橙色样式
            switch (item.getValue()) {
                case 83:
                case 84:
                    tv.setBackgroundResource(R.drawable.shape_select_grade_orange);
                    tv.setTextColor(getContext().getResources().getColorStateList(R.color.text_orange));
                    break;
                // Every branch sets both background and colour, so a reused cell never keeps the
                // previous item's look.
                default:
                    tv.setBackgroundResource(R.drawable.corners_tv_bg_false);
                    tv.setTextColor(getContext().getResources().getColorStateList(R.color.gray));
                    break;
            }
        }
    }
}
