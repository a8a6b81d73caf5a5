/*
 * Mutable holder of seventeen String values for one record, read and written only through matching
 * getter and setter pairs. No method checks, converts or links values. An identifier field and its
 * Name or Mingcheng counterpart can therefore disagree if a caller sets only one of them. A new
 * instance has every field null until its setter runs.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.teacher;

public class JB_HuoQuFuBuTeacherBuKe {
	/**
	 * Every value here is a String, even ones a caller may treat as a number. Converting one, for
	 * example with Integer.parseInt, throws NumberFormatException on null or non-numeric text, and
	 * that failure happens at the caller, never inside this class.
	 */
	private String CreatedTime;
	private String ID;
	private String KeyID;
	/**
	 * Identifier fields mix ID and Id endings (YonghuID and XuexiaoID versus JiaoshiId, KemuId and
	 * NianjiId). The accessors copy each spelling exactly, so callers must match the case field by
	 * field.
	 */
	private String YonghuID;
	private String XuexiaoID;
	private String XuexiaoName;
	private String JiaoshiId;
	private String JiaoshiJibie;
	private String JiaoshiJibieMingcheng;
	private String JiaoshiNicheng;
	private String JiaoshiTouxiang;
	private String KemuDanjia;
	private String KemuDanjiaMingcheng;
	private String KemuId;

	private String KemuMingcheng;
	private String NianjiId;
	private String NianjiMingcheng;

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
	 * The parameter is spelled iD rather than ID so that the plain assignment reaches the field. A
	 * parameter named ID would shadow it and assign to itself.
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

	public String getYonghuID() {
		return YonghuID;
	}

	public void setYonghuID(String yonghuID) {
		YonghuID = yonghuID;
	}

	public String getXuexiaoID() {
		return XuexiaoID;
	}

	public void setXuexiaoID(String xuexiaoID) {
		XuexiaoID = xuexiaoID;
	}

	public String getXuexiaoName() {
		return XuexiaoName;
	}

	public void setXuexiaoName(String xuexiaoName) {
		XuexiaoName = xuexiaoName;
	}

	public String getJiaoshiId() {
		return JiaoshiId;
	}

	public void setJiaoshiId(String jiaoshiId) {
		JiaoshiId = jiaoshiId;
	}

	public String getJiaoshiJibie() {
		return JiaoshiJibie;
	}

	public void setJiaoshiJibie(String jiaoshiJibie) {
		JiaoshiJibie = jiaoshiJibie;
	}

	public String getJiaoshiJibieMingcheng() {
		return JiaoshiJibieMingcheng;
	}

	public void setJiaoshiJibieMingcheng(String jiaoshiJibieMingcheng) {
		JiaoshiJibieMingcheng = jiaoshiJibieMingcheng;
	}

	public String getJiaoshiNicheng() {
		return JiaoshiNicheng;
	}

	public void setJiaoshiNicheng(String jiaoshiNicheng) {
		JiaoshiNicheng = jiaoshiNicheng;
	}

	public String getJiaoshiTouxiang() {
		return JiaoshiTouxiang;
	}

	public void setJiaoshiTouxiang(String jiaoshiTouxiang) {
		JiaoshiTouxiang = jiaoshiTouxiang;
	}

	public String getKemuDanjia() {
		return KemuDanjia;
	}

	public void setKemuDanjia(String kemuDanjia) {
		KemuDanjia = kemuDanjia;
	}

	public String getKemuDanjiaMingcheng() {
		return KemuDanjiaMingcheng;
	}

	public void setKemuDanjiaMingcheng(String kemuDanjiaMingcheng) {
		KemuDanjiaMingcheng = kemuDanjiaMingcheng;
	}

	public String getKemuId() {
		return KemuId;
	}

	public void setKemuId(String kemuId) {
		KemuId = kemuId;
	}

	public String getKemuMingcheng() {
		return KemuMingcheng;
	}

	public void setKemuMingcheng(String kemuMingcheng) {
		KemuMingcheng = kemuMingcheng;
	}

	public String getNianjiId() {
		return NianjiId;
	}

	public void setNianjiId(String nianjiId) {
		NianjiId = nianjiId;
	}

	public String getNianjiMingcheng() {
		return NianjiMingcheng;
	}

	public void setNianjiMingcheng(String nianjiMingcheng) {
		NianjiMingcheng = nianjiMingcheng;
	}

}
