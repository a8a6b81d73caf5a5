/*
 * Mutable record with eleven String fields, each behind a getter and setter that store and return
 * the value exactly as given, with no validation, conversion or default, so every field reads as
 * null until its setter runs.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean;

public class JB_AmountRecord {
	
	private String CreatedTime;

	public String getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}
	
	private String ID ; 	      //  ID
	private String KeyID; 		  //  编号 
	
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

	

	/**
	 * The accessors sit above the fields they use; Java allows this because where a field is
	 * declared in the class does not affect the methods that use it.
	 */
	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getAmountRecordName() {
		return AmountRecordName;
	}

	public void setAmountRecordName(String amountRecordName) {
		AmountRecordName = amountRecordName;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public String getJZStatus() {
		return JZStatus;
	}

	public void setJZStatus(String jZStatus) {
		JZStatus = jZStatus;
	}

	public String getObjCode() {
		return ObjCode;
	}

	public void setObjCode(String objCode) {
		ObjCode = objCode;
	}

	public String getObjID() {
		return ObjID;
	}

	public void setObjID(String objID) {
		ObjID = objID;
	}

	public String getObjType() {
		return ObjType;
	}

	public void setObjType(String objType) {
		ObjType = objType;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
 
	/**
	 * Amount is kept as text, not a number, so any parsing or arithmetic is up to callers, and a
	 * null or non-numeric value passes through unchanged.
	 */
	private String Amount ; 	      //  转帐金额
	private String AmountRecordName ; //  名称；  转入，转出 
	
	private String CustomerID ; 	  // 用户ID 
	/**
	 * JZStatus and the Obj fields have no comment and no checks here; whatever string is set is
	 * returned as is.
	 */
	private String JZStatus ;
	
	private String ObjCode ;
	private String ObjID ;
	private String ObjType ;
	
	private String Remark ; 		  // 备注
 

}
