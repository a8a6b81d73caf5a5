/*
 * Serializable model of one person's membership in a class, which BanjiMemberActivity fills from
 * JSON with Gson and the member row holders display. It carries the audit state, class and grade
 * labels, the person's identity (id, key, key id, type, avatar, nickname), teacher subject data,
 * an appraising flag and a selection flag. Accessors only copy fields in and out, and toString
 * yields the nickname.
 */
package com.zenbeto.edu.banji.member;

import java.io.Serializable;

public class BanjiMember implements Serializable
{
    /**
     * Codes for AuditStatus: not joined, audit passed, audit pending; nothing in this class checks
     * that AuditStatus holds one of them.
     */
    public static final int STATUS_NOT_JOIN = 0;
    public static final int STATUS_AUDITED  = 1;
    public static final int STATUS_AUDITING = 2;

    private int    AuditStatus;
    /**
     * Text label kept apart from the numeric AuditStatus, so the two are not kept in step here.
     */
    private String AuditStatusDes;
    private int    ClassID;
    private String ClassName;
    private int    CustomerID;
    private String CustomerImgPath;
    private String CustomerKey;
    private int    CustomerType;
    private String GradeName;
    private String Graduation;
    private String NickName;
    private String CreateTime;
    private String HandleTime;
    private String SubjectName;
    private String TeacherGrade;
    /**
     * SchoolMemberViewHolder treats this as a flag: exactly 1 shows the marker image, any other
     * value hides it.
     */
    private int IsAppraising;
    private int ID;
    /**
     * SchoolMemberViewHolder's row click passes this key with a fixed type of 3 instead of
     * CustomerType and CustomerKey.
     */
    private String CustomerKeyID;
    /**
     * Selection state held as an int rather than a boolean; nothing here limits it to 0 or 1.
     */
    private int isSelect;

    public int getisSelect() {
        return isSelect;
    }

    public void setisSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getCustomerKeyID() {
        return CustomerKeyID;
    }

    public void setCustomerKeyID(String customerKeyID) {
        CustomerKeyID = customerKeyID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getTeacherGrade() {
        return TeacherGrade;
    }

    public void setTeacherGrade(String teacherGrade) {
        TeacherGrade = teacherGrade;
    }

    public int getIsAppraising() {
        return IsAppraising;
    }

    public void setIsAppraising(int isAppraising) {
        IsAppraising = isAppraising;
    }

    /**
     * Returns the nickname alone, so anything that prints the object shows the name, or null when
     * NickName is unset.
     */
    @Override
    public String toString() {
        return NickName;
    }

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getAuditStatusDes() {
        return AuditStatusDes;
    }

    public void setAuditStatusDes(String auditStatusDes) {
        AuditStatusDes = auditStatusDes;
    }

    public int getClassID() {
        return ClassID;
    }

    public void setClassID(int classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public String getCustomerImgPath() {
        return CustomerImgPath;
    }

    public void setCustomerImgPath(String customerImgPath) {
        CustomerImgPath = customerImgPath;
    }

    public String getCustomerKey() {
        return CustomerKey;
    }

    public void setCustomerKey(String customerKey) {
        CustomerKey = customerKey;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getGraduation() {
        return Graduation;
    }

    public void setGraduation(String graduation) {
        Graduation = graduation;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getHandleTime() {
        return HandleTime;
    }

    public void setHandleTime(String handleTime) {
        HandleTime = handleTime;
    }


}
