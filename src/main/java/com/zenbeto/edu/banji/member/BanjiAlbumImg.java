/*
 * Serializable record of one poster's batch of class album images: who posted it (id, key, type,
 * avatar, nickname), when, how many images, and the list of photo objects. Every accessor only
 * stores or returns its field, so nothing ties ImgNum to the size of ImgList and the two can
 * differ.
 */
package com.zenbeto.edu.banji.member;

import com.fenvitra.jingzhieducation.datacard.JB_Photo;

import java.io.Serializable;
import java.util.List;

/**
 * 班级相册图片
 */
public class BanjiAlbumImg implements Serializable{

    /**
     * Kept as a String, so no date parsing or validation happens in this class.
     */
    private String CreateTime;
    private int CustomerID;
    private String CustomerImg;
    private String CustomerKey;
    private int CustomerType;
    /**
     * Stays null until setImgList runs, and getImgList hands back the same list reference, so
     * edits to it show through this object.
     */
    private List<JB_Photo> ImgList;


    public void setCustomerType(int CustomerType) {
        this.CustomerType = CustomerType;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    private int ImgNum;
    private String NickName;

    public void setCreateTime(String CreateTime){
        this.CreateTime = CreateTime;
    }
    public String getCreateTime(){
        return this.CreateTime;
    }
    public void setCustomerID(int CustomerID){
        this.CustomerID = CustomerID;
    }
    public int getCustomerID(){
        return this.CustomerID;
    }
    public void setImgNum(int ImgNum){
        this.ImgNum = ImgNum;
    }
    public int getImgNum(){
        return this.ImgNum;
    }
    public void setCustomerImg(String CustomerImg){
        this.CustomerImg = CustomerImg;
    }
    public String getCustomerImg(){
        return this.CustomerImg;
    }
    public void setCustomerKey(String CustomerKey){
        this.CustomerKey = CustomerKey;
    }
    public String getCustomerKey(){
        return this.CustomerKey;
    }
    public void setImgList(List<JB_Photo> ImgList){
        this.ImgList = ImgList;
    }
    public List<JB_Photo> getImgList(){
        return this.ImgList;
    }
    public void setNickName(String NickName){
        this.NickName = NickName;
    }
    public String getNickName(){
        return this.NickName;
    }

}
