/*
 * Turns each JB_StudentNote in the list into a row showing title, grade, subject, content and
 * creation time, and reuses recycled row views through a holder kept in the view's tag.
 */
package com.fenvitra.jingzhieducation.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_StudentNote;
import com.fenvitra.jingzhieducation.R;

	/**
	 * 学生的笔记列表适配器
	 * 
	 */
	public class NoteAdapter extends BaseListAdapter<JB_StudentNote>
	{
		
		public NoteAdapter(Context context)
		{
			super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHodler hodler;
			// A new row is inflated only when the list offers no recycled view; its child views
			// are looked up once and cached in the tag, so later reuse skips findViewById.
			if (convertView == null)
			{
				hodler = new ViewHodler();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_student_mynote, null);
				hodler.tv_title = (TextView) convertView.findViewById(R.id.item_student_mynote_tv_title);
				hodler.tv_Grade = (TextView) convertView.findViewById(R.id.item_student_mynote_tv_Grade);
				hodler.tv_Subject = (TextView) convertView.findViewById(R.id.item_student_mynote_tv_Subject);
				hodler.tv_Content = (TextView) convertView.findViewById(R.id.item_student_mynote_tv_Content);
				hodler.tv_CreatedTime = (TextView) convertView.findViewById(R.id.item_student_mynote_tv_CreatedTime);
				convertView.setTag(hodler);
			}
			else
			{
				hodler = (ViewHodler) convertView.getTag();
			}
			// All five fields are rewritten on every call, so a recycled row never keeps text from
			// the note it showed before.
			JB_StudentNote studentNote = getItem(position);
			hodler.tv_title.setText(studentNote.getTitle());// 课程标题
			hodler.tv_Grade.setText(studentNote.getGradeName());// 年级
			hodler.tv_Subject.setText(studentNote.getSubjectName());// 科目
			hodler.tv_Content.setText(studentNote.getContent());// 内容
			hodler.tv_CreatedTime.setText(studentNote.getCreatedTime());// 创建时间
			
			return convertView;
		}
		
		class ViewHodler
		{
			public TextView tv_title;
			public TextView tv_Grade;
			public TextView tv_Subject;
			public TextView tv_Content;
			public TextView tv_CreatedTime;
		}
	}
