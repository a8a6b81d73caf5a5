/*
 * Lets a row ask the owner of its adapter to refund the order with a given CFID.
 */
package com.fenvitra.jingzhieducation.live;

public interface RefundCallBack {
    void refundRequest(int cfid);
}
