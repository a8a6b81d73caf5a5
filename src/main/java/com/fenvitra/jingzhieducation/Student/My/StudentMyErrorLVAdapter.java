/*
 * List adapter over a string array. The count and items come from the array, and each item's id is
 * its position. getView inflates item_lv_student_myerror fresh on every call, without reusing
 * convertView or binding any string to the view. setSchoolData only swaps the array reference;
 * nothing in this adapter notifies the list to redraw.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvitra.jingzhieducation.R;

/**
 * 类名：StudentMyErrorLVAdapter
 */
public class StudentMyErrorLVAdapter extends BaseAdapter{

	private Context context;
	/**学校数组数据*/
	private String[] SchoolData;
	
	/**
	 * The array is kept by reference, so later changes to it show up in getCount and getItem.
	 */
	public StudentMyErrorLVAdapter(Context context, String[] schoolData) {
		super();
		this.context = context;
		SchoolData = schoolData;
	}

	public String[] getSchoolData() {
		return SchoolData;
	}

	public void setSchoolData(String[] schoolData) {
		SchoolData = schoolData;
	}

	@Override
	public int getCount() {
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
		convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_student_myerror, null);
		return convertView;
	}

}
