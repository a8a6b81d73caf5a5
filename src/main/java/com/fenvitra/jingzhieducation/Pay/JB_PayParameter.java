package com.fenvitra.jingzhieducation.Pay;

/**
 * What is to be paid: the request values "id", "ot" (order type), "name", "amount" and
 * "watchtype" of the pay screen, plus the payer's ticket.
 */
public class JB_PayParameter {
    private String id;
    private String ot;
    private String name;
    private String amount;
    private String ticket;
    private int watchtype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOt() {
        return ot;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getWatchtype() {
        return watchtype;
    }

    public void setWatchtype(int watchtype) {
        this.watchtype = watchtype;
    }
}
