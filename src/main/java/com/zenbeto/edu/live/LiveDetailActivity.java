/*
 * Shows one live room. onCreate requests the room by the rid extra, and onSuccess parses the reply
 * into the detail field; initLoopImage and fullData then fill in the image carousel, teacher
 * block, counts, tabs and bottom bar. Nearly every handler reads detail, and share, goLive and
 * onCheckedChanged do nothing while it is still null. The two radio tabs swap a summary fragment
 * and a comment-list fragment into one container. Comments posted here are added to detail's list
 * and counter in memory rather than reloaded, and paying, entering the room and commenting all go
 * through isLogin first.
 */
package com.zenbeto.edu.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.live.play.LiveManager;
import com.zenbeto.edu.loop.ImageLoopFragment;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ViewUtil;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.Login.LoginActivity;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.OnPayCallBack;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.datacard.JB_Pingjia;
import com.fenvitra.jingzhieducation.util.StringUtil;
import com.fenvitra.jingzhieducation.util.UMShareTools;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_live_detail)
public class LiveDetailActivity extends BaseActivity implements BaseListAdapter.OnItemActionListener<JB_Pingjia> {

    @ViewInject(R.id.tvRoomName)
    private TextView tvRoomName;
    @ViewInject(R.id.ivHead)
    private ImageView ivHead;
    @ViewInject(R.id.tvTeacherName)
    private TextView tvTeacherName;
    @ViewInject(R.id.tvTeacherLevel)
    private TextView tvTeacherLevel;
    @ViewInject(R.id.tvGrade)
    private TextView tvGrade;
    @ViewInject(R.id.tvCourse)
    private TextView tvCourse;
    @ViewInject(R.id.Title_right_Iv)
    private ImageView ivRight;
    @ViewInject(R.id.tvLiveStatus)
    private TextView tvLiveStatus;
    @ViewInject(R.id.tvLiveGuestNum)
    private TextView tvLiveGuestNum;
    @ViewInject(R.id.tvOnlineGuestNum)
    private TextView tvOnlineGuestNum;
    @ViewInject(R.id.rbSummary)
    private RadioButton rbSummary;
    @ViewInject(R.id.rbLeaveWord)
    private RadioButton rbLeaveWord;
    @ViewInject(R.id.btnGoLive)
    private Button btnGoLive;
    @ViewInject(R.id.summaryBody)
    private View summaryBody;
    @ViewInject(R.id.liuyanBody)
    private View liuyanBody;
    @ViewInject(R.id.payBody)
    private View payBody;
    @ViewInject(R.id.btnGuestPay)
    private Button btnGuestPay;
    @ViewInject(R.id.btnOnlinePay)
    private Button btnOnlinePay;
    @ViewInject(R.id.guestPayLine)
    private View guestPayLine;
    @ViewInject(R.id.teacherBody)
    private View teacherBody;
    @ViewInject(R.id.tvYuji)
    private TextView tvYuji;
    @ViewInject(R.id.etLiuyan)
    private EditText etLiuyan;

    /**
     * Assigned only by a successful onSuccess, so it stays null until the room has loaded.
     */
    private LiveDetail detail;

    /**
     * Both fragments are built in fullData but attached only when their tab becomes checked.
     */
    private LessonSummaryFragment lessonSummaryFragment;
    private LiuyanListFragment liuyanListFragment;

    /**
     * Built in initLiuyan over detail's comment list; refreshLiuyan notifies it after prepending a
     * new comment.
     */
    private BaseHolderAdapter<JB_Pingjia> adapter;

    /**
     * Written by start and read by getDetail, which sends it as the rid parameter.
     */
    private static final String EXTRA_RID = "EXTRA_RID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar's right image doubles as the share button.
        ivRight.setImageResource(R.drawable.picture_patriarch_share);
        ivRight.setVisibility(View.VISIBLE);
        // The activity itself is passed as the callback, so the reply arrives in this class's
        // onSuccess.
        getDetail();
    }

    private void getDetail() {
        HashMap<String, Object> map = new HashMap<>();
        // Falls back to room id 4 when the intent carries no extra.
        map.put("rid", getIntent().getIntExtra(EXTRA_RID, 4));
        HttpTool.get(NetConfig.GetRoomDetial, map, this);
    }

    @Override
    public void onSuccess(String result) {
        System.out.println("直播详细-->" + result);
        // The TypeToken keeps the generic argument, so getResult yields a LiveDetail instead of a
        // generic map.
        BaseHttpResult<LiveDetail> httpResult = new Gson().fromJson(result,
                new TypeToken<BaseHttpResult<LiveDetail>>() {
                }.getType());
        // On failure detail is left unchanged, null on first load, so the page stays empty and the
        // guarded handlers stay inert.
        if (httpResult.isBOOL()) {
            detail = httpResult.getResult();
            initLoopImage();
            fullData();
        } else {
            showToast(httpResult.getInfo());
        }
    }

    private void initLoopImage() {
        ImageLoopFragment fragment = null;
        List<LoopImage> imgList = detail.getImgList();
        // A null or empty list still installs an empty ImageLoopFragment, so loopBody is filled
        // either way.
        if (imgList != null && imgList.size() > 0) {
            ArrayList<String> urls = new ArrayList<>();
            for (LoopImage img : imgList) {
                urls.add(img.getImgPath());
            }
            fragment = new ImageLoopFragment(urls);
        } else {
            fragment = new ImageLoopFragment();
        }
        // commitAllowingStateLoss lets a reply that arrives after the activity saved its state
        // still swap the fragment, where commit would throw.
        getFragmentManager().beginTransaction().replace(R.id.loopBody, fragment).commitAllowingStateLoss();
    }

    private void fullData() {
        setActivityTitle(detail.getRoomName());
        tvRoomName.setText(detail.getRoomName());

        ViewFactory.getHeadImageView(this, ivHead, detail.getUserImgPath());
        teacherBody.setOnClickListener(
                new SkipUserInfoOnClickListenerImp(detail.getCustomerType(), detail.getCustomerKey()));
        tvTeacherName.setText(detail.getRealName());
        String level = detail.getTearchGrade();
        // An empty grade hides the label instead of showing a blank one.
        if (StringUtil.isEmpty(level)) {
            tvTeacherLevel.setVisibility(View.GONE);
        } else {
            tvTeacherLevel.setText(detail.getTearchGrade());
        }

        ViewUtil.autoDisplayTextView(tvGrade, detail.getGradeName());
        ViewUtil.autoDisplayTextView(tvCourse, detail.getSubjectName());

        // A presale room that the user has already bought shows a fixed not-yet-started label
        // instead of the server's status text.
        if (detail.getStatus() == LiveDetail.LIVE_STATUS_PRESELL && detail.getIsPurchase() > 0) {
            tvLiveStatus.setText("待开播");
        } else {
            tvLiveStatus.setText(detail.getStatusDes());
        }
        int guestNum = detail.getSceneNum();
        int onlineNum = detail.getOnlineNum();
        // A zero count hides its label; for example, sceneNum 0 and onlineNum 12 shows only the
        // online label.
        if (guestNum == 0) {
            tvLiveGuestNum.setVisibility(View.GONE);
        } else {
            tvLiveGuestNum.setVisibility(View.VISIBLE);
            tvLiveGuestNum.setText(getString(R.string.live_guest_num, guestNum));
        }
        if (onlineNum == 0) {
            tvOnlineGuestNum.setVisibility(View.GONE);
        } else {
            tvOnlineGuestNum.setVisibility(View.VISIBLE);
            tvOnlineGuestNum.setText(getString(R.string.online_guest_num, onlineNum));
        }
        // Must run after both blocks above because it reads their visibility: tvYuji shows when at
        // least one count label is visible and hides when both counts are 0.
        if (tvLiveGuestNum.getVisibility() == View.VISIBLE || tvOnlineGuestNum.getVisibility() == View.VISIBLE) {
            tvYuji.setVisibility(View.VISIBLE);
        } else {
            tvYuji.setVisibility(View.GONE);
        }
        lessonSummaryFragment = new LessonSummaryFragment(detail);
        initLiuyan();

        rbLeaveWord.setText(getString(R.string.liuyan_num, detail.getCommentNum()));

        btnGuestPay.setText(getString(R.string.guest_pay_money, detail.getSceneAmount()));
        btnOnlinePay.setText(getString(R.string.online_pay_money, detail.getOnLineAmount()));

        refreshBottom();

        // Checking the tab fires onCheckedChanged, which attaches the summary fragment, so this
        // must come after the fragments and detail are set. If the tab were already checked, no
        // change event would fire.
        rbSummary.setChecked(true);
    }

    @Event(R.id.Title_right_Iv)
    private void share(View v) {
        // the share button is visible before the detail has loaded
        if (detail == null) {
            return;
        }
        // The shared image is the first carousel entry's small picture, and it is omitted when
        // there are no images.
        UMShareTools.JB_UMShare umShare = new UMShareTools.JB_UMShare();
        umShare.setUrl("http://m.sample-school.example/Student/StudentRoomDetail?rid=" + detail.getRID()); // 友盟分享内容的链接
        umShare.setTitle(detail.getRoomName());
        umShare.setContent(detail.getRoomDesc());
        List<LoopImage> list = detail.getImgList();
        if (list != null && list.size() != 0) {
            umShare.setImgpath(list.get(0).getSmallPath());
        }
        UMShareTools.shareStudyVideoMessage(this, umShare);
    }

    @Event(R.id.btnGoLive)
    private void goLive(View v) {
        // Nothing happens unless the user is logged in, the room has loaded and it has been
        // purchased. Any status other than LIVEING or OVER falls through with no action.
        if (isLogin() && detail != null && detail.getIsPurchase() != 0) {
            int liveStatus = detail.getStatus();

            // The branches match the labels refreshBottom gives the button: LIVEING enters the
            // live room, and OVER plays the recording.
            if (liveStatus == LiveDetail.LIVE_STATUS_LIVEING) {
                // 直播做插播处理
                new LiveManager(this, detail).liveLogin();
            } else if (liveStatus == LiveDetail.LIVE_STATUS_OVER) {
                // 直播做录播处理
                new LiveManager(this, detail).replayLogin();
            }
        }
    }

    @Event({R.id.btnGuestPay, R.id.btnOnlinePay})
    private void payClick(View v) {
        // When not logged in, isLogin has already opened the login screen and no payment starts.
        if (isLogin()) {
            JB_PayParameter payParameter = new JB_PayParameter();
            payParameter.setId(detail.getRID() + "");
            payParameter.setTicket(APP.context.getUser_2().getTicket());
            payParameter.setOt("7");
            payParameter.setName("直播付款");
            // btnGuestPay sends watchtype 1 with sceneAmount, and btnOnlinePay sends watchtype 2
            // with onLineAmount; both amounts are turned into strings by concatenation.
            switch (v.getId()) {
            case R.id.btnGuestPay:
                payParameter.setWatchtype(1);
                payParameter.setAmount(detail.getSceneAmount() + "");

                break;
            case R.id.btnOnlinePay:
                payParameter.setWatchtype(2);
                payParameter.setAmount(detail.getOnLineAmount() + "");
                break;
            }
            PayFargment fargment = new PayFargment();
            fargment.setJB_PayParameter(payParameter, new OnPayCallBack() {

                @Override
                public void paycallback(int backCode) {
                }
            });
            SupportBaseActivity.start(LiveDetailActivity.this, fargment);
        }
    }

    private void initLiuyan() {
        liuyanListFragment = new LiuyanListFragment();
        adapter = new BaseHolderAdapter<JB_Pingjia>(this, LiuyanViewHolder.class, detail.getCommentList());
        // Routes every item action to onItemAction, which opens the reply dialog.
        adapter.setOnItemActionListener(this);
        adapter.putParams("DETAIL_STATUS", detail.getStatus());
        liuyanListFragment.setAdapter(adapter);
    }

    @Override
    public void onItemAction(int actionCode, int position, JB_Pingjia item) {
        // Every action, whatever its actionCode, opens a reply to that comment.
        showLiuyanDialog(item);
    }

    @Event(R.id.btnSend)
    private void send(View v) {
        String content = etLiuyan.getText().toString();
        // Whitespace-only input shows a hint and sends nothing, and the login check runs only
        // after the content check passes.
        if (StringUtil.isTrimEmpty(content)) {
            showToast(R.string.hint_input_liuyan_content);
        } else if (isLogin()) {
            // A null comment means a top-level message, so no reply fields are sent.
            sendLiuyan(content, null);
        }
    }

    private void showLiuyanDialog(final JB_Pingjia pingjia) {
        if (isLogin()) {
            // The dialog's title names the comment's author, and the text it returns is posted as
            // a reply to that comment.
            LiuyanDialogFragment.newInstance("回复：" + pingjia.getName(),
                    new BaseDialogFragment.OnDialogResultListener<String>() {

                        @Override
                        public void onDialogResult(String result) {
                            sendLiuyan(result, pingjia);
                        }
                    }).show(getFragmentManager(), null);
        }
    }

    private void sendLiuyan(String content, JB_Pingjia pingjia) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rid", detail.getRID());
        map.put("content", content);
        // A reply also carries the target comment's id and its author's customer id.
        if (pingjia != null) {
            map.put("commentid", pingjia.getId());
            map.put("bcustomerid", pingjia.getCustomerID());
        }
        HttpTool.post(NetConfig.LIVE_AddComment, map, new XHttpCallBack(this) {
            @Override
            public void onSuccess(String result) {
                BaseHttpResult<JB_Pingjia> httpResult = new Gson().fromJson(result,
                        new TypeToken<BaseHttpResult<JB_Pingjia>>() {
                        }.getType());
                if (httpResult.isBOOL()) {
                    // The server returns the saved comment, which is inserted locally without
                    // refetching. The input is cleared only on success, so a failed post keeps the
                    // typed text.
                    refreshLiuyan(httpResult.getResult());
                    etLiuyan.setText(null);
                } else {
                    LiveDetailActivity.this.showToast(httpResult.getInfo());
                }
            }
        });
    }

    private void refreshLiuyan(JB_Pingjia pingjia) {
        // The counter is kept locally; for example, 5 becomes 6 and the tab label then shows 6.
        int count = detail.getCommentNum();
        count++;
        detail.setCommentNum(count);
        rbLeaveWord.setText(getString(R.string.liuyan_num, count));
        List<JB_Pingjia> list = detail.getCommentList();
        // A room without comments may have a null list, so a new list is stored back into detail,
        // and later posts then land in the same list.
        if (list == null) {
            list = new ArrayList<>();
            detail.setCommentList(list);
        }
        // Index 0 keeps the newest comment first.
        list.add(0, pingjia);
        adapter.notifyDataSetChanged(list);
    }

    @Event(value = { R.id.rbSummary, R.id.rbLeaveWord }, type = CompoundButton.OnCheckedChangeListener.class)
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores the uncheck half of each tab switch, and ignores any event before the room has
        // loaded.
        if (isChecked && detail != null) {
            switch (buttonView.getId()) {
            case R.id.rbSummary:
                getFragmentManager().beginTransaction().replace(R.id.container, lessonSummaryFragment)
                        .commitAllowingStateLoss();
                // A CLOSED room hides both input bars on either tab; otherwise the summary tab
                // shows summaryBody and hides liuyanBody.
                if (detail.getStatus() == LiveDetail.LIVE_STATUS_CLOSED) {
                    summaryBody.setVisibility(View.GONE);
                    liuyanBody.setVisibility(View.GONE);
                } else {
                    summaryBody.setVisibility(View.VISIBLE);
                    liuyanBody.setVisibility(View.GONE);
                }
                break;
            case R.id.rbLeaveWord:
                getFragmentManager().beginTransaction().replace(R.id.container, liuyanListFragment)
                        .commitAllowingStateLoss();
                // This mirrors the summary branch, except that an open room shows liuyanBody here.
                if (detail.getStatus() == LiveDetail.LIVE_STATUS_CLOSED) {
                    summaryBody.setVisibility(View.GONE);
                    liuyanBody.setVisibility(View.GONE);
                } else {
                    summaryBody.setVisibility(View.GONE);
                    liuyanBody.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Status 3 touches only the summary and liuyan bodies. A purchased room shows the go button,
     * enabled for status 2, disabled for status 1 and, for any other status (4, ended), enabled as
     * the replay button. An unpurchased room shows the pay buttons unless its status is 4.
     */
    private void refreshBottom() {
        int liveStatus = detail.getStatus();
        if (liveStatus == LiveDetail.LIVE_STATUS_CLOSED) {
            summaryBody.setVisibility(View.GONE);
            liuyanBody.setVisibility(View.GONE);
        } else if (detail.getIsPurchase() > 0) {
            payBody.setVisibility(View.GONE);
            btnGoLive.setVisibility(View.VISIBLE);
            if (liveStatus == LiveDetail.LIVE_STATUS_LIVEING) {
                btnGoLive.setText(R.string.enter_live_room);
                btnGoLive.setEnabled(true);
            } else if (liveStatus == LiveDetail.LIVE_STATUS_PRESELL) {
                btnGoLive.setText(R.string.enter_live_room);
                btnGoLive.setEnabled(false);
            } else {
                btnGoLive.setText(R.string.watch_replay);
                btnGoLive.setEnabled(true);
            }

        } else {
            if (liveStatus == LiveDetail.LIVE_STATUS_OVER) {
                payBody.setVisibility(View.GONE);
                btnGoLive.setVisibility(View.GONE);
            } else {
                payBody.setVisibility(View.VISIBLE);
                btnGoLive.setVisibility(View.GONE);
                // With no on-site places left (sceneSurplusNum 0 or below), the guest pay button
                // and its separator line are hidden, so only online pay remains.
                if (detail.getSceneSurplusNum() <= 0) {
                    btnGuestPay.setVisibility(View.GONE);
                    guestPayLine.setVisibility(View.GONE);
                }
            }

        }
    }

    private boolean isLogin() {
        // The user counts as logged in when the app user's ticket is non-empty; otherwise login is
        // launched and the caller aborts.
        if (StringUtil.isEmpty(mApplication.getUser_2().getTicket())) {
            LoginActivity.startLogin(this);
            return false;
        }
        return true;
    }

    public static void start(Context context, int rid) {
        // The rid passed here becomes the room id that getDetail requests.
        context.startActivity(new Intent(context, LiveDetailActivity.class).putExtra(EXTRA_RID, rid));
    }

}
