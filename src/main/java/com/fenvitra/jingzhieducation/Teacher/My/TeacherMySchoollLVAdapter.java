/*
 * Lists a teacher's schools by name, ending with an "add" row. The caller supplies the whole
 * array, and its final slot stands for the add entry rather than a school, so that slot's text is
 * never shown.
 */
package com.fenvitra.jingzhieducation.Teacher.My;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;

public class TeacherMySchoollLVAdapter extends BaseAdapter {

	private Context context;
	private String[] SchoolData;

	public TeacherMySchoollLVAdapter(Context context, String[] SchoolData) {
		this.context = context;
		this.SchoolData = SchoolData;
	}

	public String[] getSchoolData() {
		return SchoolData;
	}

	public void setSchoolData(String[] schoolData) {
		SchoolData = schoolData;
	}

	@Override
	public int getCount() {
		// The count includes the add row, so an empty array gives no rows at all, not even the add
		// entry.
		return SchoolData.length;
	}

	@Override
	public Object getItem(int position) {
		return SchoolData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This school row is inflated before the position check and is simply dropped when the add
		// row is returned instead.
		View view = LayoutInflater.from(context).inflate(R.layout.item_lv_teacher_myschool,
				null);

		// the last row is the "add" entry
		if (position == SchoolData.length - 1) {
			View add = LayoutInflater.from(context).inflate(R.layout.item_list_addview, null);
			return add;
		}
		((TextView) view.findViewById(R.id.tv_schoolname)).setText(SchoolData[position]);
		return view;
	}

}
