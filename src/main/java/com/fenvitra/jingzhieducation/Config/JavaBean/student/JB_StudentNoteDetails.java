/*
 * Holds one detailed record as fourteen private String fields with plain getter and setter pairs;
 * no constructor is declared, so every field starts null. It shares CreatedTime, ID, KeyID,
 * Content and Title with JB_StudentNote and adds more fields. The two classes are unrelated types,
 * so moving values between them means copying field by field.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

public class JB_StudentNoteDetails {
    private String CreatedTime;
    private String ID;
    private String KeyID;
    /**
     * Amount, ClickNum, CommentNum and PayNum are Strings, so no numeric parsing or range check
     * happens here, and any arithmetic needs conversion by the caller.
     */
    private String Amount;
    private String ClickNum;
    private String CommentNum;
    private String Content;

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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getClickNum() {
        return ClickNum;
    }

    public void setClickNum(String clickNum) {
        ClickNum = clickNum;
    }

    public String getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(String commentNum) {
        CommentNum = commentNum;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getGradeID() {
        return GradeID;
    }

    public void setGradeID(String gradeID) {
        GradeID = gradeID;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getPayNum() {
        return PayNum;
    }

    public void setPayNum(String payNum) {
        PayNum = payNum;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String GradeID;
    private String ImgPath;
    private String PayNum;
    private String PayStatus;
    private String SubjectID;
    private String Title;
    /**
     * Separate from Content above; each has its own setter, and neither is filled from the other,
     * so the two can hold different text or one can stay null.
     */
    private String NoteContent;

    public String getNoteContent() {
        return NoteContent;
    }

    public void setNoteContent(String noteContent) {
        NoteContent = noteContent;
    }
}
