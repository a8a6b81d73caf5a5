/*
 * Binds one extra-lesson fee row, showing grade name, course name and amount text, and turns taps
 * on its edit and delete icons into item actions. xUtils annotations inflate the layout and inject
 * the views and click handlers. Each tap passes its action code, row position and record to the
 * adapter's listener, which BukeInfoActivity sets to itself.
 */
package com.zenbeto.edu.me.personal.teacher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_buke_info)
public class BukeInfoViewHolder extends BaseHolderAdapter.BaseViewHolder<BukeInfo> {

    /**
     * Codes matched by BukeInfoActivity.onItemAction.
     */
    public static final int ACTION_MODIFY = 1;
    public static final int ACTION_DELETE = 2;

    @ViewInject(R.id.tvGrade)
    private TextView tvGrade;
    @ViewInject(R.id.tvCourse)
    private TextView tvCourse;
    @ViewInject(R.id.tvMoney)
    private TextView tvMoney;

    @Override
    public void setViewContent(int position, BukeInfo bukeInfo, ViewGroup parent) {
        tvGrade.setText(bukeInfo.getNianjiMingcheng());
        tvCourse.setText(bukeInfo.getKemuMingcheng());
        tvMoney.setText(bukeInfo.getKemuDanjiaMingcheng());
    }

    @Event(R.id.ivModify)
    private void modify(View view) {
        getAdapter().getOnItemActionListener()
                .onItemAction(ACTION_MODIFY, getPosition(), getItem());
    }

    @Event(R.id.ivDelete)
    private void delete(View view) {
        getAdapter().getOnItemActionListener()
                .onItemAction(ACTION_DELETE, getPosition(), getItem());
    }
}
