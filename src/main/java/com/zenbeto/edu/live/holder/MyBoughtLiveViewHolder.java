/*
 * Binds one live item to a row that shows price, seat counts, status and one action button, chosen
 * from pay status and room status. setViewContent first resets the image and the bottom, center
 * and hint views to visible. It then branches: pay status 4 hides the bottom bar, 2 goes to
 * nonPeySet, and any other value goes to PaidSet. The button view tv_OnLineAmount is restyled per
 * state and gets a new listener each bind. PayListener opens the pay fragment, RefundListener
 * reports action 0 to the adapter, and EvaluateListener opens the rating screen.
 */
package com.zenbeto.edu.live.holder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.pingjia.PingjiaActivity;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.live.JB_LiveItemData;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * <p/>
 * 名称：我购买的内训列表
 */
@ContentView(R.layout.item_livefragment)
public class MyBoughtLiveViewHolder extends BaseHolderAdapter.BaseViewHolder<JB_LiveItemData> {
    @ViewInject(R.id.item_live_tv_teacherName) private TextView tv_teacherName;
    @ViewInject(R.id.item_live_tv_jiaoShiDengJi) private TextView tv_jiaoShiDengJi;
    @ViewInject(R.id.item_live_tv_grade) private TextView tv_grade;
    @ViewInject(R.id.item_live_tv_keMu) private TextView tv_keMu;
    @ViewInject(R.id.item_live_tv_zhuangTai) private TextView tv_zhuangTai;
    @ViewInject(R.id.item_live_tv_RoomName) private TextView tv_RoomName;
    @ViewInject(R.id.item_live_iv_head) private ImageView iv_head;
    @ViewInject(R.id.item_live_iv_liveImg) private ImageView iv_liveImg;
    @ViewInject(R.id.item_Mylive_bottom_layout) private LinearLayout item_Mylive_bottom_layout;
    @ViewInject(R.id.item_Mylive_tv_hint) private TextView tv_hint;
    @ViewInject(R.id.item_Mylive_tv_SceneAmount) private TextView tv_SceneAmount;
    @ViewInject(R.id.item_Mylive_tv_OnLineAmount) private TextView tv_OnLineAmount;
    @ViewInject(R.id.item_Mylive_tv_SceneNum) private TextView tv_SceneNum;
    @ViewInject(R.id.item_Mylive_tv_OnlineNum) private TextView tv_OnlineNum;
    @ViewInject(R.id.item_Mylive_center_layout) private LinearLayout item_Mylive_center_layout;

    @Override public void setViewContent(int position, final JB_LiveItemData item, ViewGroup parent) {
        iv_liveImg.setImageResource(R.drawable.ic_nophoto);
        ViewFactory.getImageView(getContext(), iv_liveImg, item.getRoomImgPath());
        ViewFactory.getHeadImageView(getContext(), iv_head, item.getUserImgPath());
        KJLoger.debug("----position-" + position + "---item" + item);
        tv_RoomName.setText(item.getRoomName());
        tv_teacherName.setText(item.getRealName());
        // A null or empty teacher grade hides the label entirely rather than showing an empty box.
        if (item.getTearchGrade() == null || "".equals(item.getTearchGrade())) {
            tv_jiaoShiDengJi.setVisibility(View.GONE);
        } else {
            tv_jiaoShiDengJi.setVisibility(View.VISIBLE);
            tv_jiaoShiDengJi.setText(item.getTearchGrade());
        }
        tv_grade.setText(item.getGradeName());
        tv_keMu.setText(item.getSubjectName());
        // These three are made visible on every bind, so the branches below only need to hide what
        // a given state does not use.
        item_Mylive_bottom_layout.setVisibility(View.VISIBLE);
        item_Mylive_center_layout.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.VISIBLE);

        // The counts are passed as format arguments to the string resources.
        tv_SceneNum.setText(getContext().getString(R.string.live_SceneNum, item.getSceneNum()));
        tv_OnlineNum.setText(getContext().getString(R.string.live_OnlineNum, item.getOnlineNum()));
        KJLoger.debug("------getPayStatus----" + item.getPayStatus());
        // Pay status 4 shows only the pay status text in gray. Status 2 is handled as unpaid, and
        // every other value, including unknown ones, is handled as paid.
        if (item.getPayStatus() == 4) {
            item_Mylive_bottom_layout.setVisibility(View.GONE);
            tv_zhuangTai.setText(item.getPayStatusDesc());
            tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
        } else if (item.getPayStatus() == 2) {//未支付
            nonPeySet(item);
        } else {//已支付
            PaidSet(item);
        }

        iv_head.setOnClickListener(
                new SkipUserInfoOnClickListenerImp(item.getCustomerType(), item.getCustomerKey()));
    }

    /**
     * 给未付款时进行设置
     */
    private void nonPeySet(final JB_LiveItemData item) {
        // Room status 3 or 4 hides the bottom bar and shows the room status text in gray. No price
        // or pay button is offered in that case.
        if (item.getStatus() == 3 || item.getStatus() == 4) {
            item_Mylive_bottom_layout.setVisibility(View.GONE);
            tv_zhuangTai.setText(item.getMyRoomStatusDes());
            tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
        } else {
            // Watch type 1 shows the scene price and 2 the online price. Any other watch type sets
            // no hint text here.
            if (item.getWatchType() == 1) {//现场观看
                tv_hint.setText(getContext().getString(R.string.live_SceneAmount,
                        item.getSceneAmount()));
            } else if (item.getWatchType() == 2) {
                tv_hint.setText(getContext().getString(R.string.live_OnLineAmount,
                        item.getOnLineAmount()));
            }
            // Runs after the price hint on purpose: with no scene seats left, zero or negative,
            // this text replaces the price and no pay button is offered, unless the buyer watches
            // online, which needs no seat.
            if (item.getWatchType() != 2 && item.getSceneSurplusNum() <= 0) {
                tv_hint.setText("现场嘉宾已满，不能支付。");
                tv_SceneAmount.setVisibility(View.GONE);
                tv_OnLineAmount.setVisibility(View.GONE);
            } else {
                tv_SceneAmount.setVisibility(View.GONE);
                tv_OnLineAmount.setVisibility(View.VISIBLE);

                // A new listener per bind holds the item now bound to the row, so a click pays for
                // that item.
                PayListener payListener = new PayListener();
                payListener.item = item;
                tv_OnLineAmount.setText(getContext().getResources().getString(R.string.pay_now));
                tv_OnLineAmount.setTextColor(Color.WHITE);
                tv_OnLineAmount.setBackgroundResource(R.drawable.corners_btn_orange_bg);
                tv_OnLineAmount.setOnClickListener(payListener);
            }
            // The status text comes from the pay status description; its color is not changed
            // here.
            tv_zhuangTai.setText(item.getPayStatusDesc());
        }
    }

    /**
     * 给已经付款的进行设置
     */
    private void PaidSet(final JB_LiveItemData item) {
        KJLoger.debug("------PaidSet----" + item.getStatus());
        // The status text always comes from the room status description. The switch sets only
        // colors, visibility and the button, and statuses outside 1 to 4 change none of these.
        tv_zhuangTai.setText(item.getMyRoomStatusDes());
        switch (item.getStatus()) {
            // Status 1 turns the button into a gray cancel-order button. A click goes to
            // RefundListener.
            case 1://待开讲
                tv_hint.setText(getContext().getResources()
                        .getString(R.string.live_hint_not_started));
                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                tv_SceneAmount.setVisibility(View.GONE);
                tv_OnLineAmount.setVisibility(View.VISIBLE);
                tv_OnLineAmount.setText(getContext().getResources().getString(R.string.cancel_order));
                tv_OnLineAmount.setBackgroundResource(R.drawable.corners_btn_gray_bg);
                tv_OnLineAmount.setTextColor(
                        getContext().getResources().getColor(R.color.text_XXgray));

                RefundListener refundListener = new RefundListener();
                refundListener.item = item;
                tv_OnLineAmount.setOnClickListener(refundListener);

                break;
            // Status 2 keeps no bottom bar, only orange status text.
            case 2:
                item_Mylive_bottom_layout.setVisibility(View.GONE);
                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                break;
            // Status 3 hides the action button but leaves the hint and the bottom bar visible.
            case 3:
                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
                tv_OnLineAmount.setVisibility(View.GONE);
                break;
            // Status 4 first hides the hint and both buttons. They come back only as an evaluate
            // button when the item is not yet commented.
            case 4:
                tv_zhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_Xgray));
                tv_hint.setVisibility(View.GONE);
                tv_SceneAmount.setVisibility(View.GONE);
                tv_OnLineAmount.setVisibility(View.GONE);
                KJLoger.debug("-------getIsComment:" + item.getIsComment());
                // The test is isComment <= 0: 0 or -1 shows the blue evaluate button, while 1
                // hides the whole bottom bar.
                if (item.getIsComment() == 0 || item.getIsComment() < 0) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_OnLineAmount.setVisibility(View.VISIBLE);
                    EvaluateListener evaluateListener = new EvaluateListener();
                    evaluateListener.item = item;
                    tv_OnLineAmount.setOnClickListener(evaluateListener);
                    tv_OnLineAmount.setText(
                            getContext().getResources().getString(R.string.pingjia));
                    tv_OnLineAmount.setBackgroundResource(R.drawable.corners_btn_blue_bg);
                    tv_OnLineAmount.setTextColor(getContext().getResources().getColor(R.color.White));
                } else {
                    item_Mylive_bottom_layout.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Opens PingjiaActivity with the room RID and the TCustomerID. The holder's context must be an
     * Activity, or the cast throws ClassCastException.
     */
    class EvaluateListener implements View.OnClickListener {
        public JB_LiveItemData item;

        @Override public void onClick(View v) {
            KJLoger.debug("-----rid-" + item.getRID());
            PingjiaActivity.startForLive((Activity) getContext(), item.getRID(),
                    item.getTCustomerID());
        }
    }

    /**
     * Reports action code 0 through notifyItemAction; the handling of the cancel is left to
     * whoever receives that notification.
     */
    class RefundListener implements View.OnClickListener {
        public JB_LiveItemData item;

        @Override public void onClick(View v) {
            notifyItemAction(0);
        }
    }

    /**
     * Builds the payment request from the bound item and opens PayFargment inside
     * SupportBaseActivity.
     */
    class PayListener implements View.OnClickListener {
        public JB_LiveItemData item;

        @Override public void onClick(View v) {
            KJLoger.debug("-----Id-" + item.getRoomID());
            KJLoger.debug("-----ot-7-----name-" + getContext().getResources()
                    .getString(R.string.live));
            JB_PayParameter mJB_PayParameter = new JB_PayParameter();
            // Appending "" turns the numeric RID into the string the parameter takes.
            mJB_PayParameter.setId(item.getRID() + "");
            // The ticket is read from the current user in APP.context at click time, not at bind
            // time.
            mJB_PayParameter.setTicket(APP.context.getUser_2().getTicket());
            // The order type is fixed to "7" for every payment started from this row.
            mJB_PayParameter.setOt("7");
            mJB_PayParameter.setName(getContext().getResources().getString(R.string.live));
            // The amount follows the watch type, scene price for 1 and online price for 2. Other
            // watch types leave the amount unset.
            if (item.getWatchType() == 1) {
                mJB_PayParameter.setAmount(item.getSceneAmount() + "");
            } else if (item.getWatchType() == 2) {
                mJB_PayParameter.setAmount(item.getOnLineAmount() + "");
            }
            KJLoger.debug("-----Amount-" + mJB_PayParameter.getAmount());
            PayFargment mPayFargment = new PayFargment();
            mPayFargment.setJB_PayParameter(mJB_PayParameter);
            SupportBaseActivity.start(getContext(), mPayFargment);
        }
    }

}
