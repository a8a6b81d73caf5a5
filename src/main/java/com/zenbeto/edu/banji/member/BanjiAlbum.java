/*
 * Serializable holder for one class album: an integer id, a display name and an image path, each
 * stored and returned by plain setters and getters with no checks or defaults beyond Java's own.
 */
package com.zenbeto.edu.banji.member;

import java.io.Serializable;

/**
 * 班级相册
 */
public class BanjiAlbum implements Serializable {

    private int AlbumID;
    private String AlbumName;
    private String ImgPath;

    public void setAlbumID(int AlbumID){
        this.AlbumID = AlbumID;
    }
    public int getAlbumID(){
        return this.AlbumID;
    }
    public void setAlbumName(String AlbumName){
        this.AlbumName = AlbumName;
    }
    public String getAlbumName(){
        return this.AlbumName;
    }
    public void setImgPath(String ImgPath){
        this.ImgPath = ImgPath;
    }
    public String getImgPath(){
        return this.ImgPath;
    }

}
