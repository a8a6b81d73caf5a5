/*
 * Binds one platform test-paper record into a catalogue row. It shows title, grade, subject,
 * source, keywords and question count, plus a price and buy control that depend on the amount and
 * the purchase flag. A tap on the buy control is passed on as an item action rather than handled
 * here.
 */
package com.fenvitra.jingzhieducation.ceping;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_lv_student_appraisal)
public class StudentPlatformTestViewHodler extends BaseHolderAdapter.BaseViewHolder<JB_TestData> {


	@ViewInject(R.id.item_lv_student_appraisal_tv_title)
	private TextView tv_title;

	@ViewInject(R.id.item_lv_student_appraisal_tv_GradeName)
	private TextView tv_GradeName;

	@ViewInject(R.id.item_lv_student_appraisal_tv_SubjectName)
	private TextView tv_SubjectName;

	@ViewInject(R.id.item_lv_student_appraisal_tv_Source)
	private TextView tv_Source;

	@ViewInject(R.id.item_lv_student_appraisal_tv_Keywords)
	private TextView tv_Keywords;

	@ViewInject(R.id.item_lv_student_appraisal_tv_tishu)
	private TextView tv_tishu;

	@ViewInject(R.id.tvMoney)
	private TextView tvMoney;

	@ViewInject(R.id.tvBuy)
	private TextView tvBuy;

	@Override
	public void setViewContent(int position, final JB_TestData item, ViewGroup parent) {
		Context context = getContext();

		tv_title.setText(item.getTitle());
		tv_GradeName.setText(item.getGradeName());
		tv_SubjectName.setText(item.getSubjectName());
		tv_Source.setText(item.getSource());
		tv_Keywords.setText(item.getKeywords());
		// question_num is a formatted resource, and TotalNum fills its placeholder.
		tv_tishu.setText(context.getString(R.string.question_num, item.getTotalNum()));


		// Amount must parse as a float. A null or non-numeric value makes parseFloat throw and
		// stops the bind.
		String money = item.getAmount();

		// Trace: "12.5" shows the rmb price and shows the buy control unless IsPurchase is above
		// 0. "0" takes the else branch.
		if (Float.parseFloat(money) > 0) {
			tvMoney.setText(context.getString(R.string.rmb, money));
			tvMoney.setVisibility(View.VISIBLE);
			tvBuy.setVisibility(item.getIsPurchase() > 0 ? View.GONE : View.VISIBLE);
		} else {
			// INVISIBLE keeps the price's space in the row, so free and paid rows keep the same
			// layout, while GONE drops the buy control entirely.
			tvMoney.setVisibility(View.INVISIBLE);
			tvBuy.setVisibility(View.GONE);
		}
	}

	/**
	 * 立即支付
	 * @param view
	 */
	@Event(R.id.tvBuy)
	private void buy(View view) {
		// Forwards action code 0 through notifyItemAction. No payment work happens in this holder.
		notifyItemAction(0);
	}


}
