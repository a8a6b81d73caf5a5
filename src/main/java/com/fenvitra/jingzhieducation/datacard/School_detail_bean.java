/*
 * Plain data holder for one school's details: id, name, type, responsible person, phone, image
 * path, founding time, address, introduction and a list of JB_Photo images. Every field starts as
 * null, or 0 for the id, until its setter is called. The address setter is named seAddress.
 */
package com.fenvitra.jingzhieducation.datacard;

import java.util.List;

public class School_detail_bean {

	private int SchoolID;

	private String SchoolName;

	private String SchoolType;

	private String ResponsibleName;

	private String Telephone;

	private String ImgPath;

	/**
	 * The founding time is kept as the raw string and is never parsed here.
	 */
	private String EstablishTime;

	private String Address;

	private String Intro;

	/**
	 * The getter returns this list object itself, so changes a caller makes to it also change this
	 * object.
	 */
	private List<JB_Photo> ImgList;

	/**
	 * This is the only way to set Address; its name differs from the other setters' set prefix.
	 */
	public void seAddress(String address) {
		this.Address = address;
	}

	public String getAddress() {
		return Address;
	}

	public void setEstablishTime(String EstablishTime) {
		this.EstablishTime = EstablishTime;
	}

	public String getEstablishTime() {
		return EstablishTime;
	}

	public void setImgList(List<JB_Photo> ImgList) {
		this.ImgList = ImgList;
	}

	public List<JB_Photo> getImgList() {
		return ImgList;
	}

	public void setImgPath(String ImgPath) {
		this.ImgPath = ImgPath;
	}

	public String getImgPath() {
		return ImgPath;
	}

	public void setIntro(String Intro) {
		this.Intro = Intro;
	}

	public String getIntro() {
		return Intro;
	}

	public void setResponsibleName(String ResponsibleName) {
		this.ResponsibleName = ResponsibleName;
	}

	public String getResponsibleName() {
		return ResponsibleName;
	}

	public void setSchoolID(int SchoolID) {
		this.SchoolID = SchoolID;
	}

	public int getSchoolID() {
		return SchoolID;
	}

	public void setSchoolName(String SchoolName) {
		this.SchoolName = SchoolName;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolType(String SchoolType) {
		this.SchoolType = SchoolType;
	}

	public String getSchoolType() {
		return SchoolType;
	}

	public void setTelephone(String Telephone) {
		this.Telephone = Telephone;
	}

	public String getTelephone() {
		return Telephone;
	}

}
