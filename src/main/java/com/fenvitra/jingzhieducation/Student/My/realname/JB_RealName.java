/*
 * Data holder for one record that RealNameActivity reads to show Xingming, LeixingMingcheng, Haoma
 * and the first two TupianList entries. Each field is set and read only through its own getter and
 * setter, with no checks or conversion, so values come back exactly as stored.
 */
package com.fenvitra.jingzhieducation.Student.My.realname;

import java.util.List;

public class JB_RealName {
	private String CreatedTime;
	private int ID;
	private String KeyID;
	private String Bezhu;
	private String Haoma;
	/**
	 * ID, Leixing and Status are primitives, so any of them left unset reads as 0 rather than
	 * null.
	 */
	private int Leixing;
	private String LeixingMingcheng;
	private int Status;
	private String StatusName;
	/**
	 * RealNameActivity reads entries 0 and 1, so a record meant for that screen needs at least two
	 * entries.
	 */
	private List<String> TupianList;
	private String Xingming;

	public String getCreatedTime() {
		return this.CreatedTime;
	}

	public void setCreatedTime(String CreatedTime) {
		this.CreatedTime = CreatedTime;
	}

	public int getID() {
		return this.ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getKeyID() {
		return this.KeyID;
	}

	public void setKeyID(String KeyID) {
		this.KeyID = KeyID;
	}

	public String getBezhu() {
		return this.Bezhu;
	}

	public void setBezhu(String Bezhu) {
		this.Bezhu = Bezhu;
	}

	public String getHaoma() {
		return this.Haoma;
	}

	public void setHaoma(String Haoma) {
		this.Haoma = Haoma;
	}

	public int getLeixing() {
		return this.Leixing;
	}

	public void setLeixing(int Leixing) {
		this.Leixing = Leixing;
	}

	public String getLeixingMingcheng() {
		return this.LeixingMingcheng;
	}

	public void setLeixingMingcheng(String LeixingMingcheng) {
		this.LeixingMingcheng = LeixingMingcheng;
	}

	public int getStatus() {
		return this.Status;
	}

	public void setStatus(int Status) {
		this.Status = Status;
	}

	public String getStatusName() {
		return this.StatusName;
	}

	public void setStatusName(String StatusName) {
		this.StatusName = StatusName;
	}

	public List<String> getTupianList() {
		return this.TupianList;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through
	 * getTupianList.
	 */
	public void setTupianList(List<String> TupianList) {
		this.TupianList = TupianList;
	}

	public String getXingming() {
		return this.Xingming;
	}

	public void setXingming(String Xingming) {
		this.Xingming = Xingming;
	}

}
