/*
 * Holds one record as twenty-four private String fields, each reached only through its own getter
 * and setter, which store and return the value unchanged. Most fields are declared after all the
 * accessors, which Java allows because field order does not affect access. Several values come in
 * pairs, such as an Id field beside a KeyID field, or a field beside a same-prefixed ...Mingcheng
 * field. The class keeps each pair independent: setting one member never updates or checks the
 * other.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

public class JB_StudentMyBuKe {
    private String XueshengKeyID;
    private String XueshengNicheng;
    private String XueshengTouxiang;
    /**
     * Starts null like every other field, because the no-arg constructor that Java supplies sets
     * nothing.
     */
    private String BekeZongjia;

    public String getJiaoshiKeyID() {
        return JiaoshiKeyID;
    }

    public void setJiaoshiKeyID(String jiaoshiKeyID) {
        JiaoshiKeyID = jiaoshiKeyID;
    }

    /**
     * JiaoshiKeyID and JiaoshiId are separate fields with separate setters, and neither is derived
     * from the other, so a caller that needs both must set both.
     */
    private String JiaoshiKeyID;
    /**
     * Likewise kept apart from XueshengKeyID above; the class never compares the two values.
     */
    private String XueshengId;

    public String getXueshengKeyID() {
        return XueshengKeyID;
    }

    public void setXueshengKeyID(String xueshengKeyID) {
        XueshengKeyID = xueshengKeyID;
    }

    public String getXueshengId() {
        return XueshengId;
    }

    public void setXueshengId(String xueshengId) {
        XueshengId = xueshengId;
    }

    public String getXueshengNicheng() {
        return XueshengNicheng;
    }

    public void setXueshengNicheng(String xueshengNicheng) {
        XueshengNicheng = xueshengNicheng;
    }

    public String getXueshengTouxiang() {
        return XueshengTouxiang;
    }

    public void setXueshengTouxiang(String xueshengTouxiang) {
        XueshengTouxiang = xueshengTouxiang;
    }

    public String getBekeZongjia() {
        return BekeZongjia;
    }

    public void setBekeZongjia(String bekeZongjia) {
        BekeZongjia = bekeZongjia;
    }

    /**
     * Returns only what setBekeZongjiaMingcheng stored. It is not computed from BekeZongjia, so
     * the two can disagree if only one is updated.
     */
    public String getBekeZongjiaMingcheng() {
        return BekeZongjiaMingcheng;
    }

    public void setBekeZongjiaMingcheng(String bekeZongjiaMingcheng) {
        BekeZongjiaMingcheng = bekeZongjiaMingcheng;
    }

    public String getBukeId() {
        return BukeId;
    }

    public void setBukeId(String bukeId) {
        BukeId = bukeId;
    }

    public String getBukeLeixing() {
        return BukeLeixing;
    }

    public void setBukeLeixing(String bukeLeixing) {
        BukeLeixing = bukeLeixing;
    }

    public String getBukeMingcheng() {
        return BukeMingcheng;
    }

    public void setBukeMingcheng(String bukeMingcheng) {
        BukeMingcheng = bukeMingcheng;
    }

    public String getBukeShichang() {
        return BukeShichang;
    }

    public void setBukeShichang(String bukeShichang) {
        BukeShichang = bukeShichang;
    }

    public String getBukeShichangMingcheng() {
        return BukeShichangMingcheng;
    }

    public void setBukeShichangMingcheng(String bukeShichangMingcheng) {
        BukeShichangMingcheng = bukeShichangMingcheng;
    }

    public String getJiaoshiId() {
        return JiaoshiId;
    }

    public void setJiaoshiId(String jiaoshiId) {
        JiaoshiId = jiaoshiId;
    }

    public String getJiaoshiMingcheng() {
        return JiaoshiMingcheng;
    }

    public void setJiaoshiMingcheng(String jiaoshiMingcheng) {
        JiaoshiMingcheng = jiaoshiMingcheng;
    }

    public String getJiaoshiTouxiang() {
        return JiaoshiTouxiang;
    }

    public void setJiaoshiTouxiang(String jiaoshiTouxiang) {
        JiaoshiTouxiang = jiaoshiTouxiang;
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

    public String getShijian() {
        return Shijian;
    }

    public void setShijian(String shijian) {
        Shijian = shijian;
    }

    public String getXuqiu() {
        return Xuqiu;
    }

    public void setXuqiu(String xuqiu) {
        Xuqiu = xuqiu;
    }

    public String getYuyueId() {
        return YuyueId;
    }

    public void setYuyueId(String yuyueId) {
        YuyueId = yuyueId;
    }

    /**
     * YuyueZhuangtai and YuyueZhuangtaiMingcheng are both plain Strings set independently. Nothing
     * here maps one to the other, unlike the int status handling in JB_QADetail.
     */
    public String getYuyueZhuangtai() {
        return YuyueZhuangtai;
    }

    public void setYuyueZhuangtai(String yuyueZhuangtai) {
        YuyueZhuangtai = yuyueZhuangtai;
    }

    public String getYuyueZhuangtaiMingcheng() {
        return YuyueZhuangtaiMingcheng;
    }

    public void setYuyueZhuangtaiMingcheng(String yuyueZhuangtaiMingcheng) {
        YuyueZhuangtaiMingcheng = yuyueZhuangtaiMingcheng;
    }

    /**
     * The remaining fields are declared here, after the accessors. They default to null, so any
     * getter called before its setter returns null.
     */
    private String BekeZongjiaMingcheng;
    private String BukeId;
    private String BukeLeixing;
    private String BukeMingcheng;
    private String BukeShichang;
    private String BukeShichangMingcheng;
    private String JiaoshiId;
    private String JiaoshiMingcheng;
    private String JiaoshiTouxiang;
    private String KemuId;
    private String KemuMingcheng;
    private String NianjiId;
    private String NianjiMingcheng;
    private String Shijian;
    private String Xuqiu;
    private String YuyueId;
    private String YuyueZhuangtai;
    private String YuyueZhuangtaiMingcheng;








}
