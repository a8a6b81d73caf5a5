/*
 * An HttpCallBack wrapper that logs string results and failures through KJLoger. It forwards every
 * callback to the wrapped caller callback when there is one.
 */
package com.fenvitra.jingzhieducation.util;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * HttpTools 的统一回调：记录结果，并把每个回调交给调用者的 HttpCallBack。
 */
public class MyCallBack extends HttpCallBack {

    /**
     * May be null, in which case every callback only logs or does nothing.
     */
    private final HttpCallBack mCallBack;

    public MyCallBack(HttpCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onPreStart() {
        if (mCallBack != null) {
            mCallBack.onPreStart();
        }
    }

    @Override
    public void onLoading(long count, long current) {
        if (mCallBack != null) {
            mCallBack.onLoading(count, current);
        }
    }

    @Override
    public void onSuccess(byte[] t) {
        if (mCallBack != null) {
            mCallBack.onSuccess(t);
        }
    }

    @Override
    public void onSuccess(String t) {
        // Only string results are logged, and byte[] results pass through unlogged.
        KJLoger.debug("result-->" + t);
        if (mCallBack != null) {
            mCallBack.onSuccess(t);
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        KJLoger.debug("failure-->" + errorNo + "--" + strMsg);
        if (mCallBack != null) {
            mCallBack.onFailure(errorNo, strMsg);
        }
    }

    @Override
    public void onFinish() {
        if (mCallBack != null) {
            mCallBack.onFinish();
        }
    }
}
