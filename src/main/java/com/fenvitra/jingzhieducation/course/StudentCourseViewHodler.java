/*
 * Fills one course row for the student view: title, pay count, comment count, note count, grade,
 * subject and teacher nickname. A price appears only for a non-zero amount, in the student orange
 * color, and a cover image is shown when a path exists. The views come from xUtils injection of
 * the shared item_student_course layout. This holder never touches the bottom bar or student info
 * area, so those keep their layout state.
 */
package com.fenvitra.jingzhieducation.course;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;

import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 学生页课程适配器
 */
@ContentView(R.layout.item_student_course)
public class StudentCourseViewHodler extends BaseHolderAdapter.BaseViewHolder<JB_HuoquKecheng> {
	/**
	 * Fields are injected by xUtils from the views of item_student_course.
	 */
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengMingCheng)//课程名称与title
	private TextView tv_KeChengMingCheng;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengBoFangCiShu)//播放次数
	private TextView tv_KeChengBoFangCiShu;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengPingLunCiShu)//评论次数
	private TextView tv_KeChengPingLunCiShu;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengJiBiJiCiShu)//记笔记次数
	private TextView tv_KeChengTiWenCiShu;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengNianJi)//年级
	private TextView tv_KeChengNianJi;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengKeMu)//科目
	private TextView tv_KeChengKeMu;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengJiaoKeLaoShi)
	private TextView tv_KeChengJiaoKeLaoShi;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengShouFei)
	private TextView tv_KeChengShouFei;
	@ViewInject(R.id.item_StudentStudyFragment_iv_KeChengShiPinTuPian)
	private ImageView iv_KeChengShiPinTuPian;

	@Override
	public void setViewContent(int position, JB_HuoquKecheng item, ViewGroup parent) {
		tv_KeChengMingCheng.setText(item.getTitle());
		// This view is filled from getPayNum.
		tv_KeChengBoFangCiShu.setText(item.getPayNum());
		tv_KeChengPingLunCiShu.setText(item.getCommentNum());
		tv_KeChengTiWenCiShu.setText(item.getNoteNum());
		tv_KeChengNianJi.setText(item.getGradeName());
		tv_KeChengKeMu.setText(item.getSubjectName());
		tv_KeChengJiaoKeLaoShi.setText(item.getNicheng());
		// The amount is parsed as a number: "12" shows the label, while "0" or "0.0" hides it.
		if(StringUtils.toDouble(item.getAmount())!=0){
			tv_KeChengShouFei.setText(getContext().getString(R.string.pay_money,item.getAmount()));
			// The label is colored each time it is shown, since only this holder sets the orange
			// color.
			tv_KeChengShouFei.setTextColor(getContext().getResources().getColor(R.color.student_orange));
			tv_KeChengShouFei.setVisibility(View.VISIBLE);
		}else{
			tv_KeChengShouFei.setVisibility(View.GONE);
		}
		// With no cover path, the image is cleared so a rebound row does not show another course's
		// cover.
		if(item.getSImgPath()!=null&&!item.getSImgPath().equals("")){
			ViewFactory.getImageView( getContext(),iv_KeChengShiPinTuPian,item.getSImgPath());
		}else{
			iv_KeChengShiPinTuPian.setImageDrawable(null);
		}

	}
}
