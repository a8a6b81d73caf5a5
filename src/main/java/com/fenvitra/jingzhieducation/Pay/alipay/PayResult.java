package com.fenvitra.jingzhieducation.Pay.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the status out of the text PayTask.pay returns, "resultStatus={9000};memo={...};result={...}":
 * "9000" paid, "8000" being confirmed, anything else not paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult != null) {
            Matcher m = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(rawResult);
            if (m.find()) {
                resultStatus = m.group(1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
