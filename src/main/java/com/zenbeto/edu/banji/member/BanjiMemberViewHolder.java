/*
 * Row view for the class member list: setViewContent loads the avatar URL into the head image and
 * shows the nickname, and a tap on the avatar opens that member's profile by type and key.
 */
package com.zenbeto.edu.banji.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.controller.SkipUserInfo;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.item_banji_member)
public class BanjiMemberViewHolder extends BaseHolderAdapter.BaseViewHolder<BanjiMember> {
    @ViewInject(R.id.ivHead)
    private ImageView ivHead;
    @ViewInject(R.id.tvName)
    private TextView tvName;
    //专任教师
    public static final String DATA_ZHUAN_REN = "DATA_ZHUAN_REN";


    @Override
    public void setViewContent(int position, BanjiMember item, ViewGroup parent) {
        x.image().bind(ivHead, item.getCustomerImgPath());
        tvName.setText(item.getNickName());
    }

    @Event(R.id.ivHead)
    private void headClick(View v) {
        // The member is read from the holder when the tap happens rather than captured during
        // setViewContent.
        BanjiMember item = getItem();
        SkipUserInfo.skip(getContext(), item.getCustomerType(), item.getCustomerKey());
    }
}
