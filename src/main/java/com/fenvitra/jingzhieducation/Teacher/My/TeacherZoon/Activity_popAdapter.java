/*
 * Builds each row of a list of teacher work items, showing title, grade, subject, class, creation
 * time and four counts in the item_teacher_workbook layout. It uses the view-holder pattern. A new
 * row inflates the layout, looks up its nine TextViews once and stores them as the row's tag, and
 * a recycled row reads that holder back from its tag. The list, context, inflater and getItem are
 * inherited from MyBaseAdapter.
 */
package com.fenvitra.jingzhieducation.Teacher.My.TeacherZoon;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.MyBaseAdapter;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_TeacherWorkItem;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

public class Activity_popAdapter extends MyBaseAdapter<JB_TeacherWorkItem> {

	private View listItem;  

	public Activity_popAdapter(List<JB_TeacherWorkItem> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs every position requested, under the tag wsw.
		Log.i("wsw", "postion=" + position);
		HoldView holdView = null;
		final JB_TeacherWorkItem item = getItem(position);
		if (convertView == null) {
			holdView = new HoldView();
			convertView = mInflater
					.inflate(R.layout.item_teacher_workbook, null);
			holdView.tv_Biaoti = (TextView) convertView
					.findViewById(R.id.item_teacher_workbook_tv_BiaoTi);
			holdView.tv_NianJi = (TextView) convertView
					.findViewById(R.id.item_teacher_workbook_tv_NianJi);
			holdView.tv_XueKe = (TextView) convertView
					.findViewById(R.id.item_teacher_workbook_tv_XueKe);
			holdView.tv_BanJi = (TextView) convertView
					.findViewById(R.id.item_teacher_workbook_tv_BanJi);
			holdView.tv_TiJiaoRenShu = (TextView) convertView
					.findViewById(R.id.item_teacher_workbook_tv_TiJiaoRenShu);
			holdView.tv_ShiJian = (TextView) convertView
					.findViewById(R.id.item_teacher_workbook_tv_ShiJian);
			holdView.tv_TiShu = (TextView) convertView
					.findViewById(R.id.item_teacher_workbook_tv_TiShu);
			holdView.tv_BanJiRenShu = (TextView) convertView
					.findViewById(R.id.item_teacher_workbook_tv_BanJiRenShu);
			holdView.tv_ChaKanCiShu = (TextView) convertView
					.findViewById(R.id.item_teacher_workbook_tv_ChaKanCiShu);
			convertView.setTag(holdView);


		}
		// holdView is still null here only when convertView was recycled, so the holder comes from
		// the tag set when that row was first built.
		if (holdView == null) {
			holdView = (HoldView) convertView.getTag();
		}
		holdView.tv_Biaoti.setText(item.getTitle());
		holdView.tv_NianJi.setText(item.getGradeName());
		holdView.tv_XueKe.setText(item.getSubjectName());
		holdView.tv_BanJi.setText(item.getClassName());
		// Each count is formatted through a string resource that takes one argument; person_count
		// is used for both the submitted count and the class headcount.
		holdView.tv_TiJiaoRenShu.setText(context.getString(R.string.person_count, item.getCompletedNum()));
		holdView.tv_ShiJian.setText(item.getCreatedTime());
		holdView.tv_TiShu.setText(context.getString(R.string.question_num, item.getTotalNum()));
		holdView.tv_BanJiRenShu.setText(context.getString(R.string.person_count, item.getRenNumCount()));
		holdView.tv_ChaKanCiShu.setText(context.getString(R.string.time_count, item.getClickNum()));
		return convertView;

	}

	/**
	 * Holds a row's TextViews so that recycled rows skip findViewById.
	 */
	private class HoldView {
		/**
		 * 标题 年级 学科 班级 提交人数 时间 题数 班级人数 查看次数
		 */
		public TextView tv_Biaoti, tv_NianJi, tv_XueKe, tv_BanJi,
				tv_TiJiaoRenShu, tv_ShiJian, tv_TiShu, tv_BanJiRenShu,
				tv_ChaKanCiShu;

	}
}
