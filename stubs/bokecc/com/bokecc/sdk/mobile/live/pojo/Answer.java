// Stand-in for CC live's Answer: an answer to a question in a live room.
package com.bokecc.sdk.mobile.live.pojo;

public class Answer {

    private String answerUserName;
    private String content;

    public String getAnswerUserName() {
        return answerUserName;
    }

    public String getContent() {
        return content;
    }
}
