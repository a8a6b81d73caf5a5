/*
 * Holds one reply record as plain fields with getters and setters. AnswerPagerFragment fills a
 * list of these from a JSON array with Gson, which matches JSON keys to these capitalised field
 * names such as Content and KeyID. AnswerViewHolder then reads them to draw one list row.
 */
package com.fenvitra.jingzhieducation.qa;

/**
 * 类名称 ： Answer
 * 类简述 ： 回复实体类
 */
public class Answer {

    /**回复时间*/
    private String CreatedTime;
    /**回复ID*/
    private int ID;
    /**问题编号*/
    private String KeyID;
    /**回复状态*/
    private int AnswerStatus;
    /**回复内容*/
    private String Content;
    /**年级*/
    private String GradeName;
    /**
     * The list row picks its status label from this value, not from AnswerStatus: 1, 2 and 5 show
     * a label, and any other value hides it.
     */
    private int JZStatus;
    /**
     * Gson fills this only from a JSON key spelled exactly SubJectName, so renaming the field
     * leaves it null after parsing.
     */
    private String SubJectName;

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        this.CreatedTime = createdTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        this.ID = iD;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        this.KeyID = keyID;
    }

    public int getAnswerStatus() {
        return AnswerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.AnswerStatus = answerStatus;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        this.GradeName = gradeName;
    }

    public int getJZStatus() {
        return JZStatus;
    }

    public void setJZStatus(int jZStatus) {
        this.JZStatus = jZStatus;
    }

    public String getSubJectName() {
        return SubJectName;
    }

    public void setSubJectName(String subJectName) {
        this.SubJectName = subJectName;
    }

}
