/*
 * Fragment counterpart of BaseActivity. xUtils inflates and injects the layout once, and the root
 * view is kept when the fragment's view is recreated. onDestroyView detaches that root from its
 * old parent so it can be returned again. The fragment is also an xUtils request callback, but it
 * shows no loading dialog: only onError acts, with a network-error toast.
 */
package com.zenbeto.edu.base;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;
import android.widget.Toast;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 基于 xUtils 注入的 Fragment 基类（同 BaseDialogFragment），自身也是 xUtils 请求回调。
 */
public class BaseFragment extends Fragment implements Callback.ProgressCallback<String> {

    protected APP mApplication = APP.context;
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and injection happen only the first time. Later calls return the same view
        // with its state, so onViewInjected runs once per fragment instance.
        if (rootView == null) {
            rootView = x.view().inject(this, inflater, container);
            onViewInjected();
        }
        return rootView;
    }

    /**
     * View注入后回调
     */
    protected void onViewInjected() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 保留的 rootView 从旧父布局移除，下次 onCreateView 才能再次使用
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void showToast(String text) {
        Toast.makeText(APP.context, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(APP.context, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The toast uses the application context, so it shows even if the fragment is detached by
        // then.
        showToast(R.string.hint_net_error);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
