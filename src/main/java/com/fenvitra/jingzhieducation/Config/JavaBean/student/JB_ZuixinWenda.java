/*
 * Holds one record as String fields with plain getters and setters and no validation or defaults,
 * so each field reads null until set. Many field names match JB_WenDaData, but this class has no
 * ID, KeyID, CreatedTime or answer list. It keeps only the single WentiTupians String, with no
 * YuantuURL or XiaotuURL arrays.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

public class JB_ZuixinWenda {
    private String ChuangjianShijian;
    private String FaburenId;
    private String FaburenNicheng;
    private String FaburenTouxiang;
    /**
     * Huidashu is text, so any numeric use needs parsing and a null check by the caller.
     */
    private String Huidashu;
    private String KemuID;
    private String NianjiID;
    private String Shangjian;
    /**
     * ShifouBeicaina and WentiZhuangtai are Strings, not booleans or enums, so any value passed in
     * is stored as given and comparisons must be string comparisons.
     */
    private String ShifouBeicaina;
    private String WentiBiaoti;
    private String WentiId;
    /**
     * WentiNeirong starts as null here, while the field of the same name in JB_WenDaData starts as
     * an empty string, so code copying between the two should not assume a non-null value.
     */
    private String WentiNeirong;
    /**
     * WentiTupians is one String, and the class does not split it into separate entries.
     */
    private String WentiTupians;
    private String WentiZhuangtai;
    private String WentiZhuangtaiMingcheng;



    public String getChuangjianShijian() {
        return ChuangjianShijian;
    }

    public void setChuangjianShijian(String chuangjianShijian) {
        ChuangjianShijian = chuangjianShijian;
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

    public String getKemuID() {
        return KemuID;
    }

    public void setKemuID(String kemuID) {
        KemuID = kemuID;
    }

    public String getNianjiID() {
        return NianjiID;
    }

    public void setNianjiID(String nianjiID) {
        NianjiID = nianjiID;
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

    public String getWentiBiaoti() {
        return WentiBiaoti;
    }

    public void setWentiBiaoti(String wentiBiaoti) {
        WentiBiaoti = wentiBiaoti;
    }

    public String getWentiId() {
        return WentiId;
    }

    public void setWentiId(String wentiId) {
        WentiId = wentiId;
    }

    public String getWentiNeirong() {
        return WentiNeirong;
    }

    public void setWentiNeirong(String wentiNeirong) {
        WentiNeirong = wentiNeirong;
    }

    public String getWentiTupians() {
        return WentiTupians;
    }

    public void setWentiTupians(String wentiTupians) {
        WentiTupians = wentiTupians;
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
}
