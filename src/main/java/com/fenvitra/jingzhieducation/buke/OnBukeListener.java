package com.fenvitra.jingzhieducation.buke;

/**
 * Actions on a MyBuke booking. MyBukeTeacherAdapter calls only onCancel and onConfirm.
 */
public interface OnBukeListener {
    /**
     * 支付
     * @param buke
     */
    public void onPay(MyBuke buke);
    /**
     * 取消
     * @param buke
     */
    public void onCancel(MyBuke buke);
    /**
     * 确定
     * @param buke
     */
    public void onConfirm(MyBuke buke);
    /**
     * 完成
     * @param buke
     */
    public void onFinish(MyBuke buke);
}
