/*
 * Carries one flat record of string fields plus an int CustomerType, each with a plain getter and
 * setter and no logic between them. Fields start null, and CustomerType starts at 0, until a
 * setter runs. Each setter stores its argument as given, null included. No field is derived from
 * another, so the pairs with and without the B prefix (BImgPath and ImgPath, BNickName and
 * NickName, BCustomerID and CustomerID) are set independently.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.zoon;

public class JB_PatriarchZoonItem {
	
    /**
     * Field names start with a capital letter. Any mapper that binds by field name sees them
     * exactly as written, so renaming one changes the name it reads or writes.
     */
    private String BClassID;

	private String BClassName;

	private String BGradeID;

	private String BGradeName;

	private String BSchoolID;

	private String BSchoolName;

	private String BCustomerKeyID;

	/**
	 * Kept as a string; nothing here parses or checks its format.
	 */
	private String CreatedTime;

	/**
	 * ID and KeyID are separate strings, and neither setter touches the other.
	 */
	private String ID;

	private String KeyID;

	private String BCustomerID;

	private String BImgPath;

	private String BNickName;

	private String CreateName;

	private String CustGroupName;

	private String CustSocialGroupID;

	private String CustomerID;

	private String ImgPath;

	private String NickName;
	
	/**
	 * The only int field here. It defaults to 0 rather than null, so an unset value cannot be told
	 * apart from a real 0.
	 */
	private  int  CustomerType;

	public  int getCustomerType() {
		return CustomerType;
	}

	public void setCustomerType(int customerType) {
		CustomerType = customerType;
	}

	/**
	 * By JavaBeans naming, a getter whose name after get starts with two capitals, such as
	 * getBClassID, keeps that case as the property name, while getCustomerType gives customerType.
	 */
	public String getBClassID() {
		return BClassID;
	}

	public void setBClassID(String bClassID) {
		BClassID = bClassID;
	}

	public String getBClassName() {
		return BClassName;
	}

	public void setBClassName(String bClassName) {
		BClassName = bClassName;
	}

	public String getBGradeID() {
		return BGradeID;
	}

	public void setBGradeID(String bGradeID) {
		BGradeID = bGradeID;
	}

	public String getBGradeName() {
		return BGradeName;
	}

	public void setBGradeName(String bGradeName) {
		BGradeName = bGradeName;
	}

	public String getBSchoolID() {
		return BSchoolID;
	}

	public void setBSchoolID(String bSchoolID) {
		BSchoolID = bSchoolID;
	}

	public String getBSchoolName() {
		return BSchoolName;
	}

	public void setBSchoolName(String bSchoolName) {
		BSchoolName = bSchoolName;
	}

	public String getBCustomerKeyID() {
		return BCustomerKeyID;
	}

	public void setBCustomerKeyID(String bCustomerKeyID) {
		BCustomerKeyID = bCustomerKeyID;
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
