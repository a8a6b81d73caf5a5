package com.fenvitra.jingzhieducation.Pay;

/**
 * The outcome of one payment, handed to PayResultActivity: what was bought (type, typeId), how
 * (mode), how much, when, the order id and the result text.
 */
public class JB_PayResult {
    private String amount;
    private String mode;
    private String orderid;
    private String result;
    private String time;
    private String type;
    private int typeId;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
