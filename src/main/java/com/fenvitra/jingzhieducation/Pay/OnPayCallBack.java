/*
 * Callback for a payment outcome, given as one of the three codes declared here: 0 for success, -1
 * for failure and -2 for cancel.
 */
package com.fenvitra.jingzhieducation.Pay;

public interface OnPayCallBack {
   public static final int PAY_SUCCESS = 0;
   public static final int PAY_FAILURE = -1;
   public static final int PAY_CANCEL = -2;
    void paycallback(int paystate);
}
