/*
 * Binds one pending-member row: avatar, nickname, a label joining graduation, grade and class
 * names, and an accept button whose look depends on the audit status. Tapping accept reports
 * action code 0 to the adapter's item-action listener, which in GetNewMemberPagerFragment sends
 * the accept request. Tapping the avatar opens that user's profile by customer type and key.
 */
package com.zenbeto.edu.banji.teacher;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.banji.member.BanjiMember;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.controller.SkipUserInfo;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.item_new_member)
public class NewMemberViewHolder extends BaseHolderAdapter.BaseViewHolder<BanjiMember> {
    @ViewInject(R.id.ivHead)
    private ImageView ivHead;
    @ViewInject(R.id.tvName)
    private TextView tvName;
    @ViewInject(R.id.tvJieNianjiBanji)
    private TextView tvJieNianjiBanji;
    @ViewInject(R.id.tvJieshou)
    private TextView tvJieshou;

    @Override
    public void setViewContent(int position, BanjiMember item, ViewGroup parent) {
        x.image().bind(ivHead, item.getCustomerImgPath());
        tvName.setText(item.getNickName());
        // The three parts are concatenated with no separator between them.
        tvJieNianjiBanji.setText(item.getGraduation() + item.getGradeName() + item.getClassName());
        Resources res = getContext().getResources();
        // Status 2 makes the button enabled with the accept text. Any other status disables it,
        // removes its background and shows the server's status description instead, so a disabled
        // button sends no accept action.
        switch (item.getAuditStatus()) {
            case 2:
                tvJieshou.setEnabled(true);
                tvJieshou.setBackgroundResource(R.drawable.corners_btn_gray_bg);
                tvJieshou.setTextColor(res.getColor(R.color.text_XXgray));
                tvJieshou.setText(R.string.jie_shou);
                break;
            default:
                tvJieshou.setEnabled(false);
                tvJieshou.setBackgroundResource(0);
                tvJieshou.setTextColor(res.getColor(R.color.text_Xgray));
                tvJieshou.setText(item.getAuditStatusDes());
                break;
        }
    }

    @Event(R.id.tvJieshou)
    private void jieshou(View v) {
        // The code 0 is passed along, but GetNewMemberPagerFragment.onItemAction does not read it.
        notifyItemAction(0);
    }

    @Event(R.id.ivHead)
    private void headClick(View v) {
        BanjiMember item = getItem();
        SkipUserInfo.skip(getContext(), item.getCustomerType(), item.getCustomerKey());
    }
}
