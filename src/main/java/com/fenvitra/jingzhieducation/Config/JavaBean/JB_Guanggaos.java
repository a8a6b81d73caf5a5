/*
 * Mutable holder of four String fields, each with a plain getter and setter; none has a default,
 * so all read as null until set.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean;

public class JB_Guanggaos {
	private String Biaoti;
	private String Dizhi;
	private String Lianjie;
	private String Shuoming;

	public String getBiaoti() {
		return Biaoti;
	}

	public void setBiaoti(String biaoti) {
		Biaoti = biaoti;
	}

	public String getDizhi() {
		return Dizhi;
	}

	public void setDizhi(String dizhi) {
		Dizhi = dizhi;
	}

	public String getLianjie() {
		return Lianjie;
	}

	public void setLianjie(String lianjie) {
		Lianjie = lianjie;
	}

	public String getShuoming() {
		return Shuoming;
	}

	public void setShuoming(String shuoming) {
		Shuoming = shuoming;
	}
}
