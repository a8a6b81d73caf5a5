/*
 * Carries one question-and-answer record made of String properties, two String arrays, a JB_Answer
 * list and an int. Each is exposed through a getter and setter that only read or assign the field.
 * Nothing is validated or derived, so overlapping values such as CreatedTime and
 * ChuangjianShijian, ID and WentiId, or the image arrays and WentiTupians are kept apart, and
 * whoever fills them must keep them consistent. Arrays and the list are stored and handed out by
 * reference, so changes made through a returned array or list show up in this object.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

import java.util.List;

public class JB_WenDaData {



    /**
     * Shangjin and Shangjian are two separate fields with separate accessors, so reading one never
     * reflects a value written to the other.
     */
    private String Shangjin;
    private String ID;
    private String KeyID;
    private String CreatedTime;
//    提出问题用户的id
    private String FaburenId;
    //        提出问题用户的id
    private String FaburenKeyID;
    private String KemuID;
    private String KemuMingcheng;
    private String NianjiID;
    private String NianjiMingcheng;
    private String WentiId;
    private String WentiZhuangtai;
    private String WentiZhuangtaiMingcheng;
//    提出问题，然后返回过来的名字
    private String FaburenNicheng;
    // 提出问题，然后返回过来的头像
    private String FaburenTouxiang;
    /**
     * Huidashu is a String kept apart from HuidaLiebiao, and the class never compares it with the
     * list's size, so the two can disagree.
     */
    private String Huidashu;
    private String ShifouBeicaina;
//返回过来的好多的回答
    private List<JB_Answer> HuidaLiebiao;
    private String WentiBiaoti;
    /**
     * WentiNeirong is the only reference field given a starting value, an empty string, so its
     * getter returns "" rather than null until set; setWentiNeirong can still store null.
     */
    private String WentiNeirong="";
    private String ChuangjianShijian;
    private String Shangjian;
//    存放原图的地址
    private String[] YuantuURL;
//    存放小图的地址
    private String[] XiaotuURL;
    /**
     * ZiyuanWenjianSVMArray is a single String, not an array, and the class does not split it into
     * items.
     */
    private String ZiyuanWenjianSVMArray;

    private String WentiTupians;
    /**
     * CustomerType is a primitive int, so it reads 0 until set, while the String fields read null.
     */
    private int CustomerType;

    public int getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }

    public String getWentiTupians() {
        return WentiTupians;
    }

    public void setWentiTupians(String wentiTupians) {
        WentiTupians = wentiTupians;
    }

    public String getShangjian() {
        return Shangjian;
    }

    public void setShangjian(String shangjian) {
        Shangjian = shangjian;
    }

    public String getShifouBeicaina() {
        return ShifouBeicaina;
    }

    public void setShifouBeicaina(String shifouBeicaina) {
        ShifouBeicaina = shifouBeicaina;
    }

    public String getID() {
        return ID;
    }

    /**
     * this.ID is required because the parameter hides the field; without it the assignment would
     * only touch the parameter.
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

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getChuangjianShijian() {
        return ChuangjianShijian;
    }

    public void setChuangjianShijian(String chuangjianShijian) {
        ChuangjianShijian = chuangjianShijian;
    }

    public String getKemuID() {
        return KemuID;
    }

    public void setKemuID(String kemuID) {
        KemuID = kemuID;
    }

    public String getFaburenKeyID() {
        return FaburenKeyID;
    }

    public void setFaburenKeyID(String faburenKeyID) {
        FaburenKeyID = faburenKeyID;
    }

    public String getKemuMingcheng() {
        return KemuMingcheng;
    }

    public void setKemuMingcheng(String kemuMingcheng) {
        KemuMingcheng = kemuMingcheng;
    }

    public String getNianjiID() {
        return NianjiID;
    }

    public void setNianjiID(String nianjiID) {
        NianjiID = nianjiID;
    }

    public String getNianjiMingcheng() {
        return NianjiMingcheng;
    }

    public void setNianjiMingcheng(String nianjiMingcheng) {
        NianjiMingcheng = nianjiMingcheng;
    }

    public String getWentiId() {
        return WentiId;
    }

    public void setWentiId(String wentiId) {
        WentiId = wentiId;
    }

    public String getWentiZhuangtai() {
        return WentiZhuangtai;
    }

    public void setWentiZhuangtai(String wentiZhuangtai) {
        WentiZhuangtai = wentiZhuangtai;
    }

    public String getWentiZhuangtaiMingcheng() {
        return WentiZhuangtaiMingcheng;
    }

    public void setWentiZhuangtaiMingcheng(String wentiZhuangtaiMingcheng) {
        WentiZhuangtaiMingcheng = wentiZhuangtaiMingcheng;
    }

    public String[] getXiaotuURL() {
        return XiaotuURL;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later edits to that array show
     * through getXiaotuURL; setYuantuURL behaves the same way.
     */
    public void setXiaotuURL(String[] xiaotuURL) {
        XiaotuURL = xiaotuURL;
    }

    public String[] getYuantuURL() {
        return YuantuURL;
    }

    public void setYuantuURL(String[] yuantuURL) {
        YuantuURL = yuantuURL;
    }

    public String getZiyuanWenjianSVMArray() {
        return ZiyuanWenjianSVMArray;
    }

    public void setZiyuanWenjianSVMArray(String ziyuanWenjianSVMArray) {
        ZiyuanWenjianSVMArray = ziyuanWenjianSVMArray;
    }

    public String getFaburenId() {
        return FaburenId;
    }

    public void setFaburenId(String faburenId) {
        FaburenId = faburenId;
    }

    public String getFaburenNicheng() {
        return FaburenNicheng;
    }

    public void setFaburenNicheng(String faburenNicheng) {
        FaburenNicheng = faburenNicheng;
    }

    public String getFaburenTouxiang() {
        return FaburenTouxiang;
    }

    public void setFaburenTouxiang(String faburenTouxiang) {
        FaburenTouxiang = faburenTouxiang;
    }

    public String getHuidashu() {
        return Huidashu;
    }

    public void setHuidashu(String huidashu) {
        Huidashu = huidashu;
    }

    public String getShangjin() {
        return Shangjin;
    }

    public void setShangjin(String shangjin) {
        Shangjin = shangjin;
    }

    public String getWentiBiaoti() {
        return WentiBiaoti;
    }

    public void setWentiBiaoti(String wentiBiaoti) {
        WentiBiaoti = wentiBiaoti;
    }

    public String getWentiNeirong() {
        return WentiNeirong;
    }

    public void setWentiNeirong(String wentiNeirong) {
        WentiNeirong = wentiNeirong;
    }

    /**
     * Returns the stored list itself, or null if setHuidaLiebiao was never called, so adding to or
     * removing from the result changes this record's list directly.
     */
    public List<JB_Answer> getHuidaLiebiao() {
        return HuidaLiebiao;
    }

    public void setHuidaLiebiao(List<JB_Answer> huidaLiebiao) {
        HuidaLiebiao = huidaLiebiao;
    }
}
