/*
 * Holds one student's profile and account fields as private Strings with plain getter and setter
 * pairs. It implements Serializable, so a whole instance can be written and read back through Java
 * object serialization. Apart from NianjiMingcheng, which starts as an empty string, every field
 * is null until set, and no accessor validates, trims or derives anything.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the shape of the class. Adding,
 * removing or retyping a field changes that value, and objects serialized before the change then
 * fail to deserialize with InvalidClassException. Every field is a String, which is itself
 * serializable, so instances serialize without extra code.
 */
public class JB_StudentInfo implements Serializable {
    private String XueshengId;
    private String XuexiaoId;
    private String Xuexiao;
    private String Nianji;
    /**
     * Has a non-null default, so a fresh object returns "" from getNianjiMingcheng while Nianji
     * returns null; calling the setter with null replaces the default.
     */
    private String NianjiMingcheng="";
    private String Banji;
    private String BanjiMingcheng;
    private String Shoujihao;
    private String Yonghuming;
    private String Touxiang;
    private String Nicheng;
    private String Xingbie;
    private String XingbieMingcheng;
    private String Shengri;
    private String YonghuId;
    /**
     * These String fields carry no transient marker, so they are included whenever an instance is
     * serialized.
     */
    private String YonghuKey;
    private String DengluKey;
    private String Ticket;
    private String ShenfenId;

    public String getShenfenLeixing() {
        return ShenfenLeixing;
    }

    public void setShenfenLeixing(String shenfenLeixing) {
        ShenfenLeixing = shenfenLeixing;
    }

    /**
     * Declared after its accessors, which Java allows because field order has no effect on access;
     * it starts null like the other fields.
     */
    private String ShenfenLeixing;


    public String getXueshengId() {
        return XueshengId;
    }

    public void setXueshengId(String xueshengId) {
        XueshengId = xueshengId;
    }

    public String getXuexiaoId() {
        return XuexiaoId;
    }

    public void setXuexiaoId(String xuexiaoId) {
        XuexiaoId = xuexiaoId;
    }

    public String getXuexiao() {
        return Xuexiao;
    }

    public void setXuexiao(String xuexiao) {
        Xuexiao = xuexiao;
    }

    public String getNianji() {
        return Nianji;
    }

    public void setNianji(String nianji) {
        Nianji = nianji;
    }

    public String getNianjiMingcheng() {
        return NianjiMingcheng;
    }

    public void setNianjiMingcheng(String nianjiMingcheng) {
        NianjiMingcheng = nianjiMingcheng;
    }

    public String getBanji() {
        return Banji;
    }

    public void setBanji(String banji) {
        Banji = banji;
    }

    public String getBanjiMingcheng() {
        return BanjiMingcheng;
    }

    public void setBanjiMingcheng(String banjiMingcheng) {
        BanjiMingcheng = banjiMingcheng;
    }

    public String getYonghuming() {
        return Yonghuming;
    }

    public void setYonghuming(String yonghuming) {
        Yonghuming = yonghuming;
    }

    public String getShoujihao() {
        return Shoujihao;
    }

    public void setShoujihao(String shoujihao) {
        Shoujihao = shoujihao;
    }

    public String getTouxiang() {
        return Touxiang;
    }

    public void setTouxiang(String touxiang) {
        Touxiang = touxiang;
    }

    public String getNicheng() {
        return Nicheng;
    }

    public void setNicheng(String nicheng) {
        Nicheng = nicheng;
    }

    public String getXingbie() {
        return Xingbie;
    }

    public void setXingbie(String xingbie) {
        Xingbie = xingbie;
    }

    public String getXingbieMingcheng() {
        return XingbieMingcheng;
    }

    public void setXingbieMingcheng(String xingbieMingcheng) {
        XingbieMingcheng = xingbieMingcheng;
    }

    public String getShengri() {
        return Shengri;
    }

    public void setShengri(String shengri) {
        Shengri = shengri;
    }

    public String getYonghuId() {
        return YonghuId;
    }

    public void setYonghuId(String yonghuId) {
        YonghuId = yonghuId;
    }

    public String getYonghuKey() {
        return YonghuKey;
    }

    public void setYonghuKey(String yonghuKey) {
        YonghuKey = yonghuKey;
    }

    public String getDengluKey() {
        return DengluKey;
    }

    public void setDengluKey(String dengluKey) {
        DengluKey = dengluKey;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }

    public String getShenfenId() {
        return ShenfenId;
    }

    public void setShenfenId(String shenfenId) {
        ShenfenId = shenfenId;
    }
}
