/*
 * Holds one record of scalar fields and a list of records of the static nested class HuidaFujian.
 * Both classes are plain getters and setters with no checks. The list field starts null, so
 * callers check the result of getHuidaFujian before iterating.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

import java.util.List;

public class JB_Huida {
	
	/**
	 * Static and not final, so it is one value shared by every instance: 1 unless some code
	 * assigns it.
	 */
	public static int STATUS_CAINA=1;
	
	private int CustomerType;
	
	private int HuidaID;

	private int HuidarenId;

	private String HuidarenKeyID;

	private String HuidarenNicheng;

	private String HuidarenTouxiang;

	private String HuidaShijian;

	private String HuidaNeirong;

	private int HuidaZhuangtai;
	
	/**
	 * An int flag that is 0 until set; the setter accepts any int.
	 */
	private int IsPurchase;

	/**
	 * The field shares its name with the nested class. Java reads HuidaFujian as the type where a
	 * type is expected and as this field in expressions, so renaming either one needs care.
	 */
	private List<HuidaFujian> HuidaFujian;
	public  int getCustomerType() {
		return CustomerType;
	}
	public void setCustomerType(int customerType) {
		CustomerType = customerType;
	}
	public int getHuidaID() {
		return HuidaID;
	}

	public void setHuidaID(int huidaID) {
		HuidaID = huidaID;
	}

	public int getHuidarenId() {
		return HuidarenId;
	}

	public void setHuidarenId(int huidarenId) {
		HuidarenId = huidarenId;
	}

	public String getHuidarenKeyID() {
		return HuidarenKeyID;
	}

	public void setHuidarenKeyID(String huidarenKeyID) {
		HuidarenKeyID = huidarenKeyID;
	}

	public String getHuidarenNicheng() {
		return HuidarenNicheng;
	}

	public void setHuidarenNicheng(String huidarenNicheng) {
		HuidarenNicheng = huidarenNicheng;
	}

	public String getHuidarenTouxiang() {
		return HuidarenTouxiang;
	}

	public void setHuidarenTouxiang(String huidarenTouxiang) {
		HuidarenTouxiang = huidarenTouxiang;
	}

	public String getHuidaShijian() {
		return HuidaShijian;
	}

	public void setHuidaShijian(String huidaShijian) {
		HuidaShijian = huidaShijian;
	}

	public String getHuidaNeirong() {
		return HuidaNeirong;
	}

	public void setHuidaNeirong(String huidaNeirong) {
		HuidaNeirong = huidaNeirong;
	}

	public int getHuidaZhuangtai() {
		return HuidaZhuangtai;
	}

	public void setHuidaZhuangtai(int huidaZhuangtai) {
		HuidaZhuangtai = huidaZhuangtai;
	}

	public List<HuidaFujian> getHuidaFujian() {
		return HuidaFujian;
	}

	public void setHuidaFujian(List<HuidaFujian> huidaFujian) {
		HuidaFujian = huidaFujian;
	}

	
	public int getIsPurchase() {
		return IsPurchase;
	}
	public void setIsPurchase(int isPurchase) {
		IsPurchase = isPurchase;
	}


	/**
	 * Being static, this class needs no enclosing JB_Huida instance and can be created on its own.
	 */
	public static class HuidaFujian{

		/**
		 * Int codes for Type. JB_Answer uses its FileType enum for the same three names, and
		 * nothing here converts between the two.
		 */
		public static final int TYPE_IMG=4;
		public static final int TYPE_VIDEO=5;
		public static final int TYPE_RADIO=6;

		private String Biaoti;

		/**
		 * Daxiao is an int while Shichang is a string, so only Daxiao can be used in arithmetic
		 * without parsing.
		 */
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

		/**
		 * Stores any int, not only the TYPE_ constants above.
		 */
		public void setType(int type) {
			Type = type;
		}

	}



}
