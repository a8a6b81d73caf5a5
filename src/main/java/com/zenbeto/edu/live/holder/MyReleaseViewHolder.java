/*
 * Binds one live room to a row showing its image, name, scene and online counts, and a colored
 * status line. The status text comes from getStatusDes. Status 1, 2 and 4 are colored orange and
 * status 3 gray, while any other status keeps the color the view already had. No click listeners
 * are set here.
 */
package com.zenbeto.edu.live.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * <p/>
 * 名称：我发布的内训列表
 */
@ContentView(R.layout.item_my_release_live)
public class MyReleaseViewHolder extends BaseHolderAdapter.BaseViewHolder<JB_LiveItemData> {

    @ViewInject(R.id.item_live_RelativeLayout_teacherInfo) private LinearLayout item_live_RelativeLayout_teacherInfo;
    @ViewInject(R.id.item_live_tv_RoomName) private TextView tv_RoomName;
    @ViewInject(R.id.item_live_tv_zhuangTai) private TextView tv_zhuangTai;
    @ViewInject(R.id.item_live_iv_liveImg) private ImageView iv_liveImg;
    @ViewInject(R.id.item_Mylive_bottom_layout) private LinearLayout item_Mylive_bottom_layout;
    @ViewInject(R.id.item_Mylive_tv_SceneAmount) private TextView tv_SceneAmount;
    @ViewInject(R.id.item_Mylive_tv_OnLineAmount) private TextView tv_OnLineAmount;
    @ViewInject(R.id.item_Mylive_tv_SceneNum) private TextView tv_SceneNum;
    @ViewInject(R.id.item_Mylive_tv_OnlineNum) private TextView tv_OnlineNum;

    @ViewInject(R.id.item_Mylive_center_layout) private LinearLayout item_Mylive_center_layout;

    @Override public void setViewContent(int position, final JB_LiveItemData item, ViewGroup parent) {
        ViewFactory.getImageView(getContext(), iv_liveImg, item.getRoomImgPath());
        tv_RoomName.setText(item.getRoomName());
        // The counts are passed as format arguments to the live_SceneNum and live_OnlineNum
        // strings.
        tv_SceneNum.setText(getContext().getString(R.string.live_SceneNum, item.getSceneNum()));
        tv_OnlineNum.setText(getContext().getString(R.string.live_OnlineNum, item.getOnlineNum()));
        // Statuses not listed fall through the switch without setting a color.
        switch (item.getStatus()) {
            case 1:
            case 2:
            case 4:
                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                break;
            case 3:
                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
                break;
        }
        // The text is set after the color switch, and it comes from getStatusDes, not the room
        // status description the bought-list holder uses.
        tv_zhuangTai.setText(item.getStatusDes());
    }
}
