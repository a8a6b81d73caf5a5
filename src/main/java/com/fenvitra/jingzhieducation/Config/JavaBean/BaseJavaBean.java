/*
 * Plain mutable holder for a reply: a success flag, a message string and a result string, each
 * read and written through a getter and setter with no checks.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean;

public class BaseJavaBean {
	 /**
	  * A primitive boolean, so it reads as false until setBOOL is called.
	  */
	 private boolean	  BOOL;				// 是否成功
	  
	  private String     Info;				// 返回提示信息
      
	  private String   	 Result;			  // 返回信息JSON类型数据
	
	public boolean isBOOL() {
		return BOOL;
	}
	public void setBOOL(boolean bOOL) {
		BOOL = bOOL;
	}
	public String getInfo() {
		return Info;
	}
	public void setInfo(String info) {
		Info = info;
	}
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	  
	  
}
