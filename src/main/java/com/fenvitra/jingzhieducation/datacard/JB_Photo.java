package com.fenvitra.jingzhieducation.datacard;

import java.io.Serializable;

/**
 * One photo of a list: the full image and its thumbnail. Serializable because it travels inside
 * Serializable beans (BanjiAlbumImg, BanjiDetail).
 */
public class JB_Photo implements Serializable {
    private String ImgPath;
    private String SmallPath;

    public String getImgPath() {
        return ImgPath;
    }

    public String getSmallPath() {
        return SmallPath;
    }
}
