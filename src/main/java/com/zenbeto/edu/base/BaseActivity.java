/*
 * Base for screens that use xUtils injection. It registers with ActivityStack, lets xUtils set the
 * layout, views and click handlers, and makes the title bar's back view finish the screen. A
 * subclass passes itself as the callback of an xUtils request. onStarted then shows one reused,
 * non-cancelable loading dialog, and onFinished, onCancelled and onError hide it. onError also
 * toasts a network error. Subclasses override onSuccess to read the answer.
 */
package com.zenbeto.edu.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 基于 xUtils 注入的界面基类，自身也是 xUtils 请求回调：开始时显示等待框，结束时关闭，出错时提示。
 */
public class BaseActivity extends Activity implements Callback.ProgressCallback<String> {

    protected APP mApplication = APP.context;
    /** 标题栏返回键 */
    protected View leftView;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before injection, so the screen is already in the stack while its
        // views are being set up.
        ActivityStack.getInstance().add(this);
        // This must run before any view lookup. It sets the content view from @ContentView, so the
        // titleLeft lookup below can find its view.
        x.view().inject(this);
        // Layouts without a titleLeft view get no back handler.
        leftView = findViewById(R.id.titleLeft);
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is hidden before destruction so it cannot outlive its window.
        dismissProgressDialog();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public View getBackView() {
        return leftView;
    }

    public void setActivityTitle(int resId) {
        setActivityTitle(getString(resId));
    }

    public void setActivityTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void showToast(String text) {
        // The toast uses the application context, so it still shows after this screen finishes.
        Toast.makeText(APP.context, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(APP.context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // Nothing is shown once the screen is finishing, because its window is going away.
        if (isFinishing()) {
            return;
        }
        // The dialog is made once and reused. Repeated onStarted calls therefore show the same
        // dialog instead of stacking new ones.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.hint_loading));
            // The back key does not close the dialog; it goes away only through
            // dismissProgressDialog.
            mProgressDialog.setCancelable(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void closeKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
        showProgressDialog();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The dialog is hidden here before the toast; onFinished would hide it again, which does
        // nothing.
        dismissProgressDialog();
        showToast(R.string.hint_net_error);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        dismissProgressDialog();
    }

    @Override
    public void onFinished() {
        dismissProgressDialog();
    }
}
