/*
 * Holds the display fields of one child: nickname, school, grade, class and image path. These are
 * read-only strings with no setters or constructor, so each getter returns null unless something
 * fills the fields directly.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch;

/**
 * One child of the parent's "my children" list.
 */
public class JB_WoDeHaiZiLieBiao {
    private String NickName;
    private String SchoolName;
    private String GradeName;
    private String ClassName;
    private String ImgPath;

    public String getNickName() {
        return NickName;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getGradeName() {
        return GradeName;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getImgPath() {
        return ImgPath;
    }
}
