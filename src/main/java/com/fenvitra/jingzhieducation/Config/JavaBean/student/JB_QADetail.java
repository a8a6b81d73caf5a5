/*
 * Holds one question record with its attached answer list, and turns the integer status code into
 * a localized label. All state is private fields with plain get/set pairs and no validation. The
 * only derived value is getStatusString, which reads WentiZhuangtai and resolves one of five
 * string resources through APP.context. The nested answers are a List of JB_Huida, stored and
 * returned by reference, and the two String arrays are handled the same way.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

public class JB_QADetail {

    //问题状态 1，问题已关闭；2，问题已完成； 3，问题代采纳； 4，问题未支付 5,问题被采纳
    public static final int QUESTION_STATUS_GUANBI = 1;
    /**
     * The five codes are distinct ints from 1 to 5, and each one matches exactly one case in
     * getStatusString; a code added here without a matching case there makes that method return
     * null for it.
     */
    public static final int QUESTION_STATUS_WANCHENG = 2;
    public static final int QUESTION_STATUS_DAICAINA = 3;
    public static final int QUESTION_STATUS_WEIZHIFU = 4;
    public static final int QUESTION_STATUS_BEICAINA = 5;

    /**
     * Maps WentiZhuangtai to a display string by switching over the five constants. For example, a
     * value of 3 (QUESTION_STATUS_DAICAINA) yields
     * APP.context.getString(R.string.pending_accepted). Any other value matches no case, so status
     * stays null and null is returned; this includes the default 0 of a fresh instance whose
     * setter has not run. Callers must therefore handle null, and every matched case dereferences
     * the static APP.context.
     */
    public String getStatusString() {
        String status = null;
        // WentiZhuangtai is an int, so the switch compares values directly; the order of the cases
        // does not matter because every case ends in break.
        switch (WentiZhuangtai) {
            case QUESTION_STATUS_BEICAINA:
                status = APP.context.getString(R.string.accepted);
                break;
            case QUESTION_STATUS_DAICAINA:
                status = APP.context.getString(R.string.pending_accepted);
                break;
            case QUESTION_STATUS_GUANBI:
                status = APP.context.getString(R.string.closed);
                break;
            case QUESTION_STATUS_WANCHENG:
                status = APP.context.getString(R.string.finished);
                break;
            case QUESTION_STATUS_WEIZHIFU:
                status = APP.context.getString(R.string.unpaid);
                break;
        }
        return status;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }

    /**
     * Int fields default to 0 and String fields to null until their setters run. No constructor is
     * declared, so the implicit no-arg one leaves every field at that default except WentiNeirong.
     */
    private int CustomerType;
    private String SelectAnswerAmount;
    private String Shangjian;
    private String ShifouBeicaina;
    private String ID;
    private String KeyID;
    private String CreatedTime;
    private String ChuangjianShijian;
    private String KemuID;

    public String getFaburenKeyID() {
        return FaburenKeyID;
    }

    public void setFaburenKeyID(String faburenKeyID) {
        FaburenKeyID = faburenKeyID;
    }

    private String FaburenKeyID;
    private String KemuMingcheng;
    private String NianjiID;
    private String NianjiMingcheng;
    private int WentiId;
    /**
     * Raw status code read by getStatusString; it is independent of WentiZhuangtaiMingcheng, which
     * the class never derives from it or checks against it.
     */
    private int WentiZhuangtai;
    private String WentiZhuangtaiMingcheng;
    /**
     * Both arrays are stored and returned as the same reference, so writing into an array obtained
     * from a getter changes this object; nothing here checks that the two arrays have matching
     * lengths.
     */
    private String[] XiaotuURL;
    private String[] YuantuURL;
    private String ZiyuanWenjianSVMArray;
    private String FaburenId;
    private String FaburenNicheng;
    private String FaburenTouxiang;
    private String Huidashu;
    private String Shangjin;
    private String WentiBiaoti;

    public String getWentiTupians() {
        return WentiTupians;
    }

    public void setWentiTupians(String wentiTupians) {
        WentiTupians = wentiTupians;
    }

    private String WentiTupians;
    /**
     * Initialised to an empty string, so getWentiNeirong returns "" rather than null on a fresh
     * object; calling setWentiNeirong(null) still replaces it with null.
     */
    private String WentiNeirong = "";
    /**
     * Answer list held by reference with no copy; it is null until setHuidaLiebiao runs.
     */
    private List<JB_Huida> HuidaLiebiao;

    public String getSelectAnswerAmount() {
        return SelectAnswerAmount;
    }

    public void setSelectAnswerAmount(String selectAnswerAmount) {
        SelectAnswerAmount = selectAnswerAmount;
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

    public int getWentiId() {
        return WentiId;
    }

    public void setWentiId(int wentiId) {
        WentiId = wentiId;
    }

    public int getWentiZhuangtai() {
        return WentiZhuangtai;
    }

    /**
     * Accepts any int without a range check; values outside 1 to 5 make getStatusString return
     * null.
     */
    public void setWentiZhuangtai(int wentiZhuangtai) {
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
     * Returns the stored list itself, so adding or removing items through the returned list
     * changes this object's answers.
     */
    public List<JB_Huida> getHuidaLiebiao() {
        return HuidaLiebiao;
    }
    public void setHuidaLiebiao(List<JB_Huida> huidaLiebiao) {
        HuidaLiebiao = huidaLiebiao;
    }

}
