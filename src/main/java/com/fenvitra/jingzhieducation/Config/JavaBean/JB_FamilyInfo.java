/*
 * Serializable, mutable set of String fields for one user's profile and keys, each with a getter
 * and setter that store the value unchanged.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so the JVM derives one from the class shape;
 * adding or removing fields or methods changes it, and instances written before that change can no
 * longer be read back.
 */
public class JB_FamilyInfo implements Serializable {
	private String YonghuId;

	public String getYonghuId() {
		return YonghuId;
	}

	public void setYonghuId(String yonghuId) {
		YonghuId = yonghuId;
	}

	/**
	 * These fields have no initializer, so each reads as null until its setter runs.
	 */
	private String YonghuKey;
	private String DengluKey;
	private String Ticket;
	private String Nicheng;
	private String Xingbie;
	private String XingbieMingcheng;
	private String Shengri;
	private String ShenfenId;
	private String Yonghuming;
	
	public String getYonghuming() {
		return Yonghuming;
	}

	public void setYonghuming(String yonghuming) {
		Yonghuming = yonghuming;
	}

	
	public String getShoujihao() {
		return Shoujihao;
	}

	public void setShoujihao(String shoujihao) {
		Shoujihao = shoujihao;
	}

	private String Shoujihao;
	/**
	 * Touxiang alone starts as an empty string rather than null, so getTouxiang returns "" until
	 * it is set, though setTouxiang(null) still stores null.
	 */
	private String Touxiang = "";

	public String getTouxiang() {
		return Touxiang;
	}

	public void setTouxiang(String touxiang) {
		Touxiang = touxiang;
	}

	public String getNicheng() {
		return Nicheng;
	}

	public void setNicheng(String nicheng) {
		Nicheng = nicheng;
	}

	public String getXingbie() {
		return Xingbie;
	}

	public void setXingbie(String xingbie) {
		Xingbie = xingbie;
	}

	public String getXingbieMingcheng() {
		return XingbieMingcheng;
	}

	public void setXingbieMingcheng(String xingbieMingcheng) {
		XingbieMingcheng = xingbieMingcheng;
	}

	public String getShengri() {
		return Shengri;
	}

	public void setShengri(String shengri) {
		Shengri = shengri;
	}

	public String getYonghuKey() {
		return YonghuKey;
	}

	public void setYonghuKey(String yonghuKey) {
		YonghuKey = yonghuKey;
	}

	public String getDengluKey() {
		return DengluKey;
	}

	public void setDengluKey(String dengluKey) {
		DengluKey = dengluKey;
	}

	public String getTicket() {
		return Ticket;
	}

	public void setTicket(String ticket) {
		Ticket = ticket;
	}

	public String getShenfenId() {
		return ShenfenId;
	}

	public void setShenfenId(String shenfenId) {
		ShenfenId = shenfenId;
	}
}
