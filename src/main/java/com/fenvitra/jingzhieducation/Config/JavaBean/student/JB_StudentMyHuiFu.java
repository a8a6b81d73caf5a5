/*
 * Holds one record as nine private fields with plain getter and setter pairs: CustomerType is an
 * int that defaults to 0, and the other eight are Strings that default to null.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

public class JB_StudentMyHuiFu {
    /**
     * An int like the field of the same name in JB_QADetail, so an unset value reads as 0 rather
     * than null and cannot signal absence.
     */
    private int CustomerType;
    private String CreatedTime;
    /**
     * AnswerStatus and JZStatus are Strings, not ints, so no status mapping or range check happens
     * here; their values pass through exactly as set.
     */
    private String AnswerStatus;
    private String Content;
    private String GradeName;
    private String ID;
    private String JZStatus;
    private String KeyID;
    private String SubJectName;

    public int getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getAnswerStatus() {
        return AnswerStatus;
    }

    public void setAnswerStatus(String answerStatus) {
        AnswerStatus = answerStatus;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getJZStatus() {
        return JZStatus;
    }

    public void setJZStatus(String JZStatus) {
        this.JZStatus = JZStatus;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }

    public String getSubJectName() {
        return SubJectName;
    }

    public void setSubJectName(String subJectName) {
        SubJectName = subJectName;
    }


}
