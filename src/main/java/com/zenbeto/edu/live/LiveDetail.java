/*
 * Mutable holder for one live course's details: times and prices as text, counts, status codes,
 * teacher data, the message list and the course images, with a getter and setter per field. The
 * LIVE_STATUS_ constants (1 to 4) are the values Status is compared against, and the PAY_STATUS_
 * constants (1, 2, 4) give PayStatus values. LessonSummaryFragment parses StartTime and reads
 * RoomDesc and Status; LiuyanViewHolder compares the status with LIVE_STATUS_CLOSED.
 */
package com.zenbeto.edu.live;

import com.fenvitra.jingzhieducation.datacard.JB_Pingjia;

import java.util.List;

public class LiveDetail {
//    CFID	解读数组	0/100
//    CommentList	评课数组	0/?
//    CommentNum	评课数量	0
//    CustomerKey	录播视频链接	''
//    EndTime	终止时间	2016/11/28 15:32:18
//    GradeName	年级名称	''
//    ImgList	图片集合数组	0/?
//    IsComment	是否已评课	''
//    IsPurchase			''
//    KeyID	课程主键		''
//    Mobile			''
//    MyRoomStatusDes	我的课程状态		''
//    OnLineAmount	网校在线价格	200.00
//    OnlineNum	网校报名人数	0
//    PayStatus	支付状态（1已支付 2未支付 4已退款）	1
//    PayStatusDesc	支付状态描述	''
//    RID			0
//    RealName	老师姓名	''
//    RoomDesc	详情	''
//    RoomID	课程主键		''
//    RoomImgPath	详情页二维码地址（课程）	''
//    RoomName	课程名称	''
//    SceneAmount	线下实课价格	160.00
//    SceneNum	线下报名人数	0
//    SceneSaleNum	线下实课名额	100
//    SceneSurplusNum	线下剩余名额	100
//    StartTime	开课时间	2016/11/28 15:32:18
//    Status				'',
//    StatusDes	状态描述	''
//    SubjectName	科目名称	''
//    TCustomerID	老师ID		0
//    TearchGrade	职称	''
//    UserImgPath	老师头像	''
//    WatchType	观看方式（1网校 2实课）	0
//    WatchTypeDes	观看方式描述	''

    /** 预售 */
    public static final int LIVE_STATUS_PRESELL = 1;
    /** 上课中 */
    public static final int LIVE_STATUS_LIVEING = 2;
    /** 课程关闭 */
    public static final int LIVE_STATUS_CLOSED = 3;
    /** 已结束 */
    public static final int LIVE_STATUS_OVER = 4;
    /** 已报名 */
    public static final int PAY_STATUS_PAID = 1;
    /** 未报名 */
    public static final int PAY_STATUS_NOT_PAY = 2;
    /** 已退款 */
    public static final int PAY_STATUS_REFUNDED = 4;

    /**
     * Kept as a single String, not a list.
     */
    private String CFID;
    private String CustomerKey;
    /**
     * Same text layout as StartTime, but nothing shown here parses it.
     */
    private String EndTime;
    private String GradeName;
    /**
     * Integer flag; unset reads as 0.
     */
    private int IsComment;
    private int IsPurchase;
    /**
     * Both KeyID and RoomID are strings and are set independently.
     */
    private String KeyID;
    private String MyRoomStatusDes;
    /**
     * Price kept as text such as "200.00"; it must be converted before any arithmetic or
     * comparison.
     */
    private String OnLineAmount;
    private int OnlineNum;
    /**
     * Compared against the PAY_STATUS_ constants 1, 2 or 4; 0 (unset) and 3 match none of them.
     */
    private int PayStatus;
    private String PayStatusDesc;
    private int RID;
    private String RealName;
    private String RoomDesc;
    private String RoomID;
    private String RoomImgPath;
    private String RoomName;
    /**
     * On-site price, also kept as text.
     */
    private String SceneAmount;
    private int SceneNum;
    /**
     * Online seat count, separate from OnlineNum; neither is derived from the other.
     */
    private int OnlineSaleNum;
    private int SceneSaleNum;
    /**
     * Remaining on-site seats, stored as given and not computed from SceneSaleNum minus SceneNum.
     */
    private int SceneSurplusNum;
    /**
     * Must use the "yyyy/MM/dd HH:mm:ss" layout for LessonSummaryFragment to parse it into a
     * countdown.
     */
    private String StartTime;
    /**
     * Compared against the LIVE_STATUS_ constants; 1 starts the countdown, 3 hides reply icons,
     * and 0 (unset) matches none.
     */
    private int Status;
    private String StatusDes;
    private String SubjectName;
    private int TCustomerID;
    private String TearchGrade;
    private String UserImgPath;
    /**
     * Unset reads as 0, which is neither of the two watch modes.
     */
    private int WatchType;
    private String WatchTypeDes;
    /**
     * Integer user type; unset reads as 0.
     */
    private int CustomerType;       // 老师
    private String Industry;
    private String Position;
    private String Mobile;

    /**
     * Null until set; the setter stores the given list and the getter returns that same reference,
     * so changes made through either are shared.
     */
    private List<JB_Pingjia> CommentList;   // 评课/留言
    /**
     * Set on its own and not derived from CommentList's size, so the two can differ.
     */
    private int CommentNum;                 // 评课/留言量
    /**
     * Null until set; stored and returned as the same list reference.
     */
    private List<LoopImage> ImgList;        // 课程图片列表

    public String getCFID() {
        return CFID;
    }

    public void setCFID(String cFID) {
        CFID = cFID;
    }

    public String getCustomerKey() {
        return CustomerKey;
    }

    public void setCustomerKey(String customerKey) {
        CustomerKey = customerKey;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public int getIsComment() {
        return IsComment;
    }

    public void setIsComment(int isComment) {
        IsComment = isComment;
    }

    public int getIsPurchase() {
        return IsPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        IsPurchase = isPurchase;
    }

    public String getKeyID() {
        return KeyID;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }

    public String getMyRoomStatusDes() {
        return MyRoomStatusDes;
    }

    public void setMyRoomStatusDes(String myRoomStatusDes) {
        MyRoomStatusDes = myRoomStatusDes;
    }

    public String getOnLineAmount() {
        return OnLineAmount;
    }

    public void setOnLineAmount(String onLineAmount) {
        OnLineAmount = onLineAmount;
    }

    public int getOnlineNum() {
        return OnlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        OnlineNum = onlineNum;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public String getPayStatusDesc() {
        return PayStatusDesc;
    }

    public void setPayStatusDesc(String payStatusDesc) {
        PayStatusDesc = payStatusDesc;
    }

    public int getRID() {
        return RID;
    }

    public void setRID(int rID) {
        RID = rID;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getRoomID() {
        return RoomID;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public String getRoomImgPath() {
        return RoomImgPath;
    }

    public void setRoomImgPath(String roomImgPath) {
        RoomImgPath = roomImgPath;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getSceneAmount() {
        return SceneAmount;
    }

    public void setSceneAmount(String sceneAmount) {
        SceneAmount = sceneAmount;
    }

    public int getSceneNum() {
        return SceneNum;
    }

    public void setSceneNum(int sceneNum) {
        SceneNum = sceneNum;
    }

    public int getOnlineSaleNum() {
        return OnlineSaleNum;
    }

    public void setOnlineSaleNum(int onlineSaleNum) {
        OnlineSaleNum = onlineSaleNum;
    }

    public int getSceneSaleNum() {
        return SceneSaleNum;
    }

    public void setSceneSaleNum(int sceneSaleNum) {
        SceneSaleNum = sceneSaleNum;
    }

    public int getSceneSurplusNum() {
        return SceneSurplusNum;
    }

    public void setSceneSurplusNum(int sceneSurplusNum) {
        SceneSurplusNum = sceneSurplusNum;
    }

    /**
     * Raw start string, used as shown text and as the countdown source.
     */
    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    /**
     * Returns the stored status code for comparison with the LIVE_STATUS_ constants.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getStatusDes() {
        return StatusDes;
    }

    public void setStatusDes(String statusDes) {
        StatusDes = statusDes;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public int getTCustomerID() {
        return TCustomerID;
    }

    public void setTCustomerID(int tCustomerID) {
        TCustomerID = tCustomerID;
    }

    public String getTearchGrade() {
        return TearchGrade;
    }

    public void setTearchGrade(String tearchGrade) {
        TearchGrade = tearchGrade;
    }

    public String getUserImgPath() {
        return UserImgPath;
    }

    public void setUserImgPath(String userImgPath) {
        UserImgPath = userImgPath;
    }

    public int getWatchType() {
        return WatchType;
    }

    public void setWatchType(int watchType) {
        WatchType = watchType;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<JB_Pingjia> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<JB_Pingjia> commentList) {
        CommentList = commentList;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public List<LoopImage> getImgList() {
        return ImgList;
    }

    public void setImgList(List<LoopImage> imgList) {
        ImgList = imgList;
    }

    /**
     * Phone text, returned as stored with no formatting.
     */
    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRoomDesc() {
        return RoomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        RoomDesc = roomDesc;
    }

    public String getWatchTypeDes() {
        return WatchTypeDes;
    }

    public void setWatchTypeDes(String watchTypeDes) {
        WatchTypeDes = watchTypeDes;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }

    /**
     * Free text, null until set.
     */
    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    /**
     * Free text, null until set.
     */
    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }
}
