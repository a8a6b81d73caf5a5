// Stand-in for CC live's Question: a question asked in a live room.
package com.bokecc.sdk.mobile.live.pojo;

public class Question {

    private String questionUserName;
    private String content;

    public String getQuestionUserName() {
        return questionUserName;
    }

    public String getContent() {
        return content;
    }
}
