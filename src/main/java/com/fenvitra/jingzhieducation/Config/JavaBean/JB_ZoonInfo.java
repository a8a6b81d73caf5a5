/*
 * Mutable record of twelve String fields for one relation between customers: CreatedTime, ID and
 * KeyID, the B-prefixed fields that mirror CustomerID, ImgPath and NickName, plus CreateName and
 * group name and id. Each getter and setter stores or returns the value as given.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean;

public class JB_ZoonInfo {
	
	private String CreatedTime;

	public String getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	 
	private String ID ; 	      //  关系ID
	private String KeyID; 		  //  关系编号 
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
 
	private String BCustomerID ; 	  //    用户ID
	public String getBCustomerID() {
		return BCustomerID;
	}

	public void setBCustomerID(String bCustomerID) {
		BCustomerID = bCustomerID;
	}

	/**
	 * These getters come before the fields they read; each field stays null until its setter runs.
	 */
	public String getBImgPath() {
		return BImgPath;
	}

	public void setBImgPath(String bImgPath) {
		BImgPath = bImgPath;
	}

	public String getBNickName() {
		return BNickName;
	}

	public void setBNickName(String bNickName) {
		BNickName = bNickName;
	}

	public String getCreateName() {
		return CreateName;
	}

	public void setCreateName(String createName) {
		CreateName = createName;
	}

	public String getCustGroupName() {
		return CustGroupName;
	}

	public void setCustGroupName(String custGroupName) {
		CustGroupName = custGroupName;
	}

	public String getCustSocialGroupID() {
		return CustSocialGroupID;
	}

	public void setCustSocialGroupID(String custSocialGroupID) {
		CustSocialGroupID = custSocialGroupID;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(String customerID) {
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

	
	private String BImgPath ; 		  //被关注人头像
	private String BNickName ; 	  //  被关注人昵称
	/**
	 * CreateName is a String like the rest; nothing here enforces any id format.
	 */
	private String CreateName ; 	  //  关注THe UserID
	private String CustGroupName ;  //  分组名称
	
	/**
	 * CustSocialGroupID and CustGroupName are independent fields; setting one does not update the
	 * other, so callers must keep them consistent.
	 */
	private String CustSocialGroupID ; 	 //   分组ID
	private String CustomerID ; 		   //   关注的UserID -- 家庭成员
	
	private String ImgPath ; 		 //   头像
	private String NickName ; 	 //    昵称
	
	 
	
	

}
