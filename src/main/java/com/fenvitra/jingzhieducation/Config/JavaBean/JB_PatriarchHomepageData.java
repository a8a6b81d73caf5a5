/*
 * Holds two lists, one of JB_Guanggaos and one of JB_ZiXunLieBiao, each starting empty and handed
 * out by reference.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean;

import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_ZiXunLieBiao;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长首页数据对象
 * 
 */
public class JB_PatriarchHomepageData {
	/**
	 * 广告图集合
	 */
	private List<JB_Guanggaos> GuanggaoList = new ArrayList<JB_Guanggaos>();
	/**
	 * 资讯集合
	 */
	private List<JB_ZiXunLieBiao> ZixunList = new ArrayList<JB_ZiXunLieBiao>();

	/**
	 * 获取广告图集合
	 * 
	 * @return
	 */
	public List<JB_Guanggaos> getGuanggaoSVMArray() {
		// Returns the live list rather than a copy, so a caller that adds or removes items changes
		// this object's state.
		return GuanggaoList;
	}

	/**
	 * 设置广告图集合
	 */
	public void setGuanggaoSVMArray(List<JB_Guanggaos> guanggaoSVMArray) {
		// Stores the caller's list reference, which may be null; later getter calls then return
		// null instead of an empty list.
		this.GuanggaoList = guanggaoSVMArray;
	}

	/**
	 * 获取资讯集合
	 * 
	 * @return
	 */
	public List<JB_ZiXunLieBiao> getZiXunSVMArray() {
		return ZixunList;
	}

	/**
	 * 设置资讯集合
	 */
	public void setZiXunSVMArray(List<JB_ZiXunLieBiao> ziXunSVMArray) {
		this.ZixunList = ziXunSVMArray;
	}
}
