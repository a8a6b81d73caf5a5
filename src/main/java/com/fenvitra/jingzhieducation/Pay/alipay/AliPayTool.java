/*
 * Builds Alipay's quoted key="value" order text joined by "&", with the buyer's subject, body,
 * price and trade number. It then appends a SHA1withRSA signature over exactly that text, plus
 * sign_type. The values are concatenated without escaping, so a double quote inside subject or
 * body ends up in the order text as is.
 */
package com.fenvitra.jingzhieducation.Pay.alipay;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds the signed order string that PayTask.pay takes. The merchant values are placeholders,
 * like the WeChat ones in PayFargment; without a real key the order goes out unsigned.
 */
public class AliPayTool {
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String SELLER = "YOUR_ALIPAY_SELLER";
    private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";
    private static final String NOTIFY_URL = "YOUR_ALIPAY_NOTIFY_URL";

    public String getOrderInfo(String subject, String body, String price, String outTradeNo) {
        String order = "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
        // The signature covers only the text before "&sign", so any field added to the order must
        // go into order before signing.
        return order + "&sign=\"" + sign(order) + "\"&sign_type=\"RSA\"";
    }

    private String sign(String content) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line, and URL-encoding makes characters such as "+",
            // "/" and "=" survive inside the quoted sign value.
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
