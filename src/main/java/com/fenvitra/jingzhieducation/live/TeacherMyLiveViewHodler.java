/*
 * Binds a JB_LiveItemData to a row of a teacher's own live-room list, using the same
 * item_livefragment layout as the student holder. It hides the teacher-info block and ignores pay
 * status entirely. setViewContent fills the room image, name and counts, then PaidSet sets the
 * hint text, its color and the two buttons from the live status alone. Only status 4 shows
 * buttons: a replay one and an evaluate one. Each has an inner listener whose item field is set
 * right after construction, and their onClick shows a toast.
 */
package com.fenvitra.jingzhieducation.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_livefragment)
public class TeacherMyLiveViewHodler   extends BaseHolderAdapter.BaseViewHolder<JB_LiveItemData> {

    @ViewInject(R.id.item_live_RelativeLayout_teacherInfo)
    private LinearLayout   item_live_RelativeLayout_teacherInfo;

    @ViewInject(R.id.item_live_iv_liveImg)
    private ImageView iv_liveImg;

    @ViewInject(R.id.item_live_tv_RoomName)
    private TextView  tv_RoomName;

    @ViewInject(R.id.item_Mylive_bottom_layout)
    private LinearLayout item_Mylive_bottom_layout;

    @ViewInject(R.id.item_Mylive_center_layout)
    private LinearLayout item_Mylive_center_layout;

    @ViewInject(R.id.item_Mylive_tv_SceneNum)
    private TextView   tv_SceneNum;
    @ViewInject(R.id.item_Mylive_tv_OnlineNum)
    private TextView   tv_OnlineNum;
    @ViewInject(R.id.item_Mylive_tv_SceneAmount)
    private TextView   tv_SceneAmount;
    @ViewInject(R.id.item_Mylive_tv_OnLineAmount)
    private TextView   tv_OnLineAmount;

    @ViewInject(R.id.item_Mylive_tv_hint)
    private TextView   tv_hint;


    @Override
    public void setViewContent(int position, JB_LiveItemData item, ViewGroup parent) {
        // The teacher-info block is hidden on every bind, so this row shows only room data.
        item_live_RelativeLayout_teacherInfo.setVisibility(View.GONE);


        ViewFactory.getImageView(getContext(), iv_liveImg, item.getRoomImgPath());//设置直播室头像

        tv_RoomName.setText(item.getRoomName());

        // Both layouts are reset to VISIBLE on every bind, so a reused holder starts from a known
        // state.
        item_Mylive_bottom_layout.setVisibility(View.VISIBLE);
        item_Mylive_center_layout.setVisibility(View.VISIBLE);
        tv_SceneNum.setText(getContext().getString(R.string.live_SceneNum,item.getSceneNum()));
        tv_OnlineNum.setText(getContext().getString(R.string.live_OnlineNum,item.getOnlineNum()));


        // Runs whatever the pay status, unlike the student holder, which branches on it first.
        PaidSet(item);
    }

    /**
     * 按直播状态设置提示与按钮
     * @param item
     */
    private void PaidSet(JB_LiveItemData item){
        // A status outside 1 to 4 leaves the hint and buttons as the layout or the previous bind
        // left them.
        switch (item.getStatus()) {
            // Statuses 1 to 3 show only the hint and hide both buttons. Statuses 1 and 2 color it
            // orange, and status 3 colors it gray.
            case 1:
                tv_hint.setText("待开播");//提示字样
                tv_hint.setVisibility(View.VISIBLE);//提示字样
                tv_hint.setTextColor(getContext().getResources().getColor(R.color.text_orange));

                tv_SceneAmount.setVisibility(View.GONE);
                tv_OnLineAmount.setVisibility(View.GONE);
                break;
            case 2:
                tv_hint.setText("直播中");//提示字样显示
                tv_hint.setVisibility(View.VISIBLE);//提示字样
                tv_hint.setTextColor(getContext().getResources().getColor(R.color.text_orange));

                tv_SceneAmount.setVisibility(View.GONE);
                tv_OnLineAmount.setVisibility(View.GONE);
                break;
            case 3:
                tv_hint.setText("已关闭");//提示字样显示
                tv_hint.setVisibility(View.VISIBLE);//提示字样
                tv_hint.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));

                tv_SceneAmount.setVisibility(View.GONE);
                tv_OnLineAmount.setVisibility(View.GONE);
                break;
            case 4:
                // Ended: the orange hint is shown along with both buttons, the blue replay button
                // and the gray evaluate button. Unlike the student holder, evaluate does not
                // depend on isComment.
                tv_hint.setText("已结束");//提示字样
                tv_hint.setVisibility(View.VISIBLE);//提示字样
                tv_hint.setTextColor(getContext().getResources().getColor(R.color.text_orange));

                tv_SceneAmount.setVisibility(View.VISIBLE);
                // The listener has no constructor, so the item is set through its public field
                // before the listener is attached.
                PlaybackListener playbackListener = new PlaybackListener();
                playbackListener.item = item;
                tv_SceneAmount.setOnClickListener(playbackListener);//回放
                tv_SceneAmount.setText("观看回放");//观看回放
                tv_SceneAmount.setBackgroundResource(R.drawable.corners_btn_blue_bg);
                tv_SceneAmount.setTextColor(getContext().getResources().getColor(R.color.White));

                tv_OnLineAmount.setVisibility(View.VISIBLE);//评价 显示
                EvaluateListener evaluateListener = new EvaluateListener();
                evaluateListener.item = item;
                tv_OnLineAmount.setOnClickListener(evaluateListener);
                tv_OnLineAmount.setText("去评价");//去评价
                tv_OnLineAmount.setBackgroundResource(R.drawable.corners_btn_gray_bg);//去评价
                tv_OnLineAmount.setTextColor(getContext().getResources().getColor(R.color.text_XXgray));
                break;
        }
    }




    /**
     * 回放
     */
    class PlaybackListener implements View.OnClickListener{
        /**
         * Only shows a toast, and the item field is not read here.
         */
        @Override public void onClick(View v) {
            ToastUtil.showToast("回放监听");
        }
        public JB_LiveItemData item;
    }


    /**
     * 评价
     */
    class EvaluateListener implements View.OnClickListener{
        /**
         * Only shows a toast, and the item field is not read here.
         */
        @Override public void onClick(View v) {
            ToastUtil.showToast("查看评价监听");
        }
        public JB_LiveItemData item;
    }

}
