/*
 * Plain holder for a topic-list response: an info message, a success flag named BOOL and the list
 * of ClassTopic results, with a getter and setter for each.
 */
package com.zenbeto.edu.banji.topic;

import java.util.List;

public class TopicList {
    private String Info;
    private boolean BOOL;
    private List<ClassTopic> Result;
    public String getInfo() {
        return Info;
    }
    public void setInfo(String info) {
        Info = info;
    }
    public boolean isBOOL() {
        return BOOL;
    }
    public void setBOOL(boolean bOOL) {
        BOOL = bOOL;
    }
    public List<ClassTopic> getResult() {
        return Result;
    }
    public void setResult(List<ClassTopic> result) {
        Result = result;
    }


}
