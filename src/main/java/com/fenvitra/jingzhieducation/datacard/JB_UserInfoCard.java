/*
 * Carries a user's info card as Gson parses it from JSON. It holds nickname, image, industry,
 * profession, room number and school name. It also holds counts of answers, notes, questions,
 * study items, test papers and recommended information, plus nested lists of information items,
 * photos and daily operations. Each field is private and reached through a getter and setter. The
 * names match the JSON keys.
 */
package com.fenvitra.jingzhieducation.datacard;

import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_ZiXunLieBiao;

import java.util.List;

public class JB_UserInfoCard {
    private String Industry;
    /**
     * Count as sent by the server. It is stored apart from InforList, so the two can differ.
     */
    private int InforRecommendNum;
    private String KeyID;
    private String Professional;
    /**
     * Room number is kept as text, not a number.
     */
    private String RoomNum;
    /**
     * Each entry is a JB_ZiXunLieBiao from the parent's bean package. The list is null when the
     * key is absent.
     */
    private List<JB_ZiXunLieBiao> InforList;
    private int AnswerTotal;
    private int CustomerID;
    private String ImgPath;
    private String NickName;
    private int NoteTotal;
    private int QuestionTotal;
    private String SchoolName;// 所在学校名称
    private int StudyTotal;
    private int TestPaperTotal;
    private List<JB_Photo> PhotoList;
    /**
     * Daily operation entries, each a JB_OperationsOfDay. The list is null when the JSON omits it.
     */
    private List<JB_OperationsOfDay> OperationsOfDay;

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public int getInforRecommendNum() {
        return InforRecommendNum;
    }

    public void setInforRecommendNum(int inforRecommendNum) {
        InforRecommendNum = inforRecommendNum;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }

    public String getProfessional() {
        return Professional;
    }

    public void setProfessional(String professional) {
        Professional = professional;
    }

    public String getRoomNum() {
        return RoomNum;
    }

    public void setRoomNum(String roomNum) {
        RoomNum = roomNum;
    }

    public List<JB_ZiXunLieBiao> getInforList() {
        return InforList;
    }

    public void setInforList(List<JB_ZiXunLieBiao> inforList) {
        InforList = inforList;
    }

    public int getAnswerTotal() {
        return AnswerTotal;
    }

    public void setAnswerTotal(int answerTotal) {
        AnswerTotal = answerTotal;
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

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getNoteTotal() {
        return NoteTotal;
    }

    public void setNoteTotal(int noteTotal) {
        NoteTotal = noteTotal;
    }

    public int getQuestionTotal() {
        return QuestionTotal;
    }

    public void setQuestionTotal(int questionTotal) {
        QuestionTotal = questionTotal;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public int getStudyTotal() {
        return StudyTotal;
    }

    public void setStudyTotal(int studyTotal) {
        StudyTotal = studyTotal;
    }

    public int getTestPaperTotal() {
        return TestPaperTotal;
    }

    public void setTestPaperTotal(int testPaperTotal) {
        TestPaperTotal = testPaperTotal;
    }

    public List<JB_Photo> getPhotoList() {
        return PhotoList;
    }

    public void setPhotoList(List<JB_Photo> photoList) {
        PhotoList = photoList;
    }

    public List<JB_OperationsOfDay> getOperationsOfDay() {
        return OperationsOfDay;
    }

    public void setOperationsOfDay(List<JB_OperationsOfDay> operationsOfDay) {
        OperationsOfDay = operationsOfDay;
    }
}
