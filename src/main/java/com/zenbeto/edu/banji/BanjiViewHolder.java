/*
 * Fills one row of the class list from a Banji. xUtils injects the two text views from item_banji,
 * and BaseHolderAdapter calls setViewContent for each position with that position's item.
 */
package com.zenbeto.edu.banji;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * A class row: its name and grade.
 */
@ContentView(R.layout.item_banji)
public class BanjiViewHolder extends BaseHolderAdapter.BaseViewHolder<Banji> {
    @ViewInject(R.id.tvBanjiName)
    private TextView tvBanjiName;
    @ViewInject(R.id.tvBanjiGrade)
    private TextView tvBanjiGrade;

    @Override
    public void setViewContent(int position, Banji data, ViewGroup parent) {
        tvBanjiName.setText(data.getClassName());
        tvBanjiGrade.setText(data.getGradeName());
    }
}
