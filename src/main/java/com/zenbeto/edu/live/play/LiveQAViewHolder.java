/*
 * Renders one question and its answers as HTML in two text views. Each user name is escaped and
 * wrapped in an orange font tag. Each content string is escaped and placed into a formatting
 * string resource. Answers are joined with <br />, and the answer view is hidden when there are
 * none.
 */
package com.zenbeto.edu.live.play;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.live.pojo.QAMsg;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;

import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_live_qa)
public class LiveQAViewHolder extends BaseHolderAdapter.BaseViewHolder<QAMsg> {

    private static final String NEW_LINE = "<br />";
    /**
     * Used to strip the separator left after the last answer.
     */
    private static final int NEW_LINE_LENGTH = NEW_LINE.length();
    private static final String TEXT_SPAN = "<font color='#ff6600'>%s</font>";

    @ViewInject(R.id.tvQuestion)
    private TextView tvQuestion;
    @ViewInject(R.id.tvAnswer)
    private TextView tvAnswer;

    @Override
    public void setViewContent(int position, QAMsg item, ViewGroup parent) {
        Question question = item.getQuestion();
        Set<Answer> answers = item.getAnswers();
        Context context=getContext();
        tvQuestion.setText(Html.fromHtml(getSpanText(question.getQuestionUserName()) + context.getString(R.string.live_ask,escape(question.getContent()))));

        // A null or empty set hides the answer view; VISIBLE is set again in the other branch
        // because holders are reused.
        if (answers == null || answers.size() == 0) {
            tvAnswer.setVisibility(View.GONE);
        } else {
            StringBuilder sb = new StringBuilder();
            for (Answer answer : answers) {
                sb.append(getSpanText(answer.getAnswerUserName()));
                sb.append(context.getString(R.string.live_answer,escape(answer.getContent())));
                sb.append(NEW_LINE);
            }
            // Removes the trailing separator: for two answers, "A<br />B<br />" becomes "A<br
            // />B". The loop ran at least once, so the builder is long enough to cut.
            sb.delete(sb.length() - NEW_LINE_LENGTH, sb.length());
            tvAnswer.setText(Html.fromHtml(sb.toString()));
            tvAnswer.setVisibility(View.VISIBLE);
        }

    }

    private static String getSpanText(String text) {
        // Escaping before formatting keeps a name containing "<" from forming tags; a null name
        // reaches String.format as null and prints as "null".
        return String.format(TEXT_SPAN, escape(text));
    }

    private static String escape(String text) {
        // Null passes through unchanged, and any other text is HTML-encoded.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

}
