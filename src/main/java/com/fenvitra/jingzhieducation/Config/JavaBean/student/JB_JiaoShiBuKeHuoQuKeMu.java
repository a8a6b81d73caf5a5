/*
 * Holds one record of twelve string fields, each with a plain getter and setter and no logic; all
 * of them start null.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

public class JB_JiaoShiBuKeHuoQuKeMu {

	/**
	 * BukeKemuId and KemuId are two separate fields, and neither setter copies into the other.
	 */
	private String BukeKemuId;

	private String JiaoshiId;

	/**
	 * Several values come as a pair of a code field and a matching Mingcheng field (JiaoshiJibie,
	 * KemuDanjia, KemuId and NianjiId with their Mingcheng partners). The class does not check
	 * that the two agree, so callers set both.
	 */
	private String JiaoshiJibie;

	private String JiaoshiJibieMingcheng;

	private String JiaoshiNicheng;

	private String JiaoshiTouxiang;

	/**
	 * Stored as a string, so any arithmetic needs parsing first, with null and non-numeric text
	 * handled by the caller.
	 */
	private String KemuDanjia;

	private String KemuDanjiaMingcheng;

	private String KemuId;

	private String KemuMingcheng;

	private String NianjiId;

	private String NianjiMingcheng;

	public String getBukeKemuId() {
		return BukeKemuId;
	}

	public void setBukeKemuId(String bukeKemuId) {
		BukeKemuId = bukeKemuId;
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

	/**
	 * As with every setter here, null is stored as given and comes back from the getter unchanged.
	 */
	public void setNianjiMingcheng(String nianjiMingcheng) {
		NianjiMingcheng = nianjiMingcheng;
	}

}
