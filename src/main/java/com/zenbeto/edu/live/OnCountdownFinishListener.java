/*
 * Declares a single-method callback interface whose method takes no arguments and returns nothing.
 */
package com.zenbeto.edu.live;

/**
 * 倒计时结束监听器
 */
public interface OnCountdownFinishListener {
    void onCountdownFinish();
}
