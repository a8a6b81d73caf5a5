/*
 * Holds one record as seven private String fields, each with a getter and setter that store and
 * return the value unchanged; every field is null until set.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

public class JB_StudentNote {
    private String CreatedTime;

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Declared after the accessors, which Java allows because field order does not affect the
     * getters above. ID and KeyID are separate fields that the class never links or compares.
     */
    private String ID;
    private String KeyID;
    private String Content;
    private String GradeName;
    private String SubjectName;
    private String Title;
}
