// Stand-in for the CC live player's QAMsg: a question with its answers.
package com.bokecc.live.pojo;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.Set;

public class QAMsg {

    private Question question;
    private Set<Answer> answers;

    public Question getQuestion() {
        return question;
    }

    public Set<Answer> getAnswers() {
        return answers;
    }
}
