/*
 * Fills one row of the student test list. The row shows the price only when the amount is greater
 * than zero. It shows "correct/total" when a correct count exists, and otherwise shows only the
 * question count.
 */
package com.fenvitra.jingzhieducation.ceping.student;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.ceping.JB_TestData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_student_my_ceping)
public class StudentMyCepingViewHolder extends BaseHolderAdapter.BaseViewHolder<JB_TestData> {
    public static final String IS_PAY = "IS_PAY";
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvGrade)
    private TextView tvGrade;
    @ViewInject(R.id.tvCourse)
    private TextView tvCourse;
    @ViewInject(R.id.tvMoney)
    private TextView tvMoney;
    @ViewInject(R.id.tvTeacher)
    private TextView tvTeacher;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;
    @ViewInject(R.id.tvKeywords)
    private TextView tvKeywords;
    @ViewInject(R.id.tvTotal)
    private TextView tvTotal;
    @ViewInject(R.id.resultBody)
    private View resultBody;
    @ViewInject(R.id.tvResult)
    private TextView tvResult;

    @Override
    public void setViewContent(int position, JB_TestData data, ViewGroup group) {
        tvTitle.setText(data.getTitle());
        tvGrade.setText(data.getGradeName());
        tvCourse.setText(data.getSubjectName());
        String money = data.getAmount();
        // The amount string is parsed as a number, so a null amount or one that is not numeric
        // throws here. For example, "12.5" is shown through the rmb string, while "0" hides the
        // price.
        if (Float.parseFloat(money) > 0) {
            tvMoney.setText(getContext().getString(R.string.rmb, money));
            tvMoney.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the price's space, so the row layout does not
            // shift.
            tvMoney.setVisibility(View.INVISIBLE);
        }
        tvTeacher.setText(data.getSource());
        tvTime.setText(data.getCreatedTime());
        tvKeywords.setText(data.getKeywords());
        int correctNum = data.getCorrectTotal();
        int totalNum = data.getTotalNum();
        // A negative correct count means there is no result. With 7 correct of 10 the row shows
        // "7/10". With -1 it hides the result and shows the question count of 10 instead.
        if (correctNum >= 0) {
            tvResult.setText(correctNum + "/" + totalNum);
            resultBody.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.GONE);
        } else {
            resultBody.setVisibility(View.GONE);
            tvTotal.setText(getContext().getString(R.string.question_num, totalNum));
            tvTotal.setVisibility(View.VISIBLE);
        }
    }
}
