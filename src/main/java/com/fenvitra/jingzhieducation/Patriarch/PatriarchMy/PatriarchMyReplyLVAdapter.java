/*
 * Feeds a ListView with reply records. setAdapterData installs the list, getCount and getItem read
 * from it, and getView builds each row from item_student_myreply. Each row shows grade, subject
 * and creation time on one line and the content below. A status label is chosen from the record's
 * JZ status.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_StudentMyHuiFu;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

public class PatriarchMyReplyLVAdapter extends BaseAdapter {
	private List<JB_StudentMyHuiFu> woDeDaFuDatas;
	private BaseActivity context;
	

	public PatriarchMyReplyLVAdapter(Activity context) {
		// The cast requires the passed Activity to be a BaseActivity; any other Activity throws
		// ClassCastException here.
		this.context = (BaseActivity) context;
	}

	/**
	 * Stores the caller's list reference without copying, so getCount reflects whatever that list
	 * holds when it is called.
	 */
	public void setAdapterData(List<JB_StudentMyHuiFu> woDeDaFuDatas) {
		this.woDeDaFuDatas = woDeDaFuDatas;
	}

	@Override
	public int getCount() {
		return this.woDeDaFuDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.woDeDaFuDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(this.context).inflate(
				R.layout.item_student_myreply, null);
		TextView nianji = (TextView) convertView.findViewById(R.id.item_StudentMyDialogistFragment_WoDeDaFu_tv_nianji);
		TextView neirong = (TextView) convertView.findViewById(R.id.item_StudentMyDialogistFragment_WoDeDaFu_tv_neirong);
		TextView zhuangtai = (TextView) convertView.findViewById(R.id.item_StudentMyDialogistFragment_WoDeDaFu_tv_zhuangtai);
		
		nianji.setText(woDeDaFuDatas.get(position).getGradeName()+" "+woDeDaFuDatas.get(position).getSubJectName()+
				" "+woDeDaFuDatas.get(position).getCreatedTime());
		neirong.setText(woDeDaFuDatas.get(position).getContent());
		// The status is matched by its last character, checked in this order: a value ending in
		// "1", "2" or "5" gets its own fixed label and colour. Any other ending leaves the label
		// as the layout defines it.
		if (woDeDaFuDatas.get(position).getJZStatus().endsWith("1")) {
			zhuangtai.setVisibility(View.VISIBLE);
			zhuangtai.setText("已关闭");
			zhuangtai.setTextColor(context.getResources().getColor(R.color.text_Xgray));
		}
		else if (woDeDaFuDatas.get(position).getJZStatus().endsWith("2")) {
			zhuangtai.setVisibility(View.VISIBLE);
			zhuangtai.setText("已解决");
			zhuangtai.setTextColor(context.getResources().getColor(R.color.text_blue));
		}
		else if (woDeDaFuDatas.get(position).getJZStatus().endsWith("5")) {
			zhuangtai.setVisibility(View.VISIBLE);
			zhuangtai.setText("被采纳");
			zhuangtai.setTextColor(context.getResources().getColor(R.color.text_orange));
		}
		return convertView;
	}

}
