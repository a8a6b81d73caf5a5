/*
 * Mutable, Serializable holder of fifteen String values, each exposed through a getter and setter
 * that store and return values unchanged. Every field is a String and none is marked transient.
 * Java object serialization therefore writes an instance as a whole, with every field included.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.teacher;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field or method changes that value, and instances serialized before the change then
 * fail to deserialize with InvalidClassException.
 */
public class JB_TeacherInfo implements Serializable {
	private String Touxiang;
	private String Nicheng;
	private String Xingbie;
	private String XingbieMingcheng;
	private String Shengri;
	/**
	 * YonghuId, YonghuKey, DengluKey and Ticket are independent Strings. No method ties them
	 * together or clears one when another changes.
	 */
	private String YonghuId;
	private String YonghuKey;
	private String DengluKey;
	private String Ticket;
	private String ShenfenId;
	private String Yonghuming;
	private String Shoujihao;
	private String GerenJianjie;
	/**
	 * Xuexiao and XuexiaoId are stored separately, so a caller that changes one must set the other
	 * to keep them matching.
	 */
	private String Xuexiao;
	private String XuexiaoId;

	public String getXuexiaoId() {
		return XuexiaoId;
	}

	public void setXuexiaoId(String xuexiaoId) {
		XuexiaoId = xuexiaoId;
	}

	public String getXuexiao() {
		return Xuexiao;
	}

	public void setXuexiao(String xuexiao) {
		Xuexiao = xuexiao;
	}

	public String getGerenJianjie() {
		return GerenJianjie;
	}

	public void setGerenJianjie(String gerenJianjie) {
		GerenJianjie = gerenJianjie;
	}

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

	public String getYonghuId() {
		return YonghuId;
	}

	public void setYonghuId(String yonghuId) {
		YonghuId = yonghuId;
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
