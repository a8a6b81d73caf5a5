/*
 * Mutable holder of eleven String values, each read and written through its own getter and setter
 * with no checks or conversions. A new instance has all fields null.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.teacher;

public class JB_TeacherClassInfo {
	private String CreatedTime;
	private String ID;
	private String KeyID;
	private String Nianji;
	private String Banji;
	/**
	 * Nianji, Banji and Xueke sit beside their Mingcheng counterparts, but neither side is ever
	 * derived from the other. A caller that updates one must update its pair itself.
	 */
	private String NianjiMingcheng;
	/**
	 * XueXiao has a capital X in the middle, unlike XuexiaoMingcheng, and the accessors follow
	 * each spelling exactly.
	 */
	private String XueXiao;
	private String XuexiaoMingcheng;
	private String Xueke;
	private String XuekeMingcheng;
	private String BanjiMingcheng;

	public String getNianji() {
		return Nianji;
	}

	public void setNianji(String nianji) {
		Nianji = nianji;
	}

	public String getBanji() {
		return Banji;
	}

	public void setBanji(String banji) {
		Banji = banji;
	}

	public String getNianjiMingcheng() {
		return NianjiMingcheng;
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

	public String getXueXiao() {
		return XueXiao;
	}

	public void setXueXiao(String xueXiao) {
		XueXiao = xueXiao;
	}

	public String getXuexiaoMingcheng() {
		return XuexiaoMingcheng;
	}

	public void setXuexiaoMingcheng(String xuexiaoMingcheng) {
		XuexiaoMingcheng = xuexiaoMingcheng;
	}

	public String getXueke() {
		return Xueke;
	}

	public void setXueke(String xueke) {
		Xueke = xueke;
	}

	/**
	 * This setter for NianjiMingcheng sits apart from its getter higher up, but both act on the
	 * same field.
	 */
	public void setNianjiMingcheng(String nianjiMingcheng) {
		NianjiMingcheng = nianjiMingcheng;
	}

	public String getXuekeMingcheng() {
		return XuekeMingcheng;
	}

	public void setXuekeMingcheng(String xuekeMingcheng) {
		XuekeMingcheng = xuekeMingcheng;
	}

	public String getBanjiMingcheng() {
		return BanjiMingcheng;
	}

	public void setBanjiMingcheng(String banjiMingcheng) {
		BanjiMingcheng = banjiMingcheng;
	}

}
