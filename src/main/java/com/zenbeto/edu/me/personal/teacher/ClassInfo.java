/*
 * Holds one class record with plain getters and setters. The class edit screen reads
 * BanjiMingcheng to prefill its form and passes Nianji and Xueke on as the selected grade and
 * course. It sends ID as ciid, and after a successful edit writes the new grade, course and name
 * back through the setters.
 */
package com.zenbeto.edu.me.personal.teacher;

public class ClassInfo {

    private String CreatedTime;
    /**
     * Sent as ciid when the class is edited.
     */
    private int ID;
    private String KeyID;
    /**
     * Class number; the edit screen updates BanjiMingcheng but leaves this value unchanged.
     */
    private int Banji;
    private String BanjiMingcheng;
    /**
     * Passed to the edit screen as the selected grade value and overwritten after a successful
     * edit.
     */
    private int Nianji;
    private String NianjiMingcheng;
    private int XueXiao;
    /**
     * Passed to the edit screen as the selected course value and overwritten after a successful
     * edit.
     */
    private int Xueke;
    private String XuekeMingcheng;
    private String XuexiaoMingcheng;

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

    public int getBanji() {
        return Banji;
    }

    public void setBanji(int Banji) {
        this.Banji = Banji;
    }

    public String getBanjiMingcheng() {
        return BanjiMingcheng;
    }

    public void setBanjiMingcheng(String BanjiMingcheng) {
        this.BanjiMingcheng = BanjiMingcheng;
    }

    public int getNianji() {
        return Nianji;
    }

    public void setNianji(int Nianji) {
        this.Nianji = Nianji;
    }

    public String getNianjiMingcheng() {
        return NianjiMingcheng;
    }

    public void setNianjiMingcheng(String NianjiMingcheng) {
        this.NianjiMingcheng = NianjiMingcheng;
    }

    public int getXueXiao() {
        return XueXiao;
    }

    public void setXueXiao(int XueXiao) {
        this.XueXiao = XueXiao;
    }

    public int getXueke() {
        return Xueke;
    }

    public void setXueke(int Xueke) {
        this.Xueke = Xueke;
    }

    public String getXuekeMingcheng() {
        return XuekeMingcheng;
    }

    public void setXuekeMingcheng(String XuekeMingcheng) {
        this.XuekeMingcheng = XuekeMingcheng;
    }

    public String getXuexiaoMingcheng() {
        return XuexiaoMingcheng;
    }

    public void setXuexiaoMingcheng(String XuexiaoMingcheng) {
        this.XuexiaoMingcheng = XuexiaoMingcheng;
    }
}
