/*
 * Draws one row of a flat pick list, used by the grade picker's right list and by
 * ZidianListFragment. The item that is the adapter's selected item, compared by identity, gets
 * title-colored text and underline; every branch resets text color and line color, so recycled
 * rows carry nothing over.
 */
package com.zenbeto.edu.filter.bar;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.SelectedListAdapter;
import com.zenbeto.edu.bean.basic.Zidian;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_select_zidian)
public class SelectZidianViewHolder extends BaseHolderAdapter.BaseViewHolder<Zidian> {

    @ViewInject(R.id.tvName)
    private TextView tvName;
    @ViewInject(R.id.line)
    private View line;

    @Override
    public void setViewContent(int position, Zidian item, ViewGroup parent) {
        tvName.setText(item.getName());
        SelectedListAdapter<Zidian> mAdapter = (SelectedListAdapter<Zidian>) getAdapter();
        Resources res = getContext().getResources();

        // Size depends on position, not value, so whichever item is first gets the larger 17sp
        // text.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,position == 0 ? 17 : 16);
        if (mAdapter.getSelectedItem() == item) {
            int color = res.getColor(R.color.Title_color);
            tvName.setTextColor(color);
            line.setBackgroundColor(color);
        } else {
            // Unselected rows get a gray underline; values 0, 83 and 84 get orange text and every
            // other value gray.
            line.setBackgroundColor(res.getColor(R.color.line_XXgray));
            int value = item.getValue();
            switch (value) {
                case 0:
                case 83:
                case 84:
                    tvName.setTextColor(res.getColor(R.color.text_orange));
                    break;
                default:
                    tvName.setTextColor(res.getColor(R.color.text_XXgray));
                    break;
            }
        }
    }
}
