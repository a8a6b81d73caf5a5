/*
 * Mutable message record with String CreatedTime, KeyID, Content, RecordID and Title, plus int ID
 * and SysMsgType, each behind a plain getter and setter.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean;

public class JB_xiaoxi {
	
	private String CreatedTime;

	public String getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	 
	/**
	 * Unlike the String ID in the other records, this ID is an int, so a missing value reads as 0.
	 */
	private int ID       ; 	      //  ID
	private String KeyID; 		  //   编号 
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getKeyID() {
		return KeyID;
	}

	public void setKeyID(String keyID) {
		KeyID = keyID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getRecordID() {
		return RecordID;
	}

	public void setRecordID(String recordID) {
		RecordID = recordID;
	}

	public int getSysMsgType() {
		return SysMsgType;
	}

	public void setSysMsgType(int sysMsgType) {
		SysMsgType = sysMsgType;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	private String Content ; 	 //   消息内容
	private String RecordID ; 		  //  记录ID
	/**
	 * A raw int with no range check and no named constants; any value set is returned unchanged,
	 * and it is 0 by default.
	 */
	private int SysMsgType ; 	  //   系统消息类型
	private String Title ;  //   标题
	 
	
	 
	
	

}
