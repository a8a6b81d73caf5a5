package com.fenvitra.jingzhieducation.Pay.wxapi;

/**
 * The WeChat prepay order the server returns (JSON text in Result), copied into the PayReq.
 */
public class WXorderInfo {
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
