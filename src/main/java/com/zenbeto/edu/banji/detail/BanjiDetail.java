/*
 * Holds one class's detail as returned by the GetClassDetail request and parsed by Gson. Gson
 * matches the JSON keys to these capitalised field names, so renaming a field breaks parsing. The
 * class is Serializable because BanjiDetailActivity passes the whole object as an Intent extra
 * when it opens the edit screen.
 */
package com.zenbeto.edu.banji.detail;

import com.zenbeto.edu.banji.member.BanjiMember;
import com.zenbeto.edu.live.LoopImage;

import java.io.Serializable;
import java.util.List;

public class BanjiDetail implements Serializable{
	/**
	 * Values of AuditStatus. BanjiDetailActivity's refresh shows the apply button for 0 and 3, the
	 * action area for 1, and neither for 2 or any other value.
	 */
	public static final int STATUS_NOT_JOIN = 0;
	public static final int STATUS_AUDITED = 1;
	public static final int STATUS_AUDITING = 2;
	public static final int STATUS_EXIT = 3;
	private int GradeID;
	private int SubjectID;
	private String SubjectName;
	private String GraduationTime;
	private String AttendsTime;
	/**
	 * Encoded into the class QR code and passed to the photo-wall editor.
	 */
	private int ClassID;
	private String ClassNO;
	private String ClassName;
	/**
	 * Compared with the signed-in user's id to decide who may edit the photo wall and the class
	 * itself.
	 */
	private int CustomerID;
	private String GradeName;
	/**
	 * Graduation, GradeName and ClassName are concatenated in that order to form the screen title.
	 */
	private String Graduation;
	/**
	 * Loaded into the class head image and into the QR dialog's photo.
	 */
	private String ImgPath;
	private int IsExis;
	private int AuditStatus;
	private String AuditStatusDes;
	private int PeopleNum;
	private String SchoolName;
	/**班级相册*/
	private List<LoopImage> PhotoList;
	/**班级家长*/
	private List<BanjiMember> FamilyList;
	/**
	 * The counts are shown as text, but a member section is revealed only when its list is
	 * non-empty, so a count can be non-zero while its section stays hidden.
	 */
	private int FamilyNum;
	/**班级学生*/
	private List<BanjiMember> StudentList;
	private int StudentNum;
	/**班级老师*/
	private List<BanjiMember> TeacherList;
	private int TeacherNum;
	
	public int getGradeID() {
		return GradeID;
	}
	public void setGradeID(int gradeID) {
		GradeID = gradeID;
	}
	public int getSubjectID() {
		return SubjectID;
	}
	public void setSubjectID(int subjectID) {
		SubjectID = subjectID;
	}
	public String getSubjectName() {
		return SubjectName;
	}
	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}
	public String getGraduationTime() {
		return GraduationTime;
	}
	public void setGraduationTime(String graduationTime) {
		GraduationTime = graduationTime;
	}
	public String getAttendsTime() {
		return AttendsTime;
	}
	public void setAttendsTime(String attendsTime) {
		AttendsTime = attendsTime;
	}
	public int getClassID() {
		return ClassID;
	}
	public void setClassID(int classID) {
		ClassID = classID;
	}
	public String getClassNO() {
		return ClassNO;
	}
	public void setClassNO(String classNO) {
		ClassNO = classNO;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public int getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}
	public String getGradeName() {
		return GradeName;
	}
	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}
	public String getGraduation() {
		return Graduation;
	}
	public void setGraduation(String graduation) {
		Graduation = graduation;
	}
	public String getImgPath() {
		return ImgPath;
	}
	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}
	public int getIsExis() {
		return IsExis;
	}
	public void setIsExis(int isExis) {
		IsExis = isExis;
	}
	public int getAuditStatus() {
		return AuditStatus;
	}
	public void setAuditStatus(int auditStatus) {
		AuditStatus = auditStatus;
	}
	public String getAuditStatusDes() {
		return AuditStatusDes;
	}
	public void setAuditStatusDes(String auditStatusDes) {
		AuditStatusDes = auditStatusDes;
	}
	public int getPeopleNum() {
		return PeopleNum;
	}
	public void setPeopleNum(int peopleNum) {
		PeopleNum = peopleNum;
	}
	public String getSchoolName() {
		return SchoolName;
	}
	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}
	
	/**
	 * Returns the stored list itself, so callers such as the photo-wall fragment receive the same
	 * reference.
	 */
	public List<LoopImage> getPhotoList() {
		return PhotoList;
	}
	public void setPhotoList(List<LoopImage> photoList) {
		PhotoList = photoList;
	}
	public List<BanjiMember> getFamilyList() {
		return FamilyList;
	}
	public void setFamilyList(List<BanjiMember> familyList) {
		FamilyList = familyList;
	}
	public int getFamilyNum() {
		return FamilyNum;
	}
	public void setFamilyNum(int familyNum) {
		FamilyNum = familyNum;
	}
	/**
	 * The student list is handed to the roll-call screen, and the activity uses an empty list when
	 * this is null.
	 */
	public List<BanjiMember> getStudentList() {
		return StudentList;
	}
	public void setStudentList(List<BanjiMember> studentList) {
		StudentList = studentList;
	}
	public int getStudentNum() {
		return StudentNum;
	}
	public void setStudentNum(int studentNum) {
		StudentNum = studentNum;
	}
	public List<BanjiMember> getTeacherList() {
		return TeacherList;
	}
	public void setTeacherList(List<BanjiMember> teacherList) {
		TeacherList = teacherList;
	}
	public int getTeacherNum() {
		return TeacherNum;
	}
	public void setTeacherNum(int teacherNum) {
		TeacherNum = teacherNum;
	}
	
	
}
