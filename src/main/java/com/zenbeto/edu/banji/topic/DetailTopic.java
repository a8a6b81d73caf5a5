/*
 * One topic with its files and replies, filled reflectively from JSON. Without setters, each field
 * gets its value only from a key that matches its capitalised name exactly. For that reason the
 * misspelled CustImgPaht must stay spelled as it is.
 */
package com.zenbeto.edu.banji.topic;

import java.util.List;

/**
 * A class topic with its files and replies (GetGambitDetail). The author's avatar key is
 * spelled CustImgPaht.
 */
public class DetailTopic {
    private int ID;
    private String Title;
    private String NickName;
    private String CreateTime;
    private String Content;
    /**
     * The reply count is kept as the text received, so it has to be parsed before any comparison
     * or arithmetic.
     */
    private String ReplyNum;
    private String CustImgPaht;
    private String CustomerKey;
    private int CustomerType;
    /**
     * These lists are null when the JSON has no such key, because nothing else initialises them.
     */
    private List<CommentDetail> CommentList;
    private List<FileDetail> FileList;

    public int getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getNickName() {
        return NickName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getContent() {
        return Content;
    }

    public String getReplyNum() {
        return ReplyNum;
    }

    public String getCustImgPaht() {
        return CustImgPaht;
    }

    public String getCustomerKey() {
        return CustomerKey;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public List<CommentDetail> getCommentList() {
        return CommentList;
    }

    public List<FileDetail> getFileList() {
        return FileList;
    }
}
