/*
 * Binds one live item to the same row layout as the bought-list holder, showing only image,
 * teacher, grade, subject and status. The price and count sections are hidden on every bind, so no
 * pay or cancel button appears. The status text is gray for status 4 and orange for all others,
 * and the avatar opens the user-info listener built from customer type and key.
 */
package com.zenbeto.edu.live.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.util.ViewUtil;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_livefragment)
public class PublicLiveViewHolder extends BaseHolderAdapter.BaseViewHolder<JB_LiveItemData> {
    @ViewInject(R.id.item_live_tv_teacherName) private TextView tv_teacherName;
    @ViewInject(R.id.item_live_tv_jiaoShiDengJi) private TextView tv_jiaoShiDengJi;
    @ViewInject(R.id.item_live_tv_grade) private TextView tv_grade;
    @ViewInject(R.id.item_live_tv_keMu) private TextView tv_keMu;
    @ViewInject(R.id.item_live_tv_zhuangTai) private TextView tv_zhuangTai;
    @ViewInject(R.id.item_live_tv_RoomName) private TextView tv_RoomName;
    @ViewInject(R.id.item_live_iv_head) private ImageView iv_head;
    @ViewInject(R.id.item_live_iv_liveImg) private ImageView iv_liveImg;
    @ViewInject(R.id.item_Mylive_bottom_layout) private LinearLayout item_Mylive_bottom_layout;
    @ViewInject(R.id.item_Mylive_center_layout) private LinearLayout item_Mylive_center_layout;

    @Override public void setViewContent(int position, final JB_LiveItemData item, ViewGroup parent) {
        // The shared item_livefragment layout contains the price and count sections, so they are
        // hidden before anything else is bound.
        item_Mylive_bottom_layout.setVisibility(View.GONE);
        item_Mylive_center_layout.setVisibility(View.GONE);
        // The placeholder is set before ViewFactory is asked for the room image.
        iv_liveImg.setImageResource(R.drawable.ic_nophoto);
        ViewFactory.getImageView(getContext(), iv_liveImg, item.getRoomImgPath());
        ViewFactory.getHeadImageView(getContext(), iv_head, item.getUserImgPath());
        tv_RoomName.setText(item.getRoomName());
        tv_teacherName.setText(item.getRealName());
        // A null or empty teacher grade hides the label instead of leaving an empty box.
        if (item.getTearchGrade() == null || "".equals(item.getTearchGrade())) {
            tv_jiaoShiDengJi.setVisibility(View.GONE);
        } else {
            tv_jiaoShiDengJi.setVisibility(View.VISIBLE);
            tv_jiaoShiDengJi.setText(item.getTearchGrade());
        }
        // Grade and subject go through ViewUtil.autoDisplayTextView, unlike the bought-list
        // holder, which calls setText directly.
        ViewUtil.autoDisplayTextView(tv_grade, item.getGradeName());
        ViewUtil.autoDisplayTextView(tv_keMu, item.getSubjectName());

        // Only status 4 is gray here; every other value, for example 3, is orange, whereas the
        // release-list holder grays status 3.
        if (item.getStatus() == 4) {
            tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
        } else {
            tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_orange));
        }
        tv_zhuangTai.setText(item.getStatusDes());
        iv_head.setOnClickListener(
                new SkipUserInfoOnClickListenerImp(item.getCustomerType(), item.getCustomerKey()));
    }
}
