/*
 * Binds one JB_LiveItemData to a row of a student's own live-room list, using views that xUtils
 * injects from the item_livefragment layout. setViewContent fills the images, names, grade,
 * subject and counts, then picks one branch. If the live status is 3 or 4, or the pay status is 4,
 * it hides the bottom layout and shows a gray description. If the pay status is 2, nonPeySet shows
 * a price hint and a pay button. Any other pay status goes to PaidSet, which sets colors and
 * buttons by live status. Each button gets a new inner listener whose public item field is set
 * right after construction; PayListener opens PayFargment, and RefundListener reports the order's
 * CFID to the LiveAdapter's RefundCallBack.
 */
package com.fenvitra.jingzhieducation.live;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.pingjia.PingjiaActivity;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_livefragment) public class MyLiveViewHodler extends BaseHolderAdapter.BaseViewHolder<JB_LiveItemData> {

    @ViewInject(R.id.item_live_iv_liveImg)
    private ImageView  iv_liveImg;
    @ViewInject(R.id.item_live_iv_head)
    private ImageView  iv_head;

    @ViewInject(R.id.item_live_tv_RoomName)
    private TextView   tv_RoomName;
    @ViewInject(R.id.item_live_tv_teacherName)
    private TextView   tv_teacherName;
    @ViewInject(R.id.item_live_tv_jiaoShiDengJi)
    private TextView   tv_jiaoShiDengJi;
    @ViewInject(R.id.item_live_tv_grade)
    private TextView   tv_grade;
    @ViewInject(R.id.item_live_tv_keMu)
    private TextView   tv_keMu;
    @ViewInject(R.id.item_live_tv_zhuangTai)
    private TextView   tv_zhuangTai;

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



    @Override public void setViewContent(int position, JB_LiveItemData item, ViewGroup parent) {
        // Sets the no-photo drawable before ViewFactory loads the room image, so a reused row
        // first drops the previous item's picture.
        iv_liveImg.setImageResource(R.drawable.ic_nophoto);
        ViewFactory.getImageView(getContext(), iv_liveImg, item.getRoomImgPath());//设置直播室头像
        ViewFactory.getHeadImageView(getContext(), iv_head, item.getUserImgPath());//设置教师头像
        tv_RoomName.setText(item.getRoomName());
        tv_teacherName.setText(item.getRealName());


        // A null or empty grade hides the label. For example, "" gives GONE, and any non-empty
        // text is shown as it is.
        if(item.getTearchGrade() == null || "".equals(item.getTearchGrade())){//如果教师等级为空
            tv_jiaoShiDengJi.setVisibility(View.GONE);
        }else{
            tv_jiaoShiDengJi.setVisibility(View.VISIBLE);
            tv_jiaoShiDengJi.setText(item.getTearchGrade());
        }

        tv_grade.setText(item.getGradeName());
        tv_keMu.setText(item.getSubjectName());

        // Both layouts are reset to VISIBLE on every bind, because the branches below may hide the
        // bottom one and a reused holder would otherwise stay hidden.
        item_Mylive_bottom_layout.setVisibility(View.VISIBLE);
        item_Mylive_center_layout.setVisibility(View.VISIBLE);
        // The format resources take the on-site and online counts as arguments.
        tv_SceneNum.setText(getContext().getString(R.string.live_SceneNum,item.getSceneNum()));
        tv_OnlineNum.setText(getContext().getString(R.string.live_OnlineNum,item.getOnlineNum()));

        KJLoger.debug("------getPayStatus----"+item.getPayStatus());

        // Live status 3 or 4 takes precedence over pay status. For example, status 4 with pay
        // status 2 shows the room status text in gray and never reaches the purchase path.
        if(item.getStatus() == 3 || item.getStatus() == 4 ){
            item_Mylive_bottom_layout.setVisibility(View.GONE);
            tv_zhuangTai.setText(item.getMyRoomStatusDes());
            tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
        }else{
            // Pay status 4 is handled like a closed room but shows the pay description, 2 leads to
            // the purchase setup, and any other value (such as 1 or 3) is treated as paid.
            if(item.getPayStatus() == 4){
                item_Mylive_bottom_layout.setVisibility(View.GONE);
                tv_zhuangTai.setText(item.getPayStatusDesc());
                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
            }else if(item.getPayStatus() == 2){
                nonPeySet(item);
            }else{
                PaidSet(item);
            }
        }

        // A new listener built from this item's customer type and key replaces the previous row's,
        // so tapping the head opens the right teacher.
        iv_head.setOnClickListener(new SkipUserInfoOnClickListenerImp(item.getCustomerType(), item.getCustomerKey()));//设置这个教师头像，点击后进入他的个人信息

    }

    /**
     * 已支付
     * @param item
     */
    private void PaidSet(JB_LiveItemData item){
        // Sets the room status text first, then colors and buttons by live status. A status
        // outside 1 to 4 changes only that text.
        KJLoger.debug("------PaidSet----"+item.getStatus());
        tv_zhuangTai.setText(item.getMyRoomStatusDes());
        switch (item.getStatus()) {
            // Not started: the online-amount view becomes a gray cancel-order button, and the
            // on-site view is hidden.
            case 1:
                tv_hint.setText(getContext().getResources().getString(R.string.live_hint_not_started));//提示字样

                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_orange));

                tv_SceneAmount.setVisibility(View.GONE);
                tv_OnLineAmount.setVisibility(View.VISIBLE);//待开播的现场 按钮 显示
                tv_OnLineAmount.setText(getContext().getResources().getString(R.string.cancel_order));//取消订单
                tv_OnLineAmount.setBackgroundResource(R.drawable.corners_btn_gray_bg);//取消订单
                tv_OnLineAmount.setTextColor(getContext().getResources().getColor(R.color.text_XXgray));
                // The listener has no constructor, so the item is passed through its public field
                // before the listener is attached.
                RefundListener refundListener = new RefundListener();
                refundListener.item = item;
                tv_OnLineAmount.setOnClickListener(refundListener);//申请退款
                break;

            case 2:
                // Live now: the bottom layout is hidden and only the orange status text remains.
                item_Mylive_bottom_layout.setVisibility(View.GONE);

                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                break;
            case 3:
                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
                break;
            case 4:
                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
                tv_hint.setVisibility(View.GONE);//提示字样

                tv_SceneAmount.setVisibility(View.GONE);

                // Sets up the replay listener, label and orange style on the on-site view.
                PlaybackListener playbackListener = new PlaybackListener();
                playbackListener.item = item;
                tv_SceneAmount.setOnClickListener(playbackListener);//回放
                tv_SceneAmount.setText(getContext().getResources().getString(R.string.live_watch_replay));//观看回放
                tv_SceneAmount.setBackgroundResource(R.drawable.corners_btn_orange_bg);
                tv_SceneAmount.setTextColor(getContext().getResources().getColor(R.color.White));

                // An isComment of 0 or any negative value (for example -1) shows the blue evaluate
                // button, and a positive value skips this block.
                if(item.getIsComment() == 0 || item.getIsComment()<0){
                    tv_OnLineAmount.setVisibility(View.VISIBLE);//去评价
                    EvaluateListener evaluateListener = new EvaluateListener();
                    evaluateListener.item = item;
                    tv_OnLineAmount.setOnClickListener(evaluateListener);
                    tv_OnLineAmount.setText(getContext().getResources().getString(R.string.pingjia));//去评价
                    tv_OnLineAmount.setBackgroundResource(R.drawable.corners_btn_blue_bg);//去评价
                    tv_OnLineAmount.setTextColor(getContext().getResources().getColor(R.color.White));
                }
                break;
        }
    }


    /**
     * 购买
     * @param item
     */
    private void nonPeySet(JB_LiveItemData item){
        // watchType 1 shows the on-site price through live_SceneAmount, and 2 shows the online
        // price. Any other type leaves the hint text as it was.
        if(item.getWatchType() == 1){
            tv_hint.setText(getContext().getString(R.string.live_SceneAmount,item.getSceneAmount()));//提示字样显示
        }else if(item.getWatchType() == 2){
            tv_hint.setText(getContext().getString(R.string.live_OnLineAmount,item.getOnLineAmount()));//提示字样显示
        }


        // This must run after the price hint. With no remaining seats (0 or negative), it
        // overwrites the hint and removes both buttons, so no payment can be started; an online
        // buyer needs no seat.
        if(item.getWatchType() != 2 && item.getSceneSurplusNum() <= 0){//现场剩余名额已满
            tv_hint.setText("现场嘉宾已满，不能支付。");//提示
            tv_SceneAmount.setVisibility(View.GONE);//现场按钮 隐藏

            tv_OnLineAmount.setVisibility(View.GONE);
        }else{
            // The online-amount view serves as the pay button for both watch types. PayListener
            // picks the price by watchType when it is tapped.
            tv_SceneAmount.setVisibility(View.GONE);
            tv_OnLineAmount.setVisibility(View.VISIBLE);

            PayListener payListener = new PayListener();
            payListener.item = item;
            tv_OnLineAmount.setText(getContext().getResources().getString(R.string.pay_now));//现在支付
            tv_OnLineAmount.setBackgroundResource(R.drawable.corners_btn_orange_bg);
            tv_OnLineAmount.setTextColor(getContext().getResources().getColor(R.color.White));
            tv_OnLineAmount.setOnClickListener(payListener);
        }
        // Runs in both branches, so on this path the status text always shows the pay description.
        tv_zhuangTai.setText(item.getPayStatusDesc());
    }

    /**
     * 去直播室
     */
    class GoLiveRoomListener implements View.OnClickListener{
        public JB_LiveItemData item;
        @Override public void onClick(View v) {
            ToastUtil.showToast("进入直播室的监听");
        }
    }

    /**
     * 回放
     */
    class PlaybackListener implements View.OnClickListener{
        public JB_LiveItemData item;
        @Override public void onClick(View v) {
            ToastUtil.showToast("回放监听");
        }
    }


    /**
     * 评价
     */
    class EvaluateListener implements View.OnClickListener{
        public JB_LiveItemData item;
        @Override public void onClick(View v) {
            ToastUtil.showToast("评价监听");
            // Casts the context to Activity, so the holder must be bound with an Activity context.
            // It passes the room RID and the teacher's customer id to the evaluation screen.
            PingjiaActivity.startForLive((Activity)getContext(), item.getRID(), item.getTCustomerID());
        }
    }

    class RefundListener implements View.OnClickListener{
        public JB_LiveItemData item;
        /**
         * Casts the adapter to LiveAdapter and needs its refund callback to be set. It sends this
         * item's CFID for the refund request.
         */
        @Override public void onClick(View v) {
            ToastUtil.showToast("退款监听");
            ((LiveAdapter)getAdapter()).getRefundCallBack().refundRequest(item.getCFID());
        }
    }


    class PayListener implements View.OnClickListener{
        public JB_LiveItemData item;
        @Override public void onClick(View v) {
            KJLoger.debug("-----Id-"+item.getRoomID());
            KJLoger.debug("-----ot-7"+"-----name-"+getContext().getResources().getString(R.string.live));

            JB_PayParameter payParameter= new JB_PayParameter();
            // The int RID is turned into a string by concatenation. For example, 12 becomes "12".
            payParameter.setId("" + item.getRID());
            payParameter.setTicket(APP.context.getUser_2().getTicket());
            payParameter.setOt("7");
            payParameter.setName(getContext().getResources().getString(R.string.live));

            // The amount follows watchType. For example, watchType 2 with an online amount of 30
            // gives "30", and any other type leaves the amount unset.
            if(item.getWatchType() == 1){
                payParameter.setAmount(""+item.getSceneAmount());
            }else if(item.getWatchType() == 2){
                payParameter.setAmount(""+item.getOnLineAmount());
            }

            KJLoger.debug("-----Amount-"+payParameter.getAmount());

            // The filled parameters travel with the fragment, which SupportBaseActivity.start
            // opens from the holder's context.
            PayFargment fargment = new PayFargment();
            fargment.setJB_PayParameter(payParameter);
            SupportBaseActivity.start(getContext(), fargment);
        }
    }


}
