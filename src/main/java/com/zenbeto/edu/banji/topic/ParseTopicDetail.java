/*
 * Maps a topic-detail response onto a success flag, an info string and a DetailTopic result.
 */
package com.zenbeto.edu.banji.topic;

import com.google.gson.Gson;

public class ParseTopicDetail {

	private boolean BOOL;
	private String Info;
	private DetailTopic Result;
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
	public DetailTopic getResult() {
		return Result;
	}
	public void setResult(DetailTopic result) {
		Result = result;
	}
	
	/**
	 * Gson matches the capitalized field names; null or empty input yields null, and malformed
	 * JSON throws JsonSyntaxException.
	 */
	public static ParseTopicDetail getData(String json){
		ParseTopicDetail data = new Gson().fromJson(json, ParseTopicDetail.class);
		return data;
	}
}
