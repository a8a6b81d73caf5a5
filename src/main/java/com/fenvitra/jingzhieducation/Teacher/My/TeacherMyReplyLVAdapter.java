/*
 * Shows a teacher's replies as list rows, each pairing grade, subject and creation time with the
 * reply text and a coloured status label. Callers construct the adapter with an activity, which
 * must be a BaseActivity, then hand it the reply list through setAdapterData before the list view
 * asks for rows.
 */
package com.fenvitra.jingzhieducation.Teacher.My;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_StudentMyHuiFu;
import com.fenvitra.jingzhieducation.R;

import java.util.List;

public class TeacherMyReplyLVAdapter extends BaseAdapter {

	private BaseActivity context;
	private BaseBackfragment fragment;
	private List<JB_StudentMyHuiFu> woDeDaFuDatas;

	/**
	 * The activity is cast to BaseActivity, so passing any other Activity subclass fails here with
	 * a ClassCastException.
	 */
	public TeacherMyReplyLVAdapter(Activity activity) {
		context = (BaseActivity) activity;
	}

	/**
	 * The list is held by reference, not copied, and getCount dereferences it, so this must run
	 * before the adapter is attached to a list view.
	 */
	public void setAdapterData(List<JB_StudentMyHuiFu> woDeDaFuDatas) {
		this.woDeDaFuDatas = woDeDaFuDatas;
	}

	@Override
	public int getCount() {
		return woDeDaFuDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return woDeDaFuDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row always
		// starts from the layout's own label state.
		View inflate = LayoutInflater.from(context).inflate(R.layout.item_student_myreply, null);
		TextView nianji = (TextView) inflate.findViewById(R.id.item_StudentMyDialogistFragment_WoDeDaFu_tv_nianji);
		TextView neirong = (TextView) inflate.findViewById(R.id.item_StudentMyDialogistFragment_WoDeDaFu_tv_neirong);
		TextView zhuangtai = (TextView) inflate.findViewById(R.id.item_StudentMyDialogistFragment_WoDeDaFu_tv_zhuangtai);
		// Parts are joined by single spaces, so a grade of "Grade 7", a subject of "Math" and a
		// time of "2:00" give "Grade 7 Math 2:00".
		nianji.setText(woDeDaFuDatas.get(position).getGradeName() + " " + woDeDaFuDatas.get(position).getSubJectName() + " " + woDeDaFuDatas.get(position).getCreatedTime());
		neirong.setText(woDeDaFuDatas.get(position).getContent());
		// The status is chosen by its last character only, so "11" also counts as closed; any
		// other ending leaves the label as the layout defines it.
		if (woDeDaFuDatas.get(position).getJZStatus().endsWith("1")) {
			zhuangtai.setVisibility(View.VISIBLE);
			zhuangtai.setText(R.string.close);
			zhuangtai.setTextColor(context.getResources().getColor(R.color.text_Xgray));
		} else if (woDeDaFuDatas.get(position).getJZStatus().endsWith("2")) {
			zhuangtai.setVisibility(View.VISIBLE);
			zhuangtai.setText(R.string.solved);
			zhuangtai.setTextColor(context.getResources().getColor(R.color.text_blue));
		} else if (woDeDaFuDatas.get(position).getJZStatus().endsWith("5")) {
			zhuangtai.setVisibility(View.VISIBLE);
			zhuangtai.setText(R.string.accepted);
			zhuangtai.setTextColor(context.getResources().getColor(R.color.text_orange));
		}
		return inflate;
	}
}
