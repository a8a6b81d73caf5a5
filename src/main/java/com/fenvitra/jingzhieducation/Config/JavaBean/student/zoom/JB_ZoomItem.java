/*
 * Carries seventeen values for one record in a mutable holder: sixteen Strings and one int. Each
 * value has its own getter and setter, with no validation, conversion or cross-field checks.
 * Setters store whatever they receive, including null, and getters return the stored value, so the
 * object's state changes only through the setters.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student.zoom;

public class JB_ZoomItem {
	/**
	 * B-prefixed fields such as BCustomerID, BImgPath and BNickName have unprefixed namesakes
	 * further down. The class keeps the two sets independent, so setting one never fills the
	 * other.
	 */
	private String BClassName;
	private String BCustomerID;
	private String BCustomerKeyID;
	private String BGradeName;
	private String BImgPath;
	private String BNickName;
	private String BSchoolName;
	private String CreateName;
	private String CreatedTime;
	private String CustGroupName;
	private String CustSocialGroupID;
	private String CustomerID;
	/**
	 * CustomerType is the only primitive field, so an instance that was never given a type reports
	 * 0, which cannot be told apart from an explicit 0. Every other field starts as null.
	 */
	private int CustomerType;
	private String ID;
	private String ImgPath;
	private String KeyID;
	private String NickName;
	public int getCustomerType() {
		return CustomerType;
	}

	public void setCustomerType(int customerType) {
		CustomerType = customerType;
	}

	public String getBCustomerKeyID() {
		return BCustomerKeyID;
	}

	public void setBCustomerKeyID(String bCustomerKeyID) {
		BCustomerKeyID = bCustomerKeyID;
	}

	public String getBSchoolName() {
		return BSchoolName;
	}

	public void setBSchoolName(String bSchoolName) {
		BSchoolName = bSchoolName;
	}

	public String getBGradeName() {
		return BGradeName;
	}

	public void setBGradeName(String bGradeName) {
		BGradeName = bGradeName;
	}

	public String getBClassName() {
		return BClassName;
	}

	public void setBClassName(String bClassName) {
		BClassName = bClassName;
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

	/**
	 * The parameter is spelled iD so that it does not shadow the field ID. Renaming it to ID would
	 * turn the assignment into a self-assignment and leave the field unchanged.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getKeyID() {
		return KeyID;
	}

	public void setKeyID(String keyID) {
		KeyID = keyID;
	}

	public String getBCustomerID() {
		return BCustomerID;
	}

	public void setBCustomerID(String bCustomerID) {
		BCustomerID = bCustomerID;
	}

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

}
