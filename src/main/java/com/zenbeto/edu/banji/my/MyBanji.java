/*
 * Holds the payload that GetMyBanjiFragment parses with Gson: an ApplyNum count and the list of
 * Banji entries. Default Gson matches JSON keys to these exact field names.
 */
package com.zenbeto.edu.banji.my;

import com.zenbeto.edu.banji.Banji;

import java.util.List;

public class MyBanji {
    private int ApplyNum;
    private List<Banji> ClassList;

    public int getApplyNum() {
        return ApplyNum;
    }

    public void setApplyNum(int applyNum) {
        ApplyNum = applyNum;
    }

    public List<Banji> getClassList() {
        return ClassList;
    }

    public void setClassList(List<Banji> classList) {
        ClassList = classList;
    }
}
