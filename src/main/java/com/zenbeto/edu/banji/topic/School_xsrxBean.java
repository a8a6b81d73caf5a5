/*
 * Serializable bean for one record holding content, creator name, creation, start and end times
 * and a telephone number as strings, plus an int ID and a title, each exposed through a plain
 * setter and getter.
 */
package com.zenbeto.edu.banji.topic;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and any
 * added or renamed member makes earlier serialized forms unreadable.
 */
public class School_xsrxBean implements Serializable {
    private String Content;
    private String CreateName;
    private String CreateTime;
    private String EndTime;
    /**
     * Reads 0 until setID is called.
     */
    private int ID;
    private String StartTime;
    private String Telephone;
    private String Title;

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContent() {
        return Content;
    }

    public void setCreateName(String CreateName) {
        this.CreateName = CreateName;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle() {
        return Title;
    }

}
