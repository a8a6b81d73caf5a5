/*
 * Holds a group name string and an int ID with plain accessors; ID starts at 0 and the name at
 * null until set.
 */
package com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.zoon;

public class JB_PatriarchZoonGroup {
	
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
