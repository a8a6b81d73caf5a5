/*
 * Binds one Answer to an item_answer row: the content text, a line of grade, subject and creation
 * time, and a status label whose text, colour and visibility come from JZStatus. BaseHolderAdapter
 * creates the holder and calls setViewContent for each row, with the three TextViews injected by
 * xUtils from their ids.
 */
package com.fenvitra.jingzhieducation.qa;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 类名称 ： AnswerViewHolder
 * 类简述 ： 我的回复列表holder
 */
@ContentView(R.layout.item_answer)
public class AnswerViewHolder extends BaseHolderAdapter.BaseViewHolder<Answer> {

    @ViewInject(R.id.tvStatus)
    private TextView tvStatus;

    @ViewInject(R.id.tvContent)
    private TextView tvContent;

    @ViewInject(R.id.tvInfo)
    private TextView tvInfo;

    @Override
    public void setViewContent(int position, Answer item, ViewGroup parent) {
        tvContent.setText(item.getContent());
        // Missing JSON fields show as the text null, e.g. a reply with no GradeName starts the
        // line with "null  " before the subject and time.
        tvInfo.setText(item.getGradeName() + "  " + item.getSubJectName() + " "
                + item.getCreatedTime());
        Resources res = getContext().getResources();
        // Every branch sets visibility so that a holder reused for a new reply never keeps the
        // label of an earlier one; unknown statuses such as 0 or 3 hide the label.
        switch (item.getJZStatus()) {
            case 1:// 1:关闭
                tvStatus.setText(R.string.closed);
                tvStatus.setTextColor(res.getColor(R.color.text_Xgray));
                tvStatus.setVisibility(View.VISIBLE);
                break;
            case 2:// 2:完成
                tvStatus.setText(R.string.solved);
                tvStatus.setTextColor(res.getColor(R.color.text_blue));
                tvStatus.setVisibility(View.VISIBLE);
                break;
            case 5:// 5:采纳
                tvStatus.setText(R.string.accepted);
                tvStatus.setTextColor(res.getColor(R.color.text_orange));
                tvStatus.setVisibility(View.VISIBLE);
                break;
            default:
                tvStatus.setVisibility(View.GONE);
                break;
        }
    }

}
