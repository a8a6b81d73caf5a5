/*
 * Mutable holder of thirty-four String values describing one record, each read and written through
 * its own getter and setter. There is no validation, conversion or derived value. Setters keep
 * whatever reference they receive, null included, and getters hand it back, so a new instance
 * reports null for every field until it is set. No field is ever computed from or copied into
 * another, even where two fields use different naming styles.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.teacher;

public class JB_TeacherWorkItem {
	private String ClassName;
	/**
	 * Num-suffixed fields such as ClickNum, CompletedNum, NotCompletedNum and TotalNum are Strings
	 * and need parsing before arithmetic. With CompletedNum "3" and NotCompletedNum "5", string
	 * concatenation gives "35", while Integer.parseInt on each and adding gives 8.
	 */
	private String ClickNum;
	private String CompletedNum;
	private String Content;
	private String CreatedTime;
	private String GradeName;
	private String ID;
	private String KeyID;
	/**
	 * The class computes none of these figures from the others. Each field, RenNumCount included,
	 * holds exactly what its setter last received.
	 */
	private String NotCompletedNum;
	private String RenNumCount;
	private String SubjectName;
	private String Title;
	private String TotalNum;
	private String BanjiName;
	private String Banji;
	/**
	 * TijiaoRenshu, WeitijiaoRenshu, BanjiRenshu, Tishu and DuiTishu are likewise Strings.
	 * Integer.parseInt throws NumberFormatException on null or on text like "3.0", so callers
	 * converting them must handle that case.
	 */
	private String TijiaoRenshu;
	private String WeitijiaoRenshu;
	private String BanjiRenshu;
	private String Nianji;
	private String NianjiMingcheng;
	private String Xueke;
	private String XuekeMingcheng;
	private String Tishu;
	/**
	 * Riqi, CreatedTime and MTPCreateTime are raw Strings with no date parsing. Comparing two of
	 * them with compareTo orders them character by character, which matches time order only if
	 * both share one fixed-width format.
	 */
	private String Riqi;
	/**
	 * ZuoyeZhuangtai and ZuoyeZhuangtaiMingcheng are set independently, so the Mingcheng text is
	 * not refreshed when the code value changes.
	 */
	private String ZuoyeZhuangtai;
	private String ZuoyeZhuangtaiMingcheng;
	private String LaoshiNicheng;
	private String StudentCustomerKeyID;
	private String Biaoti;
	private String Keywords;
	private String MTPCreateTime;
	private String DuiTishu;
	private String StudentImgPath;
	private String StudentNickName;

	public String getStudentNickName() {
		return StudentNickName;
	}

	public void setStudentNickName(String studentNickName) {
		StudentNickName = studentNickName;
	}

	public String getStudentImgPath() {
		return StudentImgPath;
	}

	public void setStudentImgPath(String studentImgPath) {
		StudentImgPath = studentImgPath;
	}

	public String getMTPCreateTime() {
		return MTPCreateTime;
	}

	/**
	 * The parameter mTPCreateTime differs from the field MTPCreateTime only in its first letter.
	 * That difference is what keeps the plain assignment from being a self-assignment.
	 */
	public void setMTPCreateTime(String mTPCreateTime) {
		MTPCreateTime = mTPCreateTime;
	}

	public String getKeywords() {
		return Keywords;
	}

	public void setKeywords(String keywords) {
		Keywords = keywords;
	}

	public String getBiaoti() {
		return Biaoti;
	}

	public void setBiaoti(String biaoti) {
		Biaoti = biaoti;
	}

	public String getDuiTishu() {
		return DuiTishu;
	}

	public void setDuiTishu(String duiTishu) {
		DuiTishu = duiTishu;
	}

	public String getNianji() {
		return Nianji;
	}

	public void setNianji(String nianji) {
		Nianji = nianji;
	}

	public String getNianjiMingcheng() {
		return NianjiMingcheng;
	}

	public void setNianjiMingcheng(String nianjiMingcheng) {
		NianjiMingcheng = nianjiMingcheng;
	}

	public String getRiqi() {
		return Riqi;
	}

	public void setRiqi(String riqi) {
		Riqi = riqi;
	}

	public String getTishu() {
		return Tishu;
	}

	public void setTishu(String tishu) {
		Tishu = tishu;
	}

	public String getXueke() {
		return Xueke;
	}

	public void setXueke(String xueke) {
		Xueke = xueke;
	}

	public String getXuekeMingcheng() {
		return XuekeMingcheng;
	}

	public void setXuekeMingcheng(String xuekeMingcheng) {
		XuekeMingcheng = xuekeMingcheng;
	}

	public String getTijiaoRenshu() {
		return TijiaoRenshu;
	}

	public void setTijiaoRenshu(String tijiaoRenshu) {
		TijiaoRenshu = tijiaoRenshu;
	}

	public String getWeitijiaoRenshu() {
		return WeitijiaoRenshu;
	}

	public void setWeitijiaoRenshu(String weitijiaoRenshu) {
		WeitijiaoRenshu = weitijiaoRenshu;
	}

	public String getBanjiRenshu() {
		return BanjiRenshu;
	}

	public void setBanjiRenshu(String banjiRenshu) {
		BanjiRenshu = banjiRenshu;
	}

	public String getBanjiName() {
		return BanjiName;
	}

	public void setBanjiName(String banjiName) {
		BanjiName = banjiName;
	}

	public String getBanji() {
		return Banji;
	}

	public void setBanji(String banji) {
		Banji = banji;
	}

	public String getZuoyeZhuangtai() {
		return ZuoyeZhuangtai;
	}

	public void setZuoyeZhuangtai(String zuoyeZhuangtai) {
		ZuoyeZhuangtai = zuoyeZhuangtai;
	}

	public String getZuoyeZhuangtaiMingcheng() {
		return ZuoyeZhuangtaiMingcheng;
	}

	public void setZuoyeZhuangtaiMingcheng(String zuoyeZhuangtaiMingcheng) {
		ZuoyeZhuangtaiMingcheng = zuoyeZhuangtaiMingcheng;
	}

	public String getLaoshiNicheng() {
		return LaoshiNicheng;
	}

	public void setLaoshiNicheng(String laoshiNicheng) {
		LaoshiNicheng = laoshiNicheng;
	}

	public String getStudentCustomerKeyID() {
		return StudentCustomerKeyID;
	}

	public void setStudentCustomerKeyID(String studentCustomerKeyID) {
		StudentCustomerKeyID = studentCustomerKeyID;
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

	/**
	 * The parameter is spelled iD so that it does not shadow the field ID. Renaming it to ID would
	 * leave the field untouched.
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

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getClickNum() {
		return ClickNum;
	}

	public void setClickNum(String clickNum) {
		ClickNum = clickNum;
	}

	public String getCompletedNum() {
		return CompletedNum;
	}

	public void setCompletedNum(String completedNum) {
		CompletedNum = completedNum;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getGradeName() {
		return GradeName;
	}

	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}

	public String getNotCompletedNum() {
		return NotCompletedNum;
	}

	public void setNotCompletedNum(String notCompletedNum) {
		NotCompletedNum = notCompletedNum;
	}

	public String getRenNumCount() {
		return RenNumCount;
	}

	public void setRenNumCount(String renNumCount) {
		RenNumCount = renNumCount;
	}

	public String getSubjectName() {
		return SubjectName;
	}

	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTotalNum() {
		return TotalNum;
	}

	public void setTotalNum(String totalNum) {
		TotalNum = totalNum;
	}

}
