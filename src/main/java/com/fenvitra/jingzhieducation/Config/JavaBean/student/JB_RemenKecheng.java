/*
 * Carries one course entry as ten private String fields, each with a plain getter and setter that
 * store and return the value unchanged. No constructor is declared, so the implicit no-arg one
 * leaves every field null until its setter runs. Nothing here validates or converts a value.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

public class JB_RemenKecheng {
    /**
     * All fields are Strings, so values pass through exactly as set; no number parsing, trimming
     * or null handling happens in this class, and any arithmetic on a value needs conversion by
     * the caller.
     */
    private String BofangCishu;
    private String JiaoshiDengji;
    private String JiaoshiNicheng;
    private String JiaoshiTouxiang;
    private String KechengId;
    private String KechengLeixing;
    private String KechengMingcheng;
    private String KechengShipinDizhi;
    private String LiuyanCishu;
    private String TiwenCishu;

    public String getBofangCishu() {
        return BofangCishu;
    }

    /**
     * Setters overwrite without comparing, so setting the same value twice or setting null is
     * accepted silently.
     */
    public void setBofangCishu(String bofangCishu) {
        BofangCishu = bofangCishu;
    }

    public String getJiaoshiDengji() {
        return JiaoshiDengji;
    }

    public void setJiaoshiDengji(String jiaoshiDengji) {
        JiaoshiDengji = jiaoshiDengji;
    }

    public String getJiaoshiNicheng() {
        return JiaoshiNicheng;
    }

    public void setJiaoshiNicheng(String jiaoshiNicheng) {
        JiaoshiNicheng = jiaoshiNicheng;
    }

    public String getJiaoshiTouxiang() {
        return JiaoshiTouxiang;
    }

    public void setJiaoshiTouxiang(String jiaoshiTouxiang) {
        JiaoshiTouxiang = jiaoshiTouxiang;
    }

    public String getKechengId() {
        return KechengId;
    }

    public void setKechengId(String kechengId) {
        KechengId = kechengId;
    }

    public String getKechengLeixing() {
        return KechengLeixing;
    }

    public void setKechengLeixing(String kechengLeixing) {
        KechengLeixing = kechengLeixing;
    }

    public String getKechengMingcheng() {
        return KechengMingcheng;
    }

    public void setKechengMingcheng(String kechengMingcheng) {
        KechengMingcheng = kechengMingcheng;
    }

    public String getKechengShipinDizhi() {
        return KechengShipinDizhi;
    }

    public void setKechengShipinDizhi(String kechengShipinDizhi) {
        KechengShipinDizhi = kechengShipinDizhi;
    }

    public String getLiuyanCishu() {
        return LiuyanCishu;
    }

    public void setLiuyanCishu(String liuyanCishu) {
        LiuyanCishu = liuyanCishu;
    }

    public String getTiwenCishu() {
        return TiwenCishu;
    }

    public void setTiwenCishu(String tiwenCishu) {
        TiwenCishu = tiwenCishu;
    }


}
