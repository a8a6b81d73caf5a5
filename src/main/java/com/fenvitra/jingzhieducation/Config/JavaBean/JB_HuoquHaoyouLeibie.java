/*
 * Holds a group type name and an int ID; because ID is a primitive, it reads as 0, not null, when
 * never set.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean;

public class JB_HuoquHaoyouLeibie {
	private String GroupTypeName;
	private int ID;

	public String getGroupTypeName() {
		return GroupTypeName;
	}

	public void setGroupTypeName(String groupTypeName) {
		GroupTypeName = groupTypeName;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}
}
