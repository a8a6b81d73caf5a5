/*
 * Adapts an optional xUtils progress callback. Each event is passed to it when present and dropped
 * otherwise, except errors: those show a toast when no callback was given. It can be passed
 * directly as the callback for xUtils requests.
 */
package com.zenbeto.edu.util;

import org.xutils.common.Callback;

public class XHttpCallBack implements Callback.ProgressCallback<String> {

    /**
     * Null when the no-argument constructor is used.
     */
    private Callback.ProgressCallback<String> progressCallback;

    /**
     * With no callback, success results are discarded and only errors reach the user, as a toast.
     */
    public XHttpCallBack() {

    }

    public XHttpCallBack(Callback.ProgressCallback<String> progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    public void onWaiting() {
        if (progressCallback != null) {
            progressCallback.onWaiting();
        }
    }

    @Override
    public void onStarted() {
        if (progressCallback != null) {
            progressCallback.onStarted();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        if (progressCallback != null) {
            progressCallback.onLoading(total, current, isDownloading);
        }
    }

    @Override
    public void onSuccess(String data) {
        if (progressCallback != null) {
            progressCallback.onSuccess(data);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        if (progressCallback != null) {
            progressCallback.onCancelled(cex);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (progressCallback != null) {
            progressCallback.onError(ex, isOnCallback);
        } else {
            // The toast text is the fixed prefix followed by the exception's toString(), class
            // name and message.
            ToastUtil.showToast("请求错误-->" + ex);
        }
    }

    @Override
    public void onFinished() {
        if (progressCallback != null) {
            progressCallback.onFinished();
        }
    }
}
