/*
 * Binds one row of the student homework list from a JB_TeacherWorkItem: the annotated TextViews
 * are injected from item_lv_student_mytask, and setViewContent copies the item's title, grade,
 * subject, teacher, date and status name into them, then styles the status label according to the
 * item's numeric status code.
 */
package com.fenvitra.jingzhieducation.homework;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_TeacherWorkItem;
import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.item_lv_student_mytask)
public class StudentHomeworkViewHodler extends
		BaseHolderAdapter.BaseViewHolder<JB_TeacherWorkItem> {

	@ViewInject(R.id.item_student_task_tv_Biaoti)
	private TextView tv_Biaoti;
	@ViewInject(R.id.item_student_task_tv_LaoShiMingCheng)
	private TextView tv_LaoShiMingCheng;
	@ViewInject(R.id.item_student_task_tv_NianJi)
	private TextView tv_NianJi;
	@ViewInject(R.id.item_student_task_tv_ShiJian)
	private TextView tv_ShiJian;
	@ViewInject(R.id.item_student_task_tv_XueKe)
	private TextView tv_XueKe;
	@ViewInject(R.id.item_student_task_tv_ZuoYeZhuangTai)
	private TextView tv_ZuoYeZhuangTai;

	@Override
	public void setViewContent(int position, JB_TeacherWorkItem item,
			ViewGroup parent) {
		tv_Biaoti.setText(item.getBiaoti());
		tv_NianJi.setText(item.getNianjiMingcheng());
		tv_XueKe.setText(item.getXuekeMingcheng());
		tv_LaoShiMingCheng.setText(item.getLaoshiNicheng());
		tv_ShiJian.setText(item.getRiqi());
		tv_ZuoYeZhuangTai.setText(item.getZuoyeZhuangtaiMingcheng());

		// style the status label by status code; status 3 shows correct/total instead
		switch (StringUtils.toInt(item.getZuoyeZhuangtai())) {
		case 0:
			tv_ZuoYeZhuangTai
					.setBackgroundResource(R.drawable.corners_btn_blue_bg);
			tv_ZuoYeZhuangTai
					.setTextColor(getContext().getResources().getColor(
							R.color.white));
			break;
		case 1:
			tv_ZuoYeZhuangTai
					.setBackgroundResource(R.drawable.corners_btn_blue_bg);
			tv_ZuoYeZhuangTai
					.setTextColor(getContext().getResources().getColor(
							R.color.white));
			break;
		case 2:
			tv_ZuoYeZhuangTai
					.setBackgroundResource(R.drawable.corners_btn_gray_bg);
			tv_ZuoYeZhuangTai
					.setTextColor(getContext().getResources().getColor(
							R.color.text_XXgray));
			break;
		case 3:
			tv_ZuoYeZhuangTai.setTextColor(getContext().getResources()
					.getColor(R.color.text_XXgray));
			tv_ZuoYeZhuangTai
					.setBackgroundResource(R.drawable.corners_btn_gray_bg);
			tv_ZuoYeZhuangTai.setText(item.getDuiTishu() + "/"
					+ item.getTishu());
			break;
		}

	}

}
