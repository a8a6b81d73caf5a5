/*
 * Holds one record as a set of independent String properties, each read and written through a
 * plain getter and setter pair with no validation, conversion or default value. Every field starts
 * as null and stays null until its setter runs. No method reads or changes any field but its own,
 * so the class never checks or relates one value against another.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

public class JB_StudentZuoYe {
    /**
     * Every field is a String, including BanjiRenshu, DuiTishu, Tishu, TijiaoRenshu and
     * WeitijiaoRenshu, so a caller that treats any of them as a number must parse it itself and
     * handle null or non-numeric text.
     */
    private String BanjiRenshu;
    private String DuiTishu;
    /**
     * Xueke, Nianji, ZuoyeZhuangtai and Banji each sit beside a companion field (XuekeMingcheng,
     * NianjiMingcheng, ZuoyeZhuangtaiMingcheng, BanjiName) that has its own setter, so updating
     * one leaves its companion unchanged.
     */
    private String Xueke;
    private String CreatedTime;
    private String ID;
    private String KeyID;
    private String Biaoti;
    private String Nianji;
    private String NianjiMingcheng;
    private String Riqi;
    private String Tishu;
    private String XuekeMingcheng;
    private String TijiaoRenshu;
    private String WeitijiaoRenshu;
    private String BanjiName;
    private String Banji;

    private String LaoshiNicheng; //老师昵称
    private String ZuoyeZhuangtai;
    private String ZuoyeZhuangtaiMingcheng;

    /**
     * StudentCustomerKeyID is separate from KeyID, and setting one never fills the other.
     */
    private String StudentCustomerKeyID;

    public String getStudentCustomerKeyID() {
        return StudentCustomerKeyID;
    }

    public void setStudentCustomerKeyID(String studentCustomerKeyID) {
        StudentCustomerKeyID = studentCustomerKeyID;
    }

    public String getLaoshiNicheng() {
        return LaoshiNicheng;
    }

    public void setLaoshiNicheng(String laoshiNicheng) {
        LaoshiNicheng = laoshiNicheng;
    }

    public String getZuoyeZhuangtai() {
        return ZuoyeZhuangtai;
    }

    public void setZuoyeZhuangtai(String zuoyeZhuangtai) {
        ZuoyeZhuangtai = zuoyeZhuangtai;
    }

    public String getZuoyeZhuangtaiMingcheng() {
        return ZuoyeZhuangtaiMingcheng;
    }

    public void setZuoyeZhuangtaiMingcheng(String zuoyeZhuangtaiMingcheng) {
        ZuoyeZhuangtaiMingcheng = zuoyeZhuangtaiMingcheng;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter has the same name as the field, so this.ID is needed here; a bare ID = ID
     * would assign the parameter to itself and leave the field null.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }

    public String getBiaoti() {
        return Biaoti;
    }

    public void setBiaoti(String biaoti) {
        Biaoti = biaoti;
    }

    public String getDuiTishu() {
        return DuiTishu;
    }

    public void setDuiTishu(String duiTishu) {
        DuiTishu = duiTishu;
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

    public String getRiqi() {
        return Riqi;
    }

    public void setRiqi(String riqi) {
        Riqi = riqi;
    }

    public String getTishu() {
        return Tishu;
    }

    public void setTishu(String tishu) {
        Tishu = tishu;
    }

    public String getXueke() {
        return Xueke;
    }

    public void setXueke(String xueke) {
        Xueke = xueke;
    }

    public String getXuekeMingcheng() {
        return XuekeMingcheng;
    }

    public void setXuekeMingcheng(String xuekeMingcheng) {
        XuekeMingcheng = xuekeMingcheng;
    }

    public String getTijiaoRenshu() {
        return TijiaoRenshu;
    }

    public void setTijiaoRenshu(String tijiaoRenshu) {
        TijiaoRenshu = tijiaoRenshu;
    }

    public String getWeitijiaoRenshu() {
        return WeitijiaoRenshu;
    }

    public void setWeitijiaoRenshu(String weitijiaoRenshu) {
        WeitijiaoRenshu = weitijiaoRenshu;
    }

    public String getBanjiRenshu() {
        return BanjiRenshu;
    }

    public void setBanjiRenshu(String banjiRenshu) {
        BanjiRenshu = banjiRenshu;
    }

    public String getBanjiName() {
        return BanjiName;
    }

    public void setBanjiName(String banjiName) {
        BanjiName = banjiName;
    }

    public String getBanji() {
        return Banji;
    }

    public void setBanji(String banji) {
        Banji = banji;
    }
}
