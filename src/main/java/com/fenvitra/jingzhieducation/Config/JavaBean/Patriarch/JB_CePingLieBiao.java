/*
 * A mutable holder of twenty-six String values, each read and written through its own public
 * getter and setter, with no checks or conversion. Nothing is initialised, so any value read
 * before it is set comes back null. The accessors are declared in a different order from the
 * fields, and nothing in the class depends on either order. Equality is Object identity, because
 * equals and hashCode are not overridden.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch;

public class JB_CePingLieBiao {
    private String ClassID;
    private String ClassName;
    /**
     * ClickNum, CompletedNum, NotCompletedNum, CorrectTotal and TotalNum are independent Strings,
     * and the class keeps no relation between them: setting CompletedNum leaves NotCompletedNum
     * and TotalNum as they were. Any sum or comparison is left to the caller, after parsing.
     */
    private String ClickNum;
    private String CompletedNum;
    private String Content;
    private String CorrectTotal;
    private String CreatedTime;
    private String CustomerID;
    private String GradeID;
    private String GradeName;
    private String ID;
    private String JZStatus;
    private String KeyID;
    private String Keywords;
    private String NickName;
    private String NotCompletedNum;
    private String Remark;
    private String Source;
    private String StudentCustomerKeyID;
    private String StudentImgPath;
    private String StudentNickName;
    private String SubjectID;
    private String SubjectName;
    private String TestPaperType;
    private String Title;
    private String TotalNum;

    public String getKeywords() {
        return Keywords;
    }

    /**
     * This setter assigns without this. and still reaches the field only because the parameter
     * keywords differs in case from the field Keywords.
     */
    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getStudentCustomerKeyID() {
        return StudentCustomerKeyID;
    }

    public void setStudentCustomerKeyID(String studentCustomerKeyID) {
        StudentCustomerKeyID = studentCustomerKeyID;
    }

    public String getStudentImgPath() {
        return StudentImgPath;
    }

    public void setStudentImgPath(String studentImgPath) {
        StudentImgPath = studentImgPath;
    }

    public String getStudentNickName() {
        return StudentNickName;
    }

    public void setStudentNickName(String studentNickName) {
        StudentNickName = studentNickName;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    /**
     * getID yields the JavaBeans property ID, not iD, because its first two letters are upper case
     * and the name is kept as is. getKeyID, by contrast, yields keyID.
     */
    public String getID() {
        return ID;
    }

    /**
     * The parameter has exactly the same name as the field ID, so this. is required here. Without
     * it the parameter would be assigned to itself and the field would stay null.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClickNum() {
        return ClickNum;
    }

    public void setClickNum(String clickNum) {
        ClickNum = clickNum;
    }

    public String getCompletedNum() {
        return CompletedNum;
    }

    public void setCompletedNum(String completedNum) {
        CompletedNum = completedNum;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCorrectTotal() {
        return CorrectTotal;
    }

    public void setCorrectTotal(String correctTotal) {
        CorrectTotal = correctTotal;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getGradeID() {
        return GradeID;
    }

    public void setGradeID(String gradeID) {
        GradeID = gradeID;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getJZStatus() {
        return JZStatus;
    }

    /**
     * Same situation as setID: the parameter shadows the field, so only this.JZStatus reaches it.
     * The derived property name is also JZStatus, since its first two letters are upper case.
     */
    public void setJZStatus(String JZStatus) {
        this.JZStatus = JZStatus;
    }

    public String getNotCompletedNum() {
        return NotCompletedNum;
    }

    public void setNotCompletedNum(String notCompletedNum) {
        NotCompletedNum = notCompletedNum;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(String subjectID) {
        SubjectID = subjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getTestPaperType() {
        return TestPaperType;
    }

    public void setTestPaperType(String testPaperType) {
        TestPaperType = testPaperType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(String totalNum) {
        TotalNum = totalNum;
    }
}
