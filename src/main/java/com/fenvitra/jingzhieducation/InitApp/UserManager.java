/*
 * Holds one user's profile and login state as a serializable bean of private fields with plain
 * getters and setters, plus role codes and predicates over them. Most String fields start as empty
 * strings and ints as 0 or -1, so a fresh instance has an empty ticket and no role.
 * StartAppActivity sets userIdentity from the STUDENT, TEACHER and PARENT constants and reads the
 * ticket to decide whether to skip role selection. No setter validates or normalises its input.
 */
package com.fenvitra.jingzhieducation.InitApp;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so adding, removing or retyping fields changes
 * the default serialized form.
 */
public class UserManager implements Serializable {


    /**
     * Both constants equal 1, and none of this class's methods compares against either.
     */
    public static final int ShimingRenzheng = 1;
    public static final int RealNameOK = 1;


    /**
     * Codes stored in userIdentity and tested by the is* predicates; StartAppActivity switches on
     * these same values, so changing one changes its routing too.
     */
    public static final int STUDENT = 2;
    public static final int TEACHER = 3;
    public static final int PARENT = 4;

    private int HangYeId;
    /**
     * HangYeMiaoShu and ZhiYe have no initializer and so read as null until set, unlike the
     * empty-string fields below.
     */
    private String HangYeMiaoShu;
    private String ZhiYe;
    private int ShifouShimingRenzheng;
    private String Xingming = "";

    private String XuexiaoId = "";        //学校Id
    private String Xuexiao = "";          //学校名称
    private String Yonghuming = "";       //用户名
    private String Shoujihao = "";        //手机号
    private String Touxiang = "";         //头像
    private String Nicheng = "";          //昵称
    private String Xingbie = "";          //性别Id，对应WebApiTools.MAN、WebApiTools.WOMAN
    private String XingbieMingcheng = ""; //性别描述
    private String Shengri = "";          //生日，字符串格式：20160108
    private int YonghuId = 0;           //用户Id

    /**
     * 简历最后生成id
     */
    private String YonghuKey = "";
    /**
     * 别的用户最后生成id
     */
    private String DengluKey = "";

    /**
     * 用户身份凭证,登录成功后服务器返回
     */
    private String Ticket = "";

    /**
     * 1老师 2学生 3家长
     */
    private int ShenfenId = -1;
    /**
     * Kept apart from ShenfenId above, whose documented numbering (1, 2, 3) differs from the
     * STUDENT/TEACHER/PARENT codes (2, 3, 4) stored here, and no method converts between them; -1
     * means no role chosen.
     */
    private int userIdentity = -1;

    /**
     * 学生Id  学生信息对象有效
     */
    private String XueshengId = "";
    /**
     * 年级Id  学生信息对象有效
     */
    private String Nianji = "";
    /**
     * 年级名称  学生信息对象有效
     */
    private String NianjiMingcheng = "";
    /**
     * 班级Id  学生信息对象有效
     */
    private String Banji = "";
    /**
     * 班级名称  学生信息对象有效
     */
    private String BanjiMingcheng = "";
    /**
     * 老师身份类型  老师信息对象有效
     * “班主任” “任课老师” 等
     */
    private String ShenfenLeixing = "";
    /**
     * 个人简介  老师信息对象有效
     */
    private String GerenJianjie = "";


    /**
     * Each predicate is an exact match on userIdentity, so at most one is true, and for any value
     * outside 2 to 4, including the default -1, all three are false.
     */
    public boolean isStudent() {

        return userIdentity == STUDENT;
    }

    public boolean isTeacher() {
        return userIdentity == TEACHER;
    }

    public boolean isParent() {
        return userIdentity == PARENT;
    }


    public int getHangYeId() {
        return HangYeId;
    }

    public void setHangYeId(int hangYeId) {
        HangYeId = hangYeId;
    }

    public String getHangYeMiaoShu() {
        return HangYeMiaoShu;
    }

    public void setHangYeMiaoShu(String hangYeMiaoShu) {
        HangYeMiaoShu = hangYeMiaoShu;
    }

    public String getZhiYe() {
        return ZhiYe;
    }

    public void setZhiYe(String zhiYe) {
        ZhiYe = zhiYe;
    }

    public int getShifouShimingRenzheng() {
        return ShifouShimingRenzheng;
    }

    public void setShifouShimingRenzheng(int shifouShimingRenzheng) {
        ShifouShimingRenzheng = shifouShimingRenzheng;
    }

    public String getXingming() {
        return Xingming;
    }

    public void setXingming(String xingming) {
        Xingming = xingming;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    /**
     * Accepts any int without checking it against the role constants; StartAppActivity stores the
     * chosen role here before navigating.
     */
    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getYonghuId() {
        return YonghuId;
    }

    public void setYonghuId(int yonghuId) {
        YonghuId = yonghuId;
    }

    public String getXuexiaoId() {
        return XuexiaoId;
    }

    public void setXuexiaoId(String xuexiaoId) {
        XuexiaoId = xuexiaoId;
    }

    public String getXuexiao() {
        return Xuexiao;
    }

    public void setXuexiao(String xuexiao) {
        Xuexiao = xuexiao;
    }

    public String getYonghuming() {
        return Yonghuming;
    }

    public void setYonghuming(String yonghuming) {
        Yonghuming = yonghuming;
    }

    public String getShoujihao() {
        return Shoujihao;
    }

    public void setShoujihao(String shoujihao) {
        Shoujihao = shoujihao;
    }

    public String getTouxiang() {
        return Touxiang;
    }

    public void setTouxiang(String touxiang) {
        Touxiang = touxiang;
    }

    public String getNicheng() {
        return Nicheng;
    }

    public void setNicheng(String nicheng) {
        Nicheng = nicheng;
    }

    public String getXingbie() {
        return Xingbie;
    }

    public void setXingbie(String xingbie) {
        Xingbie = xingbie;
    }

    public String getXingbieMingcheng() {
        return XingbieMingcheng;
    }

    public void setXingbieMingcheng(String xingbieMingcheng) {
        XingbieMingcheng = xingbieMingcheng;
    }

    public String getShengri() {
        return Shengri;
    }

    public void setShengri(String shengri) {
        Shengri = shengri;
    }

    public String getYonghuKey() {
        return YonghuKey;
    }

    public void setYonghuKey(String yonghuKey) {
        YonghuKey = yonghuKey;
    }

    public String getDengluKey() {
        return DengluKey;
    }

    public void setDengluKey(String dengluKey) {
        DengluKey = dengluKey;
    }

    public String getTicket() {
        return Ticket;
    }

    /**
     * Accepts null, which StartAppActivity treats the same as any non-empty ticket.
     */
    public void setTicket(String ticket) {
        Ticket = ticket;
    }

    /**
     * ShenfenId is independent of userIdentity; setting one leaves the other untouched.
     */
    public void setShenfenId(int shenfenId) {
        this.ShenfenId = shenfenId;
    }

    public int getShenfenId() {
        return this.ShenfenId;
    }

    public String getXueshengId() {
        return XueshengId;
    }

    public void setXueshengId(String xueshengId) {
        XueshengId = xueshengId;
    }

    public String getNianji() {
        return Nianji;
    }

    public void setNianji(String nianji) {
        Nianji = nianji;
    }

    public String getNianjiMingcheng() {
        return NianjiMingcheng;
    }

    public void setNianjiMingcheng(String nianjiMingcheng) {
        NianjiMingcheng = nianjiMingcheng;
    }

    public String getBanji() {
        return Banji;
    }

    public void setBanji(String banji) {
        Banji = banji;
    }

    public String getBanjiMingcheng() {
        return BanjiMingcheng;
    }

    public void setBanjiMingcheng(String banjiMingcheng) {
        BanjiMingcheng = banjiMingcheng;
    }

    public String getShenfenLeixing() {
        return ShenfenLeixing;
    }

    public void setShenfenLeixing(String shenfenLeixing) {
        ShenfenLeixing = shenfenLeixing;
    }

    public String getGerenJianjie() {
        return GerenJianjie;
    }

    /**
     * Like the other String setters, stores the given reference directly, so passing null replaces
     * the empty-string default with null.
     */
    public void setGerenJianjie(String gerenJianjie) {
        GerenJianjie = gerenJianjie;
    }
}
