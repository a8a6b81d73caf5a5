/*
 * Adapts teacher homework items to list rows. getView inflates item_teacher_workbook only when no
 * recycled view is offered, caches its nine TextViews in a ViewHodler kept as the view's tag, and
 * on every call fills them from the item at the position. Counts are not shown raw but formatted
 * through string resources with placeholders.
 */
package com.fenvitra.jingzhieducation.homework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_TeacherWorkItem;
import com.fenvitra.jingzhieducation.R;

public class TeacherHomeworkAdapter extends BaseListAdapter<JB_TeacherWorkItem>{
	
	/**
	 * Holds the row's TextViews so recycled rows skip the findViewById lookups.
	 */
	class ViewHodler{
		public TextView tv_Biaoti,tv_NianJi,tv_XueKe,tv_BanJi,tv_TiJiaoRenShu,tv_ChaKanCiShu,tv_TiShu,tv_BanJiRenShu,tv_ShiJian;
	}

	public TeacherHomeworkAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		// A new row is inflated and its holder stored as the tag; a recycled row already carries
		// its holder, so the tag is read back.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.item_teacher_workbook, null);
			hodler.tv_Biaoti = (TextView) convertView.findViewById(R.id.item_teacher_workbook_tv_BiaoTi);
			hodler.tv_NianJi = (TextView) convertView.findViewById(R.id.item_teacher_workbook_tv_NianJi);
			hodler.tv_XueKe = (TextView) convertView.findViewById(R.id.item_teacher_workbook_tv_XueKe);
			hodler.tv_TiJiaoRenShu = (TextView) convertView.findViewById(R.id.item_teacher_workbook_tv_TiJiaoRenShu);
			hodler.tv_BanJi = (TextView) convertView.findViewById(R.id.item_teacher_workbook_tv_BanJi);
			hodler.tv_TiShu = (TextView) convertView.findViewById(R.id.item_teacher_workbook_tv_TiShu);
			hodler.tv_BanJiRenShu = (TextView) convertView.findViewById(R.id.item_teacher_workbook_tv_BanJiRenShu);
			hodler.tv_ShiJian = (TextView) convertView.findViewById(R.id.item_teacher_workbook_tv_ShiJian);
			hodler.tv_ChaKanCiShu = (TextView) convertView.findViewById(R.id.item_teacher_workbook_tv_ChaKanCiShu);
			convertView.setTag(hodler);
		}else{
			hodler= (ViewHodler) convertView.getTag();
		}
		
		// Every field is set on each call, so no value from a recycled row's previous item
		// remains.
		JB_TeacherWorkItem workItem = getItem(position);
		
		hodler.tv_Biaoti.setText(workItem.getTitle());
		hodler.tv_NianJi.setText(workItem.getGradeName());
		hodler.tv_XueKe.setText(workItem.getSubjectName());
		hodler.tv_BanJi.setText(workItem.getClassName());
		// person_count formats both the submitted count and the class size, question_num the
		// question total and time_count the view count.
		hodler.tv_TiJiaoRenShu.setText(mContext.getString(R.string.person_count, workItem.getCompletedNum()));
		hodler.tv_ShiJian.setText(workItem.getCreatedTime());
		hodler.tv_TiShu.setText(mContext.getString(R.string.question_num,workItem.getTotalNum()));
		hodler.tv_BanJiRenShu.setText(mContext.getString(R.string.person_count,workItem.getRenNumCount()));
		hodler.tv_ChaKanCiShu.setText(mContext.getString(R.string.time_count,workItem.getClickNum()));
		
		return convertView;
	}

}
