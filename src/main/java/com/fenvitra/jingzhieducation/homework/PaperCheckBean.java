/*
 * Gson target for the homework topic-file response. Field names start with capitals because Gson
 * matches JSON keys to field names by default, so renaming a field breaks parsing of that key.
 * CheckHomeWorkActivity reads the image, nickname, grade, title, content and file list; the
 * remaining fields are parsed but not displayed there.
 */
package com.fenvitra.jingzhieducation.homework;

import com.zenbeto.edu.banji.topic.FileDetail;

import java.util.List;

/**
 * 批改试卷JavaBean
 * 
 */
public class PaperCheckBean {
	private String ClassName;
	private String Content;
	private String CustImg;
	private String CustomerKey;
	private String CustomerType;
	private String GradeName;
	private String NickName;
	private String TopicTitle;
	/**
	 * Attachments of the reply; CheckHomeWorkActivity iterates this list directly, so a response
	 * without it leaves it null.
	 */
	private List<FileDetail> File;

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCustImg() {
		return CustImg;
	}

	public void setCustImg(String custImg) {
		CustImg = custImg;
	}

	public String getCustomerKey() {
		return CustomerKey;
	}

	public void setCustomerKey(String customerKey) {
		CustomerKey = customerKey;
	}

	public String getCustomerType() {
		return CustomerType;
	}

	public void setCustomerType(String customerType) {
		CustomerType = customerType;
	}

	public String getGradeName() {
		return GradeName;
	}

	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getTopicTitle() {
		return TopicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		TopicTitle = topicTitle;
	}

	public List<FileDetail> getFile() {
		return File;
	}

	public void setFile(List<FileDetail> file) {
		File = file;
	}

	/**
	 * Used for logging in setView; the file list prints through the list's own toString.
	 */
	@Override
	public String toString() {
		return "PaperCheckBean [ClassName=" + ClassName + ", Content=" + Content + ", CustImg="
				+ CustImg + ", CustomerKey=" + CustomerKey + ", CustomerType=" + CustomerType
				+ ", GradeName=" + GradeName + ", NickName=" + NickName + ", TopicTitle="
				+ TopicTitle + ", File=" + File + "]";
	}

}
