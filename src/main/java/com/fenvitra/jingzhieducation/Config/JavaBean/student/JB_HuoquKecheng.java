/*
 * Carries one record of mostly string fields and three string arrays, with a getter and a setter
 * for each and a toString that prints them all. No field is computed from another, and nothing
 * converts types: values that read like counts or amounts stay strings. The arrays are handed in
 * and out by reference, so a caller that edits a returned array changes the bean.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

import java.util.Arrays;

public class JB_HuoquKecheng {

	private String CreatedTime;

	private String ID;

	private String KeyID;

	/**
	 * Amount, ClickNum, CommentNum, PayNum and NoteNum are strings. A caller that wants numbers
	 * must parse them and handle null or non-numeric text itself.
	 */
	private String Amount;

	private String ClickNum;

	private String CommentNum;

	private String Content;

	/**
	 * GradeID and GradeName, like SubjectID and SubjectName, are set separately, so the class does
	 * not keep a name in step with its ID.
	 */
	private String GradeID;

	/**
	 * ImgPath, CImgPath, SImgPath and StudentImgPath are four independent fields; setting one
	 * leaves the others as they were.
	 */
	private String ImgPath;

	private String PayNum;

	private String PayStatus;

	private String SubjectID;

	private String Title;
	
	private String NoteContent;

	private String Keywords;

	private String StudentCustomerKeyID;

	private String StudentNickName;

	private String StudentImgPath;
	
	private String Nicheng;
	
	private String GradeName;
	
	private String SubjectName;
	
	private String TeacherCustomerID;

	private String CImgPath;
	
	private String FPath;
	
	/**
	 * NickName, Nicheng and StudentNickName are three separate fields with their own setters.
	 */
	private String NickName;
	
	private String SImgPath;
	
	private String MyCourseID;
	
	private String NoteNum;
	
	/**
	 * The three arrays are stored separately, and nothing here requires them to have the same
	 * length or matching order.
	 */
	private String[] FujianKey;
	
	private String[] FujianName;
	
	private String[] FujianPath;
	
	/**
	 * Returns the stored array itself, not a copy, so writes into it reach this bean and its
	 * toString.
	 */
	public String[] getFujianPath() {
		return FujianPath;
	}

	/**
	 * Keeps the caller's array. Null is accepted and later prints as null in toString.
	 */
	public void setFujianPath(String[] fujianPath) {
		FujianPath = fujianPath;
	}

	public String getKeywords() {
		return Keywords;
	}

	public void setKeywords(String keywords) {
		Keywords = keywords;
	}

	public String getStudentCustomerKeyID() {
		return StudentCustomerKeyID;
	}

	public void setStudentCustomerKeyID(String studentCustomerKeyID) {
		StudentCustomerKeyID = studentCustomerKeyID;
	}

	public String getStudentNickName() {
		return StudentNickName;
	}

	public void setStudentNickName(String studentNickName) {
		StudentNickName = studentNickName;
	}

	public String getStudentImgPath() {
		return StudentImgPath;
	}

	public void setStudentImgPath(String studentImgPath) {
		StudentImgPath = studentImgPath;
	}

	public String getMyCourseID() {
		return MyCourseID;
	}

	public void setMyCourseID(String myCourseID) {
		MyCourseID = myCourseID;
	}

	public String getNoteNum() {
		return NoteNum;
	}

	public void setNoteNum(String noteNum) {
		NoteNum = noteNum;
	}

	public String[] getFujianKey() {
		return FujianKey;
	}

	public void setFujianKey(String[] fujianKey) {
		FujianKey = fujianKey;
	}

	public String[] getFujianName() {
		return FujianName;
	}

	public void setFujianName(String[] fujianName) {
		FujianName = fujianName;
	}
	
	public String getNoteContent() {
		return NoteContent;
	}

	public void setNoteContent(String noteContent) {
		NoteContent = noteContent;
	}

	public String getNicheng() {
		return Nicheng;
	}

	public void setNicheng(String nicheng) {
		Nicheng = nicheng;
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

	public String getTeacherCustomerID() {
		return TeacherCustomerID;
	}

	public void setTeacherCustomerID(String teacherCustomerID) {
		TeacherCustomerID = teacherCustomerID;
	}

	/**
	 * By JavaBeans naming, getCImgPath, getFPath and getSImgPath keep their capitals in the
	 * property names, because two capitals begin each name.
	 */
	public String getCImgPath() {
		return CImgPath;
	}

	public void setCImgPath(String cImgPath) {
		CImgPath = cImgPath;
	}

	public String getFPath() {
		return FPath;
	}

	public void setFPath(String fPath) {
		FPath = fPath;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getSImgPath() {
		return SImgPath;
	}

	public void setSImgPath(String sImgPath) {
		SImgPath = sImgPath;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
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

	
	
	/**
	 * Lists all 31 fields in declaration order, so a new field must be added here by hand before
	 * it appears. Null strings print as null through concatenation. Arrays.toString prints a null
	 * array as null and otherwise prints its elements, so FujianKey set to {"a", "b"} prints as
	 * FujianKey=[a, b]. Content and NoteContent are printed in full, so the output grows with
	 * them.
	 */
	@Override
	public String toString() {
		return "JB_HuoquKecheng [CreatedTime=" + CreatedTime + ", ID=" + ID
				+ ", KeyID=" + KeyID + ", Amount=" + Amount + ", ClickNum="
				+ ClickNum + ", CommentNum=" + CommentNum + ", Content="
				+ Content + ", GradeID=" + GradeID + ", ImgPath=" + ImgPath
				+ ", PayNum=" + PayNum + ", PayStatus=" + PayStatus
				+ ", SubjectID=" + SubjectID + ", Title=" + Title
				+ ", NoteContent=" + NoteContent + ", Keywords=" + Keywords
				+ ", StudentCustomerKeyID=" + StudentCustomerKeyID
				+ ", StudentNickName=" + StudentNickName + ", StudentImgPath="
				+ StudentImgPath + ", Nicheng=" + Nicheng + ", GradeName="
				+ GradeName + ", SubjectName=" + SubjectName
				+ ", TeacherCustomerID=" + TeacherCustomerID + ", CImgPath="
				+ CImgPath + ", FPath=" + FPath + ", NickName=" + NickName
				+ ", SImgPath=" + SImgPath + ", MyCourseID=" + MyCourseID
				+ ", NoteNum=" + NoteNum + ", FujianKey="
				+ Arrays.toString(FujianKey) + ", FujianName="
				+ Arrays.toString(FujianName) + ", FujianPath="
				+ Arrays.toString(FujianPath) + "]";
	}
	
}
