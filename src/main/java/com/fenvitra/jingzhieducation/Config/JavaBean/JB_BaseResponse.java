/*
 * Generic reply holder that pairs a success flag and a message with a typed Result, so each caller
 * picks T instead of receiving a raw string.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean;

public class JB_BaseResponse<T> {
	/**
	 * 是否成功
	 */
	private boolean BOOL;
	/**
	 * 返回提示信息
	 */
	private String Info;
	/**
	 * 请求后台返回的数据
	 */
	private T Result;

	public boolean isBOOL() {
		return BOOL;
	}

	public void setBOOL(boolean BOOL) {
		this.BOOL = BOOL;
	}

	public String getInfo() {
		return Info;
	}

	public void setInfo(String info) {
		Info = info;
	}

	public T getResult() {
		return Result;
	}

	/**
	 * T is unbounded, so any type fits; the reference is stored as passed.
	 */
	public void setResult(T result) {
		Result = result;
	}
}
