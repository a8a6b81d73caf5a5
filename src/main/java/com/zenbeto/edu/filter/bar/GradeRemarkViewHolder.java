/*
 * Draws one row of the group list in the grade picker. The value-0 row shows its own name at 17sp,
 * while every other row shows its remark at 16sp, since it stands for a whole remark group. The
 * row that is the adapter's selected item, compared by identity, gets title-colored text on white;
 * other rows get a transparent background, with orange text for the value-0 row and gray for the
 * rest.
 */
package com.zenbeto.edu.filter.bar;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.SelectedListAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_select_zidian)
public class GradeRemarkViewHolder extends BaseHolderAdapter.BaseViewHolder<Zidian> {
    @ViewInject(R.id.tvName)
    private TextView tvName;

    @Override
    public void setViewContent(int position, Zidian item, ViewGroup parent) {
        SelectedListAdapter<Zidian> adapter = (SelectedListAdapter<Zidian>) getAdapter();
        Resources res = getContext().getResources();
        // Each branch sets text, size, color and background, so a recycled row keeps nothing from
        // the item it showed before.
        if (adapter.getSelectedItem() == item) {
            tvName.setTextColor(res.getColor(R.color.Title_color));
            getRootView().setBackgroundColor(Color.WHITE);
            switch (item.getValue()) {
                case 0:
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    tvName.setText(item.getName());
                    break;
                default:
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tvName.setText(item.getRemark());
                    break;
            }

        } else {
            getRootView().setBackgroundColor(Color.TRANSPARENT);
            switch (item.getValue()) {
                case 0:
                    tvName.setTextColor(res.getColor(R.color.text_orange));
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    tvName.setText(item.getName());
                    break;
                default:
                    tvName.setTextColor(res.getColor(R.color.text_XXgray));
                    tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tvName.setText(item.getRemark());
                    break;
            }
        }
    }
}
