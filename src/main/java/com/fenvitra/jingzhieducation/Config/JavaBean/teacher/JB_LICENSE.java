/*
 * Mutable holder of ten String values and one List of Strings, each exposed through a getter and
 * setter that pass values through unchanged.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.teacher;

import java.util.List;

public class JB_LICENSE {
	private String ZhengshuBianhao;
	private String ZigeZhonglei;

	/**
	 * Status and StatusName are set separately, and nothing keeps one consistent with the other.
	 */
	private String Status;
	private String StatusName;
	private String ZhengshuMingcheng;
	/**
	 * The setter stores the caller's list reference and the getter returns that same reference.
	 * Adding to or clearing the returned list therefore changes this object, and a null list stays
	 * null.
	 */
	private List<String> ZhengshuZhaopianList;
	private String KeyID;
	private String BanfaJigou;
	/**
	 * BanfaRiqi and CreatedTime are raw Strings with no date parsing, so their format is whatever
	 * the caller supplied.
	 */
	private String BanfaRiqi;
	private String CreatedTime;
	private String ID;

	public List<String> getZhengshuZhaopianList() {
		return ZhengshuZhaopianList;
	}

	public void setZhengshuZhaopianList(List<String> zhengshuZhaopianList) {
		ZhengshuZhaopianList = zhengshuZhaopianList;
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

	public String getBanfaJigou() {
		return BanfaJigou;
	}

	public void setBanfaJigou(String banfaJigou) {
		BanfaJigou = banfaJigou;
	}

	public String getBanfaRiqi() {
		return BanfaRiqi;
	}

	public void setBanfaRiqi(String banfaRiqi) {
		BanfaRiqi = banfaRiqi;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public String getZhengshuBianhao() {
		return ZhengshuBianhao;
	}

	public void setZhengshuBianhao(String zhengshuBianhao) {
		ZhengshuBianhao = zhengshuBianhao;
	}

	public String getZhengshuMingcheng() {
		return ZhengshuMingcheng;
	}

	public void setZhengshuMingcheng(String zhengshuMingcheng) {
		ZhengshuMingcheng = zhengshuMingcheng;
	}

	public String getZigeZhonglei() {
		return ZigeZhonglei;
	}

	public void setZigeZhonglei(String zigeZhonglei) {
		ZigeZhonglei = zigeZhonglei;
	}

}
