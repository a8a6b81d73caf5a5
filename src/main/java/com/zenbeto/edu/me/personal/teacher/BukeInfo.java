/*
 * Holds one extra-lesson fee entry as a new Gson() builds it from the server's JSON, with plain
 * getters and setters. The capitalised field names are the JSON keys, because default Gson matches
 * keys to field names, so renaming a field stops it being filled. The list row shows its name
 * fields. The edit screen prefills the amount and passes the grade and course ids on. ID
 * identifies the entry in edit and delete requests.
 */
package com.zenbeto.edu.me.personal.teacher;

/**
 * 补课费用
 */
public class BukeInfo {

    private String CreatedTime;
    /**
     * Sent as bukekemuid when the entry is edited or deleted.
     */
    private int ID;
    private String KeyID;

    private int JiaoshiId;
    private int JiaoshiJibie;
    private String JiaoshiJibieMingcheng;
    private String JiaoshiKeyID;
    private String JiaoshiNicheng;
    private String JiaoshiTouxiang;

    /**
     * Numeric amount, used only to prefill the edit form.
     */
    private float KemuDanjia;
    /**
     * Display text for the amount, shown as-is in the list row; this code does not derive it from
     * KemuDanjia.
     */
    private String KemuDanjiaMingcheng;
    /**
     * Passed to the edit screen as the selected course value.
     */
    private int KemuId;
    /**
     * Course name shown in the list row.
     */
    private String KemuMingcheng;

    /**
     * Passed to the edit screen as the selected grade value.
     */
    private int NianjiId;
    /**
     * Grade name shown in the list row.
     */
    private String NianjiMingcheng;

    private int XuexiaoID;
    private String XuexiaoName;

    private int YonghuID;

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String KeyID) {
        this.KeyID = KeyID;
    }

    public int getJiaoshiId() {
        return JiaoshiId;
    }

    public void setJiaoshiId(int JiaoshiId) {
        this.JiaoshiId = JiaoshiId;
    }

    public int getJiaoshiJibie() {
        return JiaoshiJibie;
    }

    public void setJiaoshiJibie(int JiaoshiJibie) {
        this.JiaoshiJibie = JiaoshiJibie;
    }

    public String getJiaoshiJibieMingcheng() {
        return JiaoshiJibieMingcheng;
    }

    public void setJiaoshiJibieMingcheng(String JiaoshiJibieMingcheng) {
        this.JiaoshiJibieMingcheng = JiaoshiJibieMingcheng;
    }

    public String getJiaoshiKeyID() {
        return JiaoshiKeyID;
    }

    public void setJiaoshiKeyID(String JiaoshiKeyID) {
        this.JiaoshiKeyID = JiaoshiKeyID;
    }

    public String getJiaoshiNicheng() {
        return JiaoshiNicheng;
    }

    public void setJiaoshiNicheng(String JiaoshiNicheng) {
        this.JiaoshiNicheng = JiaoshiNicheng;
    }

    public String getJiaoshiTouxiang() {
        return JiaoshiTouxiang;
    }

    public void setJiaoshiTouxiang(String JiaoshiTouxiang) {
        this.JiaoshiTouxiang = JiaoshiTouxiang;
    }

    public float getKemuDanjia() {
        return KemuDanjia;
    }

    public void setKemuDanjia(float KemuDanjia) {
        this.KemuDanjia = KemuDanjia;
    }

    public String getKemuDanjiaMingcheng() {
        return KemuDanjiaMingcheng;
    }

    public void setKemuDanjiaMingcheng(String KemuDanjiaMingcheng) {
        this.KemuDanjiaMingcheng = KemuDanjiaMingcheng;
    }

    public int getKemuId() {
        return KemuId;
    }

    public void setKemuId(int KemuId) {
        this.KemuId = KemuId;
    }

    public String getKemuMingcheng() {
        return KemuMingcheng;
    }

    public void setKemuMingcheng(String KemuMingcheng) {
        this.KemuMingcheng = KemuMingcheng;
    }

    public int getNianjiId() {
        return NianjiId;
    }

    public void setNianjiId(int NianjiId) {
        this.NianjiId = NianjiId;
    }

    public String getNianjiMingcheng() {
        return NianjiMingcheng;
    }

    public void setNianjiMingcheng(String NianjiMingcheng) {
        this.NianjiMingcheng = NianjiMingcheng;
    }

    public int getXuexiaoID() {
        return XuexiaoID;
    }

    public void setXuexiaoID(int XuexiaoID) {
        this.XuexiaoID = XuexiaoID;
    }

    public String getXuexiaoName() {
        return XuexiaoName;
    }

    public void setXuexiaoName(String XuexiaoName) {
        this.XuexiaoName = XuexiaoName;
    }

    public int getYonghuID() {
        return YonghuID;
    }

    public void setYonghuID(int YonghuID) {
        this.YonghuID = YonghuID;
    }
}
