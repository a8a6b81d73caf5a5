/*
 * Plain holder for three string values with a getter and setter each and no other logic.
 */
package com.fenvitra.jingzhieducation.Student.My.StudentZoon;

public class JB_Friendinfo
{
	private String Yonghuming;
	private String Nicheng;
	private String Touxiang;

	public String getNicheng()
	{
		return Nicheng;
	}

	public void setNicheng(String nicheng)
	{
		Nicheng = nicheng;
	}

	public String getTouxiang()
	{
		return Touxiang;
	}

	public void setTouxiang(String touxiang)
	{
		Touxiang = touxiang;
	}

	public String getYonghuming()
	{
		return Yonghuming;
	}

	public void setYonghuming(String yonghuming)
	{
		Yonghuming = yonghuming;
	}
}
