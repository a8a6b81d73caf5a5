/*
 * Stores one list entry as String fields, each with a getter that returns it and a setter that
 * overwrites it. There are no checks, conversions or defaults, so every field reads null until it
 * is set. The class keeps no link between fields: JiaoshiId and JiaoshiKeyID, or each field and
 * its Mingcheng counterpart, are filled separately by the caller.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

public class JB_YuYueBuKeLieBiao {
    private String CreatedTime;
    private String ID;
    private String KeyID;
    /**
     * JiaoshiId, KemuId and NianjiId end in "Id", while ID, KeyID and YonghuID end in "ID". The
     * accessor names follow each field exactly, so callers must match that casing.
     */
    private String JiaoshiId;
    private String JiaoshiJibie;
    private String JiaoshiJibieMingcheng;
    private String JiaoshiNicheng;
    private String JiaoshiTouxiang;
    /**
     * KemuDanjia is held as text, so any numeric use needs parsing and a null check by the caller.
     * KemuDanjiaMingcheng is a separate String and is not derived from it.
     */
    private String KemuDanjia;
    private String KemuDanjiaMingcheng;
    private String KemuId;
    private String KemuMingcheng;
    private String NianjiId;
    private String NianjiMingcheng;
    private String YonghuID;

    /**
     * JiaoshiKeyID has no tie in code to JiaoshiId, and setting one leaves the other unchanged, so
     * code reading them must choose which one it needs.
     */
    private String JiaoshiKeyID;

    public String getJiaoshiKeyID() {
        return JiaoshiKeyID;
    }

    public void setJiaoshiKeyID(String jiaoshiKeyID) {
        JiaoshiKeyID = jiaoshiKeyID;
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
     * this.ID is needed because the parameter is also named ID; a bare assignment would leave the
     * field null.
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

    public String getJiaoshiId() {
        return JiaoshiId;
    }

    public void setJiaoshiId(String jiaoshiId) {
        JiaoshiId = jiaoshiId;
    }

    public String getJiaoshiJibie() {
        return JiaoshiJibie;
    }

    public void setJiaoshiJibie(String jiaoshiJibie) {
        JiaoshiJibie = jiaoshiJibie;
    }

    public String getJiaoshiJibieMingcheng() {
        return JiaoshiJibieMingcheng;
    }

    public void setJiaoshiJibieMingcheng(String jiaoshiJibieMingcheng) {
        JiaoshiJibieMingcheng = jiaoshiJibieMingcheng;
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

    public String getKemuDanjia() {
        return KemuDanjia;
    }

    public void setKemuDanjia(String kemuDanjia) {
        KemuDanjia = kemuDanjia;
    }

    public String getKemuDanjiaMingcheng() {
        return KemuDanjiaMingcheng;
    }

    public void setKemuDanjiaMingcheng(String kemuDanjiaMingcheng) {
        KemuDanjiaMingcheng = kemuDanjiaMingcheng;
    }

    public String getKemuId() {
        return KemuId;
    }

    public void setKemuId(String kemuId) {
        KemuId = kemuId;
    }

    public String getKemuMingcheng() {
        return KemuMingcheng;
    }

    public void setKemuMingcheng(String kemuMingcheng) {
        KemuMingcheng = kemuMingcheng;
    }

    public String getNianjiId() {
        return NianjiId;
    }

    public void setNianjiId(String nianjiId) {
        NianjiId = nianjiId;
    }

    public String getNianjiMingcheng() {
        return NianjiMingcheng;
    }

    public void setNianjiMingcheng(String nianjiMingcheng) {
        NianjiMingcheng = nianjiMingcheng;
    }

    public String getYonghuID() {
        return YonghuID;
    }

    public void setYonghuID(String yonghuID) {
        YonghuID = yonghuID;
    }
}
