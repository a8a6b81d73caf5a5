/*
 * Holds one comment as Gson maps it from JSON: score, text, creation time, author ids and type,
 * keywords, name and image path, plus a second customer's id, nickname and image. Each field has a
 * getter and setter. Field names keep the capitalised JSON keys, because Gson matches keys to
 * field names by default.
 */
package com.fenvitra.jingzhieducation.datacard;

public class JB_Pingjia {
	/**
	 * An integer score, whereas JB_Teacherinfo keeps its averages as doubles.
	 */
	private int CommentScore;
	private String Content;
	private String CreateTime;
	private int CustomerID;
	private int CustomerType;
	private int Id;
	private String KeyWords;
	private String Name;
	private String PathImg;
	private String KeyID;
	/**
	 * These three fields are public and also have accessors, so code may read or set them either
	 * way.
	 */
	public int BCustomerID;
	public String BNickName;
	public String BImgPath;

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

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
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

	public String getPathImg() {
		return PathImg;
	}

	public void setPathImg(String pathImg) {
		PathImg = pathImg;
	}

	public String getKeyID() {
		return KeyID;
	}

	public void setKeyID(String keyID) {
		KeyID = keyID;
	}

	public int getBCustomerID() {
		return BCustomerID;
	}

	public void setBCustomerID(int bCustomerID) {
		BCustomerID = bCustomerID;
	}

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
}
