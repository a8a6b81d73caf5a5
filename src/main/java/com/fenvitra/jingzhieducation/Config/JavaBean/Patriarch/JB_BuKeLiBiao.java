/*
 * A mutable record of twenty-one text values, each kept in a private String field and reached only
 * through its own public getter and setter. No constructor is declared, so the implicit
 * no-argument constructor leaves every field null, and a getter called before its setter returns
 * null. The accessors do no validation, trimming or conversion: whatever String goes in, including
 * null or empty, comes back unchanged. Equality and hashing come from Object, so two instances
 * holding identical values are still unequal and count as distinct keys in a hash-based
 * collection.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch;

public class JB_BuKeLiBiao {
    /**
     * Every field name starts with an upper-case letter, so the JavaBeans property name derived
     * from an accessor differs from the field name. For example, getBekeZongjia gives the property
     * bekeZongjia, while code that reflects over fields sees BekeZongjia.
     */
    private String BekeZongjia;
    private String BekeZongjiaMingcheng;
    private String BukeId;
    private String BukeLeixing;
    private String BukeMingcheng;
    /**
     * Held as text like every other field. A caller that wants a number must parse it, and parsing
     * null or non-numeric text fails in that caller, not here.
     */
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
    private String XueshengId;
    private String XueshengTouxiang;
    private String Xuqiu;
    private String YuyueId;
    private String YuyueZhuangtai;
    private String YuyueZhuangtaiMingcheng;

    public String getBekeZongjia() {
        return BekeZongjia;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is what
     * lets a plain assignment reach the field. If the parameter were renamed to match the field
     * exactly, this line would assign the parameter to itself unless this. were added. All setters
     * in this class rely on that case difference.
     */
    public void setBekeZongjia(String bekeZongjia) {
        BekeZongjia = bekeZongjia;
    }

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

    public String getXueshengId() {
        return XueshengId;
    }

    public void setXueshengId(String xueshengId) {
        XueshengId = xueshengId;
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

    public String getYuyueId() {
        return YuyueId;
    }

    public void setYuyueId(String yuyueId) {
        YuyueId = yuyueId;
    }

    public String getYuyueZhuangtai() {
        return YuyueZhuangtai;
    }

    public void setYuyueZhuangtai(String yuyueZhuangtai) {
        YuyueZhuangtai = yuyueZhuangtai;
    }

    public String getYuyueZhuangtaiMingcheng() {
        return YuyueZhuangtaiMingcheng;
    }

    /**
     * A setter only stores the reference. Because String is immutable, the stored value cannot
     * change afterwards through the caller's variable.
     */
    public void setYuyueZhuangtaiMingcheng(String yuyueZhuangtaiMingcheng) {
        YuyueZhuangtaiMingcheng = yuyueZhuangtaiMingcheng;
    }
}
