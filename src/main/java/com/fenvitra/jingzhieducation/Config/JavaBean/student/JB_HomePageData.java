/*
 * Groups three lists for one response, each with a getter and a setter.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student;

import com.fenvitra.jingzhieducation.Config.JavaBean.JB_Guanggaos;

import java.util.ArrayList;
import java.util.List;

public class JB_HomePageData {
	
	
	/**
	 * Each list starts as an empty ArrayList, so the getters return a non-null list until a setter
	 * stores null. The setters keep the caller's list itself, so later changes to that list show
	 * through.
	 */
	private List<JB_Guanggaos>  GuanggaoSVMArray=new ArrayList<JB_Guanggaos>();
	
	private List<JB_HuoquKecheng> KechengSVMArray=new ArrayList<JB_HuoquKecheng>();
	
	private  List<JB_WenDaData>  WendaSVMArray =new ArrayList<JB_WenDaData>();
	

	public List<JB_Guanggaos> getGuanggaoSVMArray() {
		return GuanggaoSVMArray;
	}

	public void setGuanggaoSVMArray(List<JB_Guanggaos> guanggaoSVMArray) {
		GuanggaoSVMArray = guanggaoSVMArray;
	}

	public List<JB_HuoquKecheng> getKechengSVMArray() {
		return KechengSVMArray;
	}

	public void setKechengSVMArray(List<JB_HuoquKecheng> kechengSVMArray) {
		KechengSVMArray = kechengSVMArray;
	}

	public List<JB_WenDaData> getWendaSVMArray() {
		return WendaSVMArray;
	}

	public void setWendaSVMArray(List<JB_WenDaData> wendaSVMArray) {
		WendaSVMArray = wendaSVMArray;
	}

	

}
