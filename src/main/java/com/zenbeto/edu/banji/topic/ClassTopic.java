/*
 * Holds one class topic: its text, author details, reply count, location, visibility flag and a
 * list of FileDetail entries. Reply count, coordinates and the visibility flag are kept as
 * strings; only ID is numeric. Getters and setters only read and write the fields, with no checks.
 */
package com.zenbeto.edu.banji.topic;

import java.util.List;

/**
 * Description：班级话题的本地Bean类
 */
public class ClassTopic {
    
    /**
     * The field names start with capitals and are accessed only through the matching getters and
     * setters.
     */
    private String Content; // 内容
    private String CustImgPath; // 头像
    private String CreateTime; // 创建时间
    private String NickName; // 昵称
    private String ReplyNum; // 评论个数
    private String CustomerType; // 用户类型
    private String CustomerID; // 用户id
    private String Title; // 标题
    private String Address; //地址
    private String Latitude; // 纬度
    private String Longitude; // 经度
    /**
     * Defaults to 0 until set.
     */
    private int ID; // 接口中的ID
    private String IsPublic; // 是否公开
    private String  CustomerKey;
    public String getCustomerKey() {
        return CustomerKey;
    }

    public void setCustomerKey(String customerKey) {
        CustomerKey = customerKey;
    }

    public String getIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(String isPublic) {
        IsPublic = isPublic;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes through it change this topic;
     * it is null until setFileList is called.
     */
    public List<FileDetail> getFileList() {
        return FileList;
    }

    public void setFileList(List<FileDetail> fileList) {
        FileList = fileList;
    }

    private List<FileDetail> FileList; // 文件列表
    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCustImgPath() {
        return CustImgPath;
    }

    public void setCustImgPath(String custImgPath) {
        CustImgPath = custImgPath;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getReplyNum() {
        return ReplyNum;
    }

    public void setReplyNum(String replyNum) {
        ReplyNum = replyNum;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String toString() {
        // The text covers only content, avatar, time, nickname, reply count, user type, user id
        // and title. Address, coordinates, ID, IsPublic, CustomerKey and FileList are left out.
        return "ClassTopic [Content=" + Content + ", CustImgPath="
                + CustImgPath + ", CreateTime=" + CreateTime + ", NickName="
                + NickName + ", ReplyNum=" + ReplyNum + ", CustomerType="
                + CustomerType + ", CustomerID=" + CustomerID + ", Title="
                + Title + "]";
    }

    
}
