package com.fenvitra.jingzhieducation.Config.JavaBean;

/**
 * A dictionary entry (grade, subject...) as Name and Value; IsChoose is the local selection mark.
 */
public class JB_PublicData {
    private String Name;
    private String Value;
    private boolean IsChoose;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public boolean isIsChoose() {
        return IsChoose;
    }

    public void setIsChoose(boolean isChoose) {
        IsChoose = isChoose;
    }
}
