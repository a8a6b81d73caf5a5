/*
 * Holds a mutable String name and int identifier through plain getters and setters that store
 * values unchanged.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.student.zoom;

public class JB_ZoomGroup {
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
