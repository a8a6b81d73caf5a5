/*
 * A mutable holder of seven String values, each with a public getter and setter. There is no
 * validation and no default, so any value not yet set reads as null.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch;

public class JB_DianPingLieBiao {
    private String BCommentID;
    private String BCommentTitle;
    private String BKeyID;
    private String Content;
    private String CreatedTime;
    private String ID;
    private String KeyID;

    public String getBKeyID() {
        return BKeyID;
    }

    /**
     * Four setters (BKeyID, ID, BCommentID, BCommentTitle) take a parameter spelled exactly like
     * their field, so they must write through this.; dropping it would leave the field unchanged.
     * The other three rely on the lower-case first letter of their parameter.
     */
    public void setBKeyID(String BKeyID) {
        this.BKeyID = BKeyID;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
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

    public String getBCommentID() {
        return BCommentID;
    }

    public void setBCommentID(String BCommentID) {
        this.BCommentID = BCommentID;
    }

    public String getBCommentTitle() {
        return BCommentTitle;
    }

    public void setBCommentTitle(String BCommentTitle) {
        this.BCommentTitle = BCommentTitle;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
