/*
 * Holds one course review as mutable text and integer fields, each with one getter and setter that
 * read or overwrite it with no checks or conversion. Unset int fields read as 0 and unset String
 * fields as null, so callers must handle both before display or comparison.
 */
package com.zenbeto.edu.live;

public class Comment {
    /**
     * Integer score; stays 0 until set, so 0 cannot tell "no score" from a real zero.
     */
    private int CommentScore;    //	评分
    private String Content;    //	评课内容
    /**
     * Time is kept as the raw string; nothing here parses or validates it.
     */
    private String CreateTime;//	评课时间
    private int CustomerID ;//	用户ID
    private int CustomerType;//	用户类型
    private int Id ;//	评课ID
    /**
     * Key identifier kept as text, unlike the integer Id, so comparisons must use equals rather
     * than ==.
     */
    private String KeyID;
    private String KeyWords;    //	关键字
    private String Name;    //	用户姓名
    private String PathImg;//	学生头像路径
    public int getCommentScore() {
        return CommentScore;
    }
    public void setCommentScore(int commentScore) {
        CommentScore = commentScore;
    }
    public String getContent() {
        return Content;
    }
    public void setContent(String content) {
        Content = content;
    }
    public String getCreateTime() {
        return CreateTime;
    }
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
    public int getCustomerID() {
        return CustomerID;
    }
    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }
    public int getCustomerType() {
        return CustomerType;
    }
    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public String getKeyWords() {
        return KeyWords;
    }
    public void setKeyWords(String keyWords) {
        KeyWords = keyWords;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public String getPathImg() {
        return PathImg;
    }
    public void setPathImg(String pathImg) {
        PathImg = pathImg;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }
}
