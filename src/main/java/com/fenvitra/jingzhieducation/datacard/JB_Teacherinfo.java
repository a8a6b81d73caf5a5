/*
 * Carries a teacher's profile card as Gson parses it from JSON. It holds the teacher's name and
 * image, school and grade, an intro text, counts of courses, test papers, questions and answers,
 * and topics. It also holds three score averages, each with a comment count, plus nested lists of
 * comments and photos. Each field is private and reached through a getter and setter. The names
 * match the JSON keys, because Gson binds by field name by default.
 */
package com.fenvitra.jingzhieducation.datacard;

import java.util.List;

public class JB_Teacherinfo {

    /**
     * Average over comments, kept as a double. Each JB_Pingjia holds an integer score.
     */
    private double CommentScoreAvg;
    /**
     * Each entry is a JB_Pingjia. The list is null when the JSON has no CommentList key, because
     * Gson leaves absent fields at their default.
     */
    private List<JB_Pingjia> CommentList;
    private int CommentTotal;
    private int CourseTotal;
    private int CustomerID;
    private String ImgPath;
    private String Name;
    /**
     * Nested photo list, null when the key is absent from the JSON.
     */
    private List<JB_Photo> PhotoList;
    private int TestPaperTotal;
    private int QATotal;
    private int TopicTotal;
    private int SchoolID;
    private String SchoolName;
    private String TeacherIntor;
    /**
     * Grade is the numeric value and GradeName its text. Both are read separately from the JSON,
     * and nothing here keeps them in step.
     */
    private int Grade;
    private String KeyID;
    private String SchoolIntro;
    /**
     * This pair and the Seeding pair below each hold an average score with the number of comments
     * behind it, like CommentScoreAvg and CommentTotal.
     */
    private double MakeUpScoreAvg;
    private int MakeUpCommentNum;
    private double SeedingScoreAvg;
    private int SeedingCommentNum;
    private String GradeName;

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int seedingCommentNum) {
        SchoolID = seedingCommentNum;
    }


    public double getSeedingScoreAvg() {
        return SeedingScoreAvg;
    }

    public void setSeedingScoreAvg(double seedingScoreAvg) {
        SeedingScoreAvg = seedingScoreAvg;
    }

    public int getSeedingCommentNum() {
        return SeedingCommentNum;
    }

    public void setSeedingCommentNum(int seedingCommentNum) {
        SeedingCommentNum = seedingCommentNum;
    }

    public double getMakeUpScoreAvg() {
        return MakeUpScoreAvg;
    }

    public void setMakeUpScoreAvg(double makeUpScoreAvg) {
        MakeUpScoreAvg = makeUpScoreAvg;
    }

    public int getMakeUpCommentNum() {
        return MakeUpCommentNum;
    }

    public void setMakeUpCommentNum(int makeUpCommentNum) {
        MakeUpCommentNum = makeUpCommentNum;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }

    public String getSchoolIntro() {
        return SchoolIntro;
    }

    public void setSchoolIntro(String schoolIntro) {
        SchoolIntro = schoolIntro;
    }

    public double getCommentScoreAvg() {
        return CommentScoreAvg;
    }

    public void setCommentScoreAvg(double commentScoreAvg) {
        CommentScoreAvg = commentScoreAvg;
    }

    public List<JB_Pingjia> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<JB_Pingjia> commentList) {
        CommentList = commentList;
    }

    public int getCommentTotal() {
        return CommentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        CommentTotal = commentTotal;
    }

    public int getCourseTotal() {
        return CourseTotal;
    }

    public void setCourseTotal(int courseTotal) {
        CourseTotal = courseTotal;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<JB_Photo> getPhotoList() {
        return PhotoList;
    }

    public void setPhotoList(List<JB_Photo> photoList) {
        PhotoList = photoList;
    }

    public int getQATotal() {
        return QATotal;
    }

    public void setQATotal(int qATotal) {
        QATotal = qATotal;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getTeacherIntor() {
        return TeacherIntor;
    }

    public void setTeacherIntor(String teacherIntor) {
        TeacherIntor = teacherIntor;
    }

    public int getTestPaperTotal() {
        return TestPaperTotal;
    }

    public void setTestPaperTotal(int testPaperTotal) {
        TestPaperTotal = testPaperTotal;
    }

    public int getTopicTotal() {
        return TopicTotal;
    }

    public void setTopicTotal(int topicTotal) {
        TopicTotal = topicTotal;
    }
}
