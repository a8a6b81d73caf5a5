/*
 * Logs a viewer into a bokecc live room or its replay, then opens the matching SDK activity.
 * liveLogin and replayLogin first set the login parameters on the SDK singletons, then start
 * login. They pass a listener, the account id, the room id from the LiveDetail, and the current
 * user's phone number and key. On success, the listener starts an intent carrying the template's
 * chat, pdf and qa view values; the live path also stores the detail in the app-wide data store
 * first. On failure, the error message goes to MyHandler with what -1 (live) or -2 (replay), and
 * both are shown as a toast.
 */
package com.zenbeto.edu.live.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bokecc.live.demo.LiveReplayActivity;
import com.bokecc.live.demo.LiveRoomActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.zenbeto.edu.live.LiveDetail;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;

public class LiveManager {

    private static final String USER_ID = "YOUR_CC_USER_ID";

    private LiveDetail detail;
    private String currentLiveId;
    private Context context;
    /**
     * Handler() binds to the Looper of the thread running the constructor, so that thread needs a
     * Looper; login errors are posted here to be shown on it.
     */
    private MyHandler mHandler;
    private DWLive dwLive = DWLive.getInstance();
    private DWLiveLoginListener dwLiveLoginListener = new DWLiveLoginListener() {
        @Override
        public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo) {
            Intent intent = new Intent(context, LiveRoomActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("chat", templateInfo.getChatView());
            bundle.putString("pdf", templateInfo.getPdfView());
            bundle.putString("qa", templateInfo.getQaView());
            intent.putExtras(bundle);
            // Stored before startActivity so LiveRoomActivity can read the detail under
            // DATA_LIVE_DETAIL when it starts.
            APP.context.putData(LiveRoomActivity.DATA_LIVE_DETAIL, detail);
            context.startActivity(intent);
        }

        @Override
        public void onException(DWLiveException e) {
            // Message.obtain(mHandler) sets the target, so sendToTarget delivers the error text to
            // mHandler.
            Message msg = Message.obtain(mHandler);
            msg.what = -1;
            msg.obj = e.getMessage();
            msg.sendToTarget();
        }
    };

    private DWLiveReplay dwLiveReplay = DWLiveReplay.getInstance();
    private DWLiveReplayLoginListener dwLiveReplayLoginListener = new DWLiveReplayLoginListener() {

        @Override
        public void onLogin(TemplateInfo templateInfo) {
            Intent intent = new Intent(context, LiveReplayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("chat", templateInfo.getChatView());
            bundle.putString("pdf", templateInfo.getPdfView());
            bundle.putString("qa", templateInfo.getQaView());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        @Override
        public void onException(DWLiveException e) {
            Message msg = Message.obtain(mHandler);
            msg.what = -2;
            msg.obj = e.getMessage();
            msg.sendToTarget();
        }
    };

    /**
     * The listener fields read context and detail only when a callback runs, so these assignments
     * are already in place by then.
     */
    public LiveManager(Context context, LiveDetail detail) {
        this.context = context;
        this.detail = detail;
        this.mHandler = new MyHandler();
    }

    public void liveLogin() {
        System.out.println("userId-->" + USER_ID);
        System.out.println("RoomId-->" + detail.getRoomID());
        // Parameters must be set before startLogin, which uses them and reports through
        // dwLiveLoginListener.
        dwLive.setDWLiveLoginParams(dwLiveLoginListener, USER_ID, detail.getRoomID(),
                APP.context.getUser_2().getShoujihao(),
                APP.context.getUser_2().getYonghuKey());
        dwLive.startLogin();
    }

    public void replayLogin() {
        System.out.println("userId-->" + USER_ID);
        System.out.println("RoomId-->" + detail.getRoomID());
        System.out.println("shoujihao-->" + APP.context.getUser_2().getShoujihao());
        // the third id is the recorded replay id
        dwLiveReplay.setLoginParams(dwLiveReplayLoginListener, USER_ID, detail.getRoomID(), "16B319315BF9A1F7",
                APP.context.getUser_2().getShoujihao(), APP.context.getUser_2().getYonghuKey());
        dwLiveReplay.startLogin();
    }

    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Both error codes show the same toast; any other what value is ignored.
            switch (msg.what) {
                case -1:
                case -2:
                    ToastUtil.showToast(msg.obj);
                    break;
            }
        }
    }

}
