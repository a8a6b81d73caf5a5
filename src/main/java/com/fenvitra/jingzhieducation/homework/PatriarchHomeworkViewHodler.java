/*
 * Binds one homework row: title, grade, subject, teacher, keywords, a correct-over-total count,
 * and the student's avatar and nickname. The bottom bar's left text, divider and right text are
 * chosen by the numeric homework status. Views are injected from item_lv_student_mytask.
 */
package com.fenvitra.jingzhieducation.homework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_TeacherWorkItem;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 学生任务中的viewholder
 */
@ContentView(R.layout.item_lv_student_mytask)
public class PatriarchHomeworkViewHodler extends BaseHolderAdapter.BaseViewHolder<JB_TeacherWorkItem> {
	
	@ViewInject(R.id.item_student_task_tv_ShiJian)
	private TextView tv_ShiJian;
	@ViewInject(R.id.item_student_task_tv_Biaoti)
	private TextView tv_Biaoti;
	@ViewInject(R.id.item_student_task_tv_NianJi)
	private TextView tv_NianJi;
	@ViewInject(R.id.item_student_task_tv_XueKe)
	private TextView tv_XueKe;
	@ViewInject(R.id.item_student_task_view_line)
	private View view_line;
	/* 作业状态 */
	@ViewInject(R.id.item_student_task_tv_ZuoYeZhuangTai)
	private TextView tv_ZuoYeZhuangTai;
	@ViewInject(R.id.item_student_task_tv_LaoShiMingCheng)
	private TextView tv_LaoShiMingCheng;

	@ViewInject(R.id.item_student_task_bottom_LinearLayout)
	private LinearLayout bottom_LinearLayout;
	@ViewInject(R.id.item_student_task_tv_left)
	private TextView tv_left;
	@ViewInject(R.id.item_student_task_tv_right)
	private TextView tv_right;

	@ViewInject(R.id.item_student_task_iv_xueshengtouxiang)
	private ImageView iv_xueshengtouxiang;
	@ViewInject(R.id.item_student_task_tv_xueshengnicheng)
	private TextView tv_xueshengnicheng;


	/**
	 * 填充数据
	 */
	@Override
	public void setViewContent(int position, JB_TeacherWorkItem bean,ViewGroup vg) {
		tv_Biaoti.setText(bean.getBiaoti());
		tv_NianJi.setText(bean.getNianjiMingcheng());
		tv_XueKe.setText(bean.getXuekeMingcheng());
		tv_LaoShiMingCheng.setText(bean.getLaoshiNicheng());
		// This view is filled from getKeywords.
		tv_ShiJian.setText(bean.getKeywords());
		// E.g. 7 correct out of 10 gives "7/10"; the gray background and text color are reset on
		// every bind.
		tv_ZuoYeZhuangTai.setText(bean.getDuiTishu()+"/"+bean.getTishu());
		tv_ZuoYeZhuangTai.setBackgroundResource(R.drawable.corners_btn_gray_bg);
		tv_ZuoYeZhuangTai.setTextColor(getContext().getResources().getColor(R.color.text_XXgray));

		// The bottom bar is forced visible on each bind.
		bottom_LinearLayout.setVisibility(View.VISIBLE);
		// 添加头像
		ViewFactory.getHeadImageView(getContext(), iv_xueshengtouxiang, bean.getStudentImgPath());
		tv_xueshengnicheng.setText(bean.getStudentNickName());
		// Tapping the avatar hands the constant 4 and the student's key to the user-info listener.
		iv_xueshengtouxiang.setOnClickListener(new SkipUserInfoOnClickListenerImp(4, bean.getStudentCustomerKeyID()));

		//作业状态
		switch (StringUtils.toInt(bean.getZuoyeZhuangtai())) {
		// Statuses 0 and 1 hide the left text and the divider, leaving only the status name in
		// orange on the right.
		case 0:
		case 1:
			tv_left.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
			tv_right.setTextColor(getContext().getResources().getColor(R.color.text_orange));
			tv_right.setText(bean.getZuoyeZhuangtaiMingcheng());
			break;
			
		// Statuses 2 and 3 show the left text in blue with getMTPCreateTime, restore the divider,
		// and show the status name in gray.
		case 2:
		case 3:
			tv_left.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
			tv_left.setTextColor(getContext().getResources().getColor(R.color.text_blue));
			tv_left.setText(bean.getMTPCreateTime());

			tv_right.setTextColor(getContext().getResources().getColor(R.color.text_XXgray));
			tv_right.setText(bean.getZuoyeZhuangtaiMingcheng());
			break;
		// Any other status changes nothing, so a reused holder keeps the left text, divider and
		// right text from its previous bind.
		default:
			break;
		}

	}
}
