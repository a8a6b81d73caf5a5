/*
 * A mutable holder of nine String values, each exposed by a public getter and setter that store
 * and return the value as given. Every field is null until it is set.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch;

public class JB_ZiXunLieBiao {
    /**
     * CommentCount, ShoucangCount and ZanCount are kept as text. Any numeric use means parsing,
     * computing and setting a new String, and Integer.parseInt on null or non-numeric text throws
     * NumberFormatException in the caller.
     */
    private String CommentCount;
    private String Content;
    private String CreatedTime;
    private String ID;
    private String ImgPath;
    private String KeyID;
    private String ShoucangCount;
    private String Title;
    private String ZanCount;

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getID() {
        return ID;
    }

    /**
     * Only setID writes through this., because only its parameter matches the field name exactly.
     * The other setters rely on the lower-case first letter of their parameter.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getShoucangCount() {
        return ShoucangCount;
    }

    public void setShoucangCount(String shoucangCount) {
        ShoucangCount = shoucangCount;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getZanCount() {
        return ZanCount;
    }

    public void setZanCount(String zanCount) {
        ZanCount = zanCount;
    }
}
