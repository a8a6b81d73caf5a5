/*
 * Holds one record's values as private fields, each read and written only through a matching
 * getter and setter that assign it directly, with no checks or conversion. Several values appear
 * in pairs: a number or id field next to a String field of the same stem with a Mingcheng suffix,
 * such as BukeShichang and BukeShichangMingcheng. Unset ints read as 0, doubles as 0.0 and Strings
 * as null.
 */
package com.fenvitra.jingzhieducation.buke;

public class MyBuke {

    /**
     * This field's stem is spelled Beke, not Buke, and its getter and setter keep that spelling;
     * code or JSON that refers to it must use the same name.
     */
    private double BekeZongjia;
    private String BekeZongjiaMingcheng;
    /**
     * The id fields are plain ints, so a missing id cannot be told apart from an id of 0.
     */
    private int BukeId;
    private int BukeLeixing;
    private String BukeMingcheng;
    private double BukeShichang;
    private String BukeShichangMingcheng;
    private int JiaoshiId;
    /**
     * The KeyID fields are Strings, held separately from the int id of the same party, so both
     * forms of reference are kept together.
     */
    private String JiaoshiKeyID;
    private String JiaoshiMingcheng;
    private String JiaoshiTouxiang;
    private int KemuId;
    private String KemuMingcheng;
    private int NianjiId;
    private String NianjiMingcheng;
    /**
     * Kept as a String, with no parsing or format check applied here.
     */
    private String Shijian;
    private int XueshengId;
    private String XueshengKeyID;
    private String XueshengNicheng;
    private String XueshengTouxiang;
    private String Xuqiu;
    private int YuyueId;
    /**
     * Stored as an int, with its display text held separately in YuyueZhuangtaiMingcheng; setting
     * one does not update the other.
     */
    private int YuyueZhuangtai;
    private String YuyueZhuangtaiMingcheng;

    /**
     * Gson's default field naming matches JSON keys to field names exactly, so these capitalized
     * field names are the keys such a parse would read.
     */
    public double getBekeZongjia() {
        return BekeZongjia;
    }

    public void setBekeZongjia(double bekeZongjia) {
        BekeZongjia = bekeZongjia;
    }

    public String getBekeZongjiaMingcheng() {
        return BekeZongjiaMingcheng;
    }

    public void setBekeZongjiaMingcheng(String bekeZongjiaMingcheng) {
        BekeZongjiaMingcheng = bekeZongjiaMingcheng;
    }

    public int getBukeId() {
        return BukeId;
    }

    public void setBukeId(int bukeId) {
        BukeId = bukeId;
    }

    public int getBukeLeixing() {
        return BukeLeixing;
    }

    public void setBukeLeixing(int bukeLeixing) {
        BukeLeixing = bukeLeixing;
    }

    public String getBukeMingcheng() {
        return BukeMingcheng;
    }

    public void setBukeMingcheng(String bukeMingcheng) {
        BukeMingcheng = bukeMingcheng;
    }

    public double getBukeShichang() {
        return BukeShichang;
    }

    public void setBukeShichang(double bukeShichang) {
        BukeShichang = bukeShichang;
    }

    public String getBukeShichangMingcheng() {
        return BukeShichangMingcheng;
    }

    public void setBukeShichangMingcheng(String bukeShichangMingcheng) {
        BukeShichangMingcheng = bukeShichangMingcheng;
    }

    public int getJiaoshiId() {
        return JiaoshiId;
    }

    public void setJiaoshiId(int jiaoshiId) {
        JiaoshiId = jiaoshiId;
    }

    public String getJiaoshiKeyID() {
        return JiaoshiKeyID;
    }

    public void setJiaoshiKeyID(String jiaoshiKeyID) {
        JiaoshiKeyID = jiaoshiKeyID;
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

    public int getKemuId() {
        return KemuId;
    }

    public void setKemuId(int kemuId) {
        KemuId = kemuId;
    }

    public String getKemuMingcheng() {
        return KemuMingcheng;
    }

    public void setKemuMingcheng(String kemuMingcheng) {
        KemuMingcheng = kemuMingcheng;
    }

    public int getNianjiId() {
        return NianjiId;
    }

    public void setNianjiId(int nianjiId) {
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

    public int getXueshengId() {
        return XueshengId;
    }

    public void setXueshengId(int xueshengId) {
        XueshengId = xueshengId;
    }

    public String getXueshengKeyID() {
        return XueshengKeyID;
    }

    public void setXueshengKeyID(String xueshengKeyID) {
        XueshengKeyID = xueshengKeyID;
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

    public String getXuqiu() {
        return Xuqiu;
    }

    public void setXuqiu(String xuqiu) {
        Xuqiu = xuqiu;
    }

    public int getYuyueId() {
        return YuyueId;
    }

    public void setYuyueId(int yuyueId) {
        YuyueId = yuyueId;
    }

    public int getYuyueZhuangtai() {
        return YuyueZhuangtai;
    }

    public void setYuyueZhuangtai(int yuyueZhuangtai) {
        YuyueZhuangtai = yuyueZhuangtai;
    }

    public String getYuyueZhuangtaiMingcheng() {
        return YuyueZhuangtaiMingcheng;
    }

    public void setYuyueZhuangtaiMingcheng(String yuyueZhuangtaiMingcheng) {
        YuyueZhuangtaiMingcheng = yuyueZhuangtaiMingcheng;
    }
}
