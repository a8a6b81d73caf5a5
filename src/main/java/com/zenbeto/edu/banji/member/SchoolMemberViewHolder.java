/*
 * Row view for school member lists of BanjiMember: it binds the avatar, nickname, a
 * subject-and-grade line and an appraising marker. A tap on the avatar opens the profile by the
 * member's own type and key, while a tap on the whole row layout always opens type 3 with
 * CustomerKeyID.
 */
package com.zenbeto.edu.banji.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.controller.SkipUserInfo;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.item_school_banji_member)
public class SchoolMemberViewHolder extends BaseHolderAdapter.BaseViewHolder<BanjiMember> {
    @ViewInject(R.id.ivHead)
    private ImageView ivHead;
    @ViewInject(R.id.tvName)
    private TextView tvName;
    @ViewInject(R.id.kemu)
    private TextView kemu;
    @ViewInject(R.id.imageView)
    private ImageView imageView;
    @ViewInject(R.id.relas)
    private RelativeLayout relas;
    //专任教师
    public static final String DATA_ZHUAN_REN = "DATA_ZHUAN_REN";


    @Override
    public void setViewContent(int position, final BanjiMember item, ViewGroup parent) {
        x.image().bind(ivHead, item.getCustomerImgPath());
        tvName.setText(item.getNickName());
        // Joined with three spaces; a null subject or grade shows as the text "null".
        kemu.setText(item.getSubjectName()+ "   "+item.getTeacherGrade());
        // Only the value 1 shows the marker; GONE rather than INVISIBLE also removes the space it
        // takes.
        if (1 == item.getIsAppraising()){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one from the view's previous item, so
        // a reused row opens the member it now shows.
        relas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipUserInfo.skip(getContext(), 3, ""+item.getCustomerKeyID());
            }
        });
    }

    @Event(R.id.ivHead)
    private void headClick(View v) {
        BanjiMember item = getItem();
        SkipUserInfo.skip(getContext(), item.getCustomerType(), item.getCustomerKey());
    }
}
