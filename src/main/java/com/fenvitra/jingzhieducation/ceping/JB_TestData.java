/*
 * Holds one test-paper record for the evaluation list screens. Gson fills it from the list
 * response in TestPagerFragment, and the list row holders then read it. The default Gson setup
 * matches JSON keys against these field names exactly, capitals included. A key that is absent
 * leaves an int field at 0 and a String field at null. The holders copy the values into views, and
 * they use KeyID to build the detail and result page URLs.
 */
package com.fenvitra.jingzhieducation.ceping;

/**
 * The class has only the implicit no-arg constructor, which Gson uses to create each element
 * before it sets the fields reflectively.
 */
public class JB_TestData {
	
	/**
	 * Shown as-is in the time column by both report-style holders, so any formatting must already
	 * be done in the JSON.
	 */
	private String CreatedTime;
	private int ID;
	/**
	 * The string key that NetConfig.getH5URL turns into a detail or result page address, and that
	 * the platform list passes to the exercise web view.
	 */
	private String KeyID;
	/**
	 * Kept as text, but StudentPlatformTestViewHodler runs it through Float.parseFloat, so it must
	 * hold a number such as "0" or "12.5".
	 */
	private String Amount;
	private int ClassID;
	private String ClassName;
	private int ClickNum;
	private int CompletedNum;
	private String Content;
	/**
	 * Paired with TotalNum to form the result text, for example 8 and 10 give "8/10".
	 */
	private int CorrectTotal;
	private int CustomerID;
	private int GradeID;
	private String GradeName;
	/**
	 * Any value above 0 counts as purchased, and the buy button is then hidden for paid papers.
	 */
	private int IsPurchase;
	private int JZStatus;
	private String Keywords;
	private String NickName;
	private int NotCompletedNum;
	private String Remark;
	private String Source;
	/**
	 * Passed to the avatar click listener in the parent list so that it can open that student's
	 * profile.
	 */
	private String StudentCustomerKeyID;
	/**
	 * When it is null or empty, the parent row clears the avatar instead of loading one.
	 */
	private String StudentImgPath;
	private String StudentNickName;
	private int SubjectID;
	private String SubjectName;
	private int TestPaperType;
	private String Title;
	/**
	 * The question count that feeds the question_num string, and the denominator of the result
	 * text.
	 */
	private int TotalNum;
	
	
	
	public String getCreatedTime() {
		return CreatedTime;
	}
	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}
	public int getID() {
		return ID;
	}
	/**
	 * The parameter spelling iD mirrors the capitalised field. This setter and every other one
	 * assigns straight through, with no checks.
	 */
	public void setID(int iD) {
		ID = iD;
	}
	public String getKeyID() {
		return KeyID;
	}
	public void setKeyID(String keyID) {
		KeyID = keyID;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public int getClassID() {
		return ClassID;
	}
	public void setClassID(int classID) {
		ClassID = classID;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	public int getClickNum() {
		return ClickNum;
	}
	public void setClickNum(int clickNum) {
		ClickNum = clickNum;
	}
	public int getCompletedNum() {
		return CompletedNum;
	}
	public void setCompletedNum(int completedNum) {
		CompletedNum = completedNum;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public int getCorrectTotal() {
		return CorrectTotal;
	}
	public void setCorrectTotal(int correctTotal) {
		CorrectTotal = correctTotal;
	}
	public int getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}
	public int getGradeID() {
		return GradeID;
	}
	public void setGradeID(int gradeID) {
		GradeID = gradeID;
	}
	public String getGradeName() {
		return GradeName;
	}
	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}
	public int getIsPurchase() {
		return IsPurchase;
	}
	public void setIsPurchase(int isPurchase) {
		IsPurchase = isPurchase;
	}
	public int getJZStatus() {
		return JZStatus;
	}
	public void setJZStatus(int jZStatus) {
		JZStatus = jZStatus;
	}
	public String getKeywords() {
		return Keywords;
	}
	public void setKeywords(String keywords) {
		Keywords = keywords;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public int getNotCompletedNum() {
		return NotCompletedNum;
	}
	public void setNotCompletedNum(int notCompletedNum) {
		NotCompletedNum = notCompletedNum;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getStudentCustomerKeyID() {
		return StudentCustomerKeyID;
	}
	public void setStudentCustomerKeyID(String studentCustomerKeyID) {
		StudentCustomerKeyID = studentCustomerKeyID;
	}
	public String getStudentImgPath() {
		return StudentImgPath;
	}
	public void setStudentImgPath(String studentImgPath) {
		StudentImgPath = studentImgPath;
	}
	public String getStudentNickName() {
		return StudentNickName;
	}
	public void setStudentNickName(String studentNickName) {
		StudentNickName = studentNickName;
	}
	public int getSubjectID() {
		return SubjectID;
	}
	public void setSubjectID(int subjectID) {
		SubjectID = subjectID;
	}
	public String getSubjectName() {
		return SubjectName;
	}
	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}
	public int getTestPaperType() {
		return TestPaperType;
	}
	public void setTestPaperType(int testPaperType) {
		TestPaperType = testPaperType;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getTotalNum() {
		return TotalNum;
	}
	public void setTotalNum(int totalNum) {
		TotalNum = totalNum;
	}
	
}
