/*
 * Carries one attachment's description: a title, an integer size, address and link strings, a key,
 * a MIME type, duration text, notes and an int type code, with setters that store values unchanged
 * and a toString that prints every field.
 */
package com.zenbeto.edu.banji.topic;

public class FileDetail {
	/**
	 * Possible values for the Type field; setType accepts any int, and an object whose type was
	 * never set reports 0.
	 */
	public static final int TYPE_IMG = 10;
	public static final int TYPE_VIDEO = 11;
	public static final int TYPE_RADIO = 12;
	private String Biaoti;
	private int Daxiao;
	private String Dizhi;
	private String Key;
	private String Lianjie;
	private String MimeType;
	private String Shichang;
	private String Shuoming;
	private int Type;
	public String getBiaoti() {
		return Biaoti;
	}
	public void setBiaoti(String biaoti) {
		Biaoti = biaoti;
	}
	public int getDaxiao() {
		return Daxiao;
	}
	public void setDaxiao(int daxiao) {
		Daxiao = daxiao;
	}
	public String getDizhi() {
		return Dizhi;
	}
	public void setDizhi(String dizhi) {
		Dizhi = dizhi;
	}
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public String getLianjie() {
		return Lianjie;
	}
	public void setLianjie(String lianjie) {
		Lianjie = lianjie;
	}
	public String getMimeType() {
		return MimeType;
	}
	public void setMimeType(String mimeType) {
		MimeType = mimeType;
	}
	public String getShichang() {
		return Shichang;
	}
	public void setShichang(String shichang) {
		Shichang = shichang;
	}
	public String getShuoming() {
		return Shuoming;
	}
	public void setShuoming(String shuoming) {
		Shuoming = shuoming;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	/**
	 * Concatenates all nine fields in declaration order; null strings print as "null", so a
	 * half-filled object can still be logged without throwing.
	 */
	@Override
	public String toString() {
		return "FileDetail [Biaoti=" + Biaoti + ", Daxiao=" + Daxiao
				+ ", Dizhi=" + Dizhi + ", Key=" + Key + ", Lianjie=" + Lianjie
				+ ", MimeType=" + MimeType + ", Shichang=" + Shichang
				+ ", Shuoming=" + Shuoming + ", Type=" + Type + "]";
	}
	
	
}
