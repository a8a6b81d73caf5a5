/*
 * Holds the state of one photo: its local Uri, its server URL, an absolute path, a set flag and an
 * index. getBase64Bitmap turns the local Uri into a file path, decodes that file into a Bitmap,
 * then Base64-encodes it.
 */
package com.fenvitra.jingzhieducation.util.toolsJB;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenvitra.jingzhieducation.util.Base64Tools;
import com.fenvitra.jingzhieducation.util.FileTools;

import java.io.FileNotFoundException;

public class TJB_InternetPhoto {

    /**
     * 内存中转换的照片的相关信息
     */


    private Uri SDUri=null;//在本地SD卡中的地址
    private String InternetUrl=""; //在服务器上的地址
    /**
     * Only stored and returned here; starts false.
     */
    private boolean IsSetting = false;
    private String path = "";  //读取到本地SD卡中相片的绝对地址

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    //得到base64格式的图片
    public String getBase64Bitmap(Activity activity) throws FileNotFoundException {
        // SDUri starts as null, so setSDUri must be called before this conversion.
        String realpath = FileTools.getRealFilePath(activity,SDUri);
        Bitmap bitmap =FileTools.UriToBitmap(realpath);
        return Base64Tools.bitmapToBase64(bitmap);
    }

    public boolean isIsSetting() {
        return IsSetting;
    }

    public void setIsSetting(boolean isSetting) {
        IsSetting = isSetting;
    }

    public String getInternetUrl() {
        return InternetUrl;
    }

    public void setInternetUrl(String internetUrl) {
        InternetUrl = internetUrl;
    }

    /**
     * Defaults to 0 until setPhotoindex is called.
     */
    private int photoindex;

    public int getPhotoindex() {
        return photoindex;
    }

    public void setPhotoindex(int photoindex) {
        this.photoindex = photoindex;
    }

    public Uri getSDUri() {
        return SDUri;
    }

    public void setSDUri(Uri sDUri) {
        this.SDUri = sDUri;
    }


}
