/*
 * Holds one comment record as plain serializable state: commenter and reply-target identifiers, a
 * score, text, a creation time kept as a string, and a list of FileDetail attachments, each
 * exposed through a getter and setter pair with no validation or conversion.
 */
package com.zenbeto.edu.banji.topic;

import java.io.Serializable;
import java.util.List;

public class CommentDetail implements Serializable{

	/**
	 * Fixed at 1 so Java serialization keeps accepting stored or transmitted instances after
	 * compatible edits; changing it makes older serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String BNickName;
	private String BImgPath;
	/**
	 * The int identifiers default to 0 when never set, so 0 cannot be told apart from a value that
	 * was never assigned.
	 */
	private int BCustomerID;
	private int CommentScore;
	private String Content;
	private String CreateTime;
	private int CustomerID;
	private int CustomerType;
	private String CustomerKey;
	private int Id;
	private String KeyID;
	private String PathImg;
	private String KeyWords;
	private String Name;
	private List<FileDetail> ReplyFileList;
	public String getBNickName() {
		return BNickName;
	}
	public void setBNickName(String bNickName) {
		BNickName = bNickName;
	}
	public String getBImgPath() {
		return BImgPath;
	}
	public void setBImgPath(String bImgPath) {
		BImgPath = bImgPath;
	}
	public int getBCustomerID() {
		return BCustomerID;
	}
	public void setBCustomerID(int bCustomerID) {
		BCustomerID = bCustomerID;
	}
	public int getCommentScore() {
		return CommentScore;
	}
	public void setCommentScore(int commentScore) {
		CommentScore = commentScore;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public int getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}
	public int getCustomerType() {
		return CustomerType;
	}
	public void setCustomerType(int customerType) {
		CustomerType = customerType;
	}
	public String getCustomerKey() {
		return CustomerKey;
	}
	public void setCustomerKey(String customerKey) {
		CustomerKey = customerKey;
	}
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getKeyID() {
		return KeyID;
	}
	public void setKeyID(String keyID) {
		KeyID = keyID;
	}
	public String getPathImg() {
		return PathImg;
	}
	public void setPathImg(String pathImg) {
		PathImg = pathImg;
	}
	public String getKeyWords() {
		return KeyWords;
	}
	public void setKeyWords(String keyWords) {
		KeyWords = keyWords;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	/**
	 * Returns the stored list itself, so adding to or clearing it changes this object's
	 * attachments; it is null until setReplyFileList is called.
	 */
	public List<FileDetail> getReplyFileList() {
		return ReplyFileList;
	}
	public void setReplyFileList(List<FileDetail> replyFileList) {
		ReplyFileList = replyFileList;
	}
	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
