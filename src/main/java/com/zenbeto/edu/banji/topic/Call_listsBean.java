/*
 * Serializable holder of three int ids, a creation time, a member string, a nickname and a
 * NotToNum count, each with a plain getter and setter, so instances can travel in Intent extras or
 * Bundles.
 */
package com.zenbeto.edu.banji.topic;

import java.io.Serializable;

public class Call_listsBean implements Serializable {
    
    /**
     * ClassID, CustomerID and ID are separate int fields, and each reads as 0 until it is set.
     */
    private int ClassID;
    private String CreateTime;
    private int CustomerID;
    private int ID;
    private String Member;
    private String NickName;
    private int NotToNum;
    
    public void setClassID(int ClassID) {
        this.ClassID = ClassID;
    }
    
    public int getClassID() {
        return ClassID;
    }
    
    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
    
    public String getCreateTime() {
        return CreateTime;
    }
    
    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }
    
    public int getCustomerID() {
        return CustomerID;
    }
    
    public void setID(int ID) {
        this.ID = ID;
    }
    
    public int getID() {
        return ID;
    }
    
    public void setMember(String Member) {
        this.Member = Member;
    }
    
    public String getMember() {
        return Member;
    }
    
    public void setNickName(String NickName) {
        this.NickName = NickName;
    }
    
    public String getNickName() {
        return NickName;
    }
    
    public void setNotToNum(int NotToNum) {
        this.NotToNum = NotToNum;
    }
    
    public int getNotToNum() {
        return NotToNum;
    }
}
