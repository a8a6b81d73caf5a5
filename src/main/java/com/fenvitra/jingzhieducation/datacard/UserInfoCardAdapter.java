/*
 * Adapter that turns a list of daily operation records into list rows, each showing the day's date
 * followed by one inflated text line per operation of that day. getCount and getItem index the
 * constructor's list directly, so it must not be null, and the activity serves only as the source
 * of the layout inflater. getView builds a fresh row on every call instead of reusing convertView,
 * so the operation lines are never appended twice to a recycled row.
 */
package com.fenvitra.jingzhieducation.datacard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

/**
 * 信息卡章适配器		
 */
public class UserInfoCardAdapter extends BaseAdapter{
	private List<JB_OperationsOfDay> OperationsOfDay;
	private BaseActivity activity;
	
	public UserInfoCardAdapter(BaseActivity activity,List<JB_OperationsOfDay> OperationsOfDay){
		this.activity=activity;
		this.OperationsOfDay=OperationsOfDay;
	}

	@Override
	public int getCount() {
		return OperationsOfDay.size();
	} 

	@Override
	public Object getItem(int position) {
		return OperationsOfDay.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = activity.getLayoutInflater().inflate(R.layout.item_userinfocard, null);
		TextView time=(TextView) layout.findViewById(R.id.item_userInfoCard_time);
		time.setText(OperationsOfDay.get(position).getOperationDate());
		LinearLayout linearLayout=(LinearLayout) layout.findViewById(R.id.item_userInfoCard_linearLayout);
		//将TextView布局倒入LinearLayout中
		for (int i = 0; i < OperationsOfDay.get(position).getOperationList().size(); i++) {
			View view=activity.getLayoutInflater().inflate(R.layout.textview_userinfocard, null);
			TextView tv=(TextView) view.findViewById(R.id.item_tv_layout_tv);
			tv.setText(OperationsOfDay.get(position).getOperationList().get(i).getContent());
			linearLayout.addView(view);
		}
		return layout;
	}
}
