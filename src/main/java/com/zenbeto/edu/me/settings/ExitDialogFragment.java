/*
 * Logout confirmation dialog. Cancel just dismisses it. Confirm locks the dialog and posts
 * YonghuTuichu with no parameters, with the dialog as the callback. onError is empty, so the
 * logout finishes in onFinished whatever the result: the stored user becomes an empty UserManager
 * and the launcher activity starts in a cleared task.
 */
package com.zenbeto.edu.me.settings;

import android.content.Intent;
import android.view.View;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 退出登录确认框：确认后通知服务器（YonghuTuichu），清除本地用户，回到启动页选择身份。
 */
@ContentView(R.layout.dialog_exit)
public class ExitDialogFragment extends BaseDialogFragment<Void> {

    @Event(R.id.exit_cancel)
    private void cancel(View v) {
        dismiss();
    }

    @Event(R.id.exit_confirm)
    private void confirm(View v) {
        // The dialog is locked so it cannot be dismissed while the request runs.
        setCancelable(false);
        HttpTool.post(NetConfig.YonghuTuichu, new HashMap<String, Object>(), this);
    }

    /** 服务器不可达时也在本地退出，见 onFinished */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onFinished() {
        APP.context.setUser(new UserManager());
        Intent intent = APP.context.getPackageManager().getLaunchIntentForPackage(APP.context.getPackageName());
        if (intent != null) {
            // CLEAR_TASK drops every activity in the task. It only works together with NEW_TASK,
            // which is also needed to start from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            APP.context.startActivity(intent);
        }
        // The base handling runs last, after the restart has been requested.
        super.onFinished();
    }
}
