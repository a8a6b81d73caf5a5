/*
 * Adapts a string array to a list, reporting one row per element. getView inflates a new
 * item_lv_patriarch_error row on every call and fills nothing from the array, so rows differ only
 * by position.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvitra.jingzhieducation.R;

/**
 * @fileName PatriarchErrorLVAdapter.java 
 */
public class PatriarchErrorLVAdapter extends BaseAdapter {

	private String [] SchoolData;
	private Context context;

	public PatriarchErrorLVAdapter(Context context,String [] SchoolData) {
		this.context = context;
		this.SchoolData = SchoolData;
	}

	public String [] getSchoolData() {
		return SchoolData;
	}

	public void setSchoolData(String [] sd) {
		this.SchoolData = sd;
	}

	@Override
	public int getCount() {
		// Reads the array length directly, so an array must be set, by the constructor or
		// setSchoolData, before the list asks for its size.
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(R.layout.item_lv_patriarch_error, null);

		return view;
	}

}
