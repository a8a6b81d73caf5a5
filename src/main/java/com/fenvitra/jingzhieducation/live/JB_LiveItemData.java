/*
 * Holds one live room record in the shape the server sends it. LivePagerFragment has Gson fill a
 * list of these from a response's result, the list screens show them, and a tap on a row opens the
 * detail screen by RID. Gson's default mapping binds each JSON key to the field with exactly the
 * same name, so the capitalized field names are the wire names; renaming one leaves it at 0 or
 * null with no error. The getters and setters only read and write fields, and the int constants
 * name codes that some of the values carry.
 */
package com.fenvitra.jingzhieducation.live;

public class JB_LiveItemData {
	/** 1 教学主直播间 2 家长观看端*/
	public static final int ROOM_TYPE_TEACHER=1;
	/**
	 * Only two room type codes are defined, 1 and 2, and nothing inside this class compares
	 * against them.
	 */
	public static final int ROOM_TYPE_PARENT=2;
	/**
	 * The fragments' refund Javadoc describes this ID as created when a room is bought, and their
	 * refundRequest sends an int under the key cfid.
	 */
	private int CFID;
	private String GradeName;
	/**
	 * Integer room key that LivePagerFragment passes to LiveDetailActivity.start on a row tap; it
	 * is separate from the String RoomID.
	 */
	private int RID;
	private String RealName;
	/**
	 * Kept as a String, unlike the int RID, so the two cannot be compared or swapped without
	 * conversion.
	 */
	private String RoomID;
	private String RoomImgPath;
	private String RoomName;

	/**
	 * Numeric status with its display text in StatusDes; the setters are independent, so changing
	 * one never updates the other.
	 */
	private int Status;
	private String StatusDes;
	private String SubjectName;
	private String UserImgPath;
	/** 直播间付款状态 */
	public static final int livePayStatus_Paid=1;
	/**
	 * Payment codes are 1, 2 and 4; no constant is defined for 3, so code that switches on these
	 * values needs a branch for unmatched codes.
	 */
	public static final int livePayStatus_nonPayment=2;
	public static final int livePayStatus_Refunded=4;
	/**
	 * Paired with PayStatusDesc as its text, and set separately from it, like Status and
	 * StatusDes.
	 */
	private int PayStatus;
	private String PayStatusDesc;
	private String KeyID;
	/** 职位(教学老师) */
	private String TearchGrade;
	/** 线上直播参考金额 */
	private String OnLineAmount;
	/**
	 * Reads IsPurchase, which is declared further down; Java methods may use fields declared later
	 * in the class body.
	 */
	public int getIsPurchase() {
		return IsPurchase;
	}
	public void setIsPurchase(int isPurchase) {
		IsPurchase = isPurchase;
	}
	public int getCustomerType() {
		return CustomerType;
	}
	public void setCustomerType(int customerType) {
		CustomerType = customerType;
	}
	/** 线上直播每人限购 */
	private int OnlineNum;
	/** 现场直播参考金额 */
	private String SceneAmount;
	/** 直播状态 */
	public static  final int liveStatus_Presell=1;
	/**
	 * Live status codes run 1 to 4 in order: presale, live, closed, over.
	 */
	public static  final int liveStatus_LiveIn=2;
	public static  final int liveStatus_Close=3;
	public static  final int liveStatus_Over=4;
	/** 现场直播限购几人 */
	private int SceneNum;
	/** 在线直播预售数量 */
	private int OnlineSaleNum;
	/** 现场直播预售数量 */
	private int SceneSaleNum;
	/** 现场直播剩余人数 */
	private int SceneSurplusNum;
	/** 直播间按钮状态 */
	private String MyRoomStatusDes;
	/** 评论状态 */
	private int IsComment;
	/**
	 * IsComment is an int rather than a boolean, so Gson expects a number for it; its getter
	 * appears further down.
	 */
	public void setIsComment(int isComment) {
		IsComment = isComment;
	}
	/** 授课老师的客户ID */
	private int TCustomerID;
	/** 开始时间 */
	private String StartTime;
	/** 结束时间*/
	private String EndTime;
	/** 直播间购买时选择的人群类型：
	1：教学老师；
	2：家长 
	*/
	private int CustomerType;
	/** 咨询是否已购买 */
	private int IsPurchase;
	public int getCFID() {
		return CFID;
	}
	public void setCFID(int cFID) {
		CFID = cFID;
	}
	public int getWatchType() {
		return WatchType;
	}
	public void setWatchType(int watchType) {
		WatchType = watchType;
	}
	public String getCustomerKey() {
		return CustomerKey;
	}
	public void setCustomerKey(String customerKey) {
		CustomerKey = customerKey;
	}
	private String CustomerKey;
	/** 直播间点击按钮类型 */
	private int WatchType;
	/** 表示是哪个方向的直播间，如：内容|品牌 */
	private String Industry;
	/** 表示在是整个APP的职位信息显示，如：市场/品牌 */
	private String Position;
	
	public int getTCustomerID() {
		return TCustomerID;
	}
	public void setTCustomerID(int tCustomerID) {
		TCustomerID = tCustomerID;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public int getIsComment() {
		return IsComment;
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
	public String getKeyID() {
		return KeyID;
	}
	public void setKeyID(String keyID) {
		KeyID = keyID;
	}
	public String getTearchGrade() {
		return TearchGrade;
	}
	public void setTearchGrade(String tearchGrade) {
		TearchGrade = tearchGrade;
	}
	public String getGradeName() {
		return GradeName;
	}
	public void setGradeName(String gradeName) {
		GradeName = gradeName;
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
	public String getUserImgPath() {
		return UserImgPath;
	}
	public void setUserImgPath(String userImgPath) {
		UserImgPath = userImgPath;
	}
	public String getIndustry() {
		return Industry;
	}
	public void setIndustry(String industry) {
		Industry = industry;
	}
	public String getPosition() {
		return Position;
	}
	public void setPosition(String position) {
		Position = position;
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
	 * Includes every instance field for logging, but none of the static code constants.
	 */
	@Override
	public String toString() {
		return "JB_LiveItemData [CFID=" + CFID + ", GradeName=" + GradeName
				+ ", RID=" + RID + ", RealName=" + RealName + ", RoomID="
				+ RoomID + ", RoomImgPath=" + RoomImgPath + ", RoomName="
				+ RoomName + ", Status=" + Status + ", StatusDes=" + StatusDes
				+ ", SubjectName=" + SubjectName + ", UserImgPath="
				+ UserImgPath + ", PayStatus=" + PayStatus
				+ ", PayStatusDesc=" + PayStatusDesc + ", KeyID=" + KeyID
				+ ", TearchGrade=" + TearchGrade + ", OnLineAmount="
				+ OnLineAmount + ", OnlineNum=" + OnlineNum + ", SceneAmount="
				+ SceneAmount + ", SceneNum=" + SceneNum + ", OnlineSaleNum="
				+ OnlineSaleNum + ", SceneSaleNum=" + SceneSaleNum
				+ ", SceneSurplusNum=" + SceneSurplusNum + ", MyRoomStatusDes="
				+ MyRoomStatusDes + ", IsComment=" + IsComment
				+ ", TCustomerID=" + TCustomerID + ", StartTime=" + StartTime
				+ ", EndTime=" + EndTime + ", CustomerType=" + CustomerType
				+ ", IsPurchase=" + IsPurchase + ", CustomerKey=" + CustomerKey
				+ ", WatchType=" + WatchType + ", Industry=" + Industry
				+ ", Position=" + Position + "]";
	}


}
