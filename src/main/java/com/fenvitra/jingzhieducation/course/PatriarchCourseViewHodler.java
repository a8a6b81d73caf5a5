/*
 * Fills one course row for the parent view. It shows the course stats, the student's nickname,
 * avatar and knowledge points, the price and the cover image. When the course's pay status is "2"
 * it adds a pay-now button that opens PayFargment with this course's amount and id. xUtils injects
 * the views from the layout in @ContentView, and the holder is rebound for other items. For that
 * reason each bind resets visibility and clears an image when there is no path.
 */
package com.fenvitra.jingzhieducation.course;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseHolderAdapter;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 家长课程适配器
 */
@ContentView(R.layout.item_student_course)
public class PatriarchCourseViewHodler extends BaseHolderAdapter.BaseViewHolder<JB_HuoquKecheng> {
	/**
	 * Every field here is filled by xUtils view injection from item_student_course, the layout the
	 * student and teacher holders also use.
	 */
	@ViewInject(R.id.item_student_study_layout_studentinfo)
	private LinearLayout studentinfo_layout;
	@ViewInject(R.id.item_student_study_iv_xueshengtouxiang)//头像
	private ImageView iv_xueshengtouxiang;
	@ViewInject(R.id.item_student_study_tv_xueshengnicheng)//姓名
	private TextView tv_xueshengnicheng;
	@ViewInject(R.id.item_student_course_bottom_tv_zhishidian)//知识点
	private TextView tv_zhishidian;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengMingCheng)//课程名称与title
	private TextView tv_KeChengMingCheng;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengBoFangCiShu)//播放次数
	private TextView tv_KeChengBoFangCiShu;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengPingLunCiShu)//评论次数
	private TextView tv_KeChengPingLunCiShu;
	/**
	 * setViewContent writes the click count into this view.
	 */
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengJiBiJiCiShu)
	private TextView tv_KeChengTiWenCiShu;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengNianJi)//年级
	private TextView tv_KeChengNianJi;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengKeMu)//科目
	private TextView tv_KeChengKeMu;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengJiaoKeLaoShi)
	private TextView tv_KeChengJiaoKeLaoShi;
	@ViewInject(R.id.item_StudentStudyFragment_iv_KeChengShiPinTuPian)
	private ImageView iv_KeChengShiPinTuPian;

	@ViewInject(R.id.item_student_course_bottom_LinearLayout)
	private LinearLayout bottom_LinearLayout;


	@ViewInject(R.id.item_student_course_bottom_tv_UploadVideo)
	private TextView tv_UploadVideo;
	@ViewInject(R.id.item_student_course_bottom_tv_UploadFile)
	private TextView tv_UploadFile;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengShouFei)
	private TextView tv_KeChengShouFei;







	@Override
	public void setViewContent(int position, final JB_HuoquKecheng item, ViewGroup parent) {
		tv_KeChengMingCheng.setText(item.getTitle());
		tv_KeChengBoFangCiShu.setText(item.getPayNum());
		tv_KeChengPingLunCiShu.setText(item.getCommentNum());
		tv_KeChengTiWenCiShu.setText(item.getClickNum());
		tv_KeChengNianJi.setText(item.getGradeName());
		tv_KeChengKeMu.setText(item.getSubjectName());
		tv_KeChengJiaoKeLaoShi.setText(item.getNicheng());
		// The bottom bar is always shown with both buttons hidden, so only the pay-now case below
		// can make a button visible.
		bottom_LinearLayout.setVisibility(View.VISIBLE);
		tv_UploadVideo.setVisibility(View.GONE);
		tv_UploadFile.setVisibility(View.GONE);
		tv_xueshengnicheng.setText(item.getStudentNickName());
		tv_zhishidian.setText(item.getKeywords());
		studentinfo_layout.setVisibility(View.VISIBLE);
		// The avatar loads only for a non-null, non-empty path. Otherwise it is cleared, so a
		// rebound row does not keep the previous student's picture.
		if(item.getStudentImgPath()!=null&&!item.getStudentImgPath().equals("")){
			ViewFactory.getHeadImageView( getContext(),iv_xueshengtouxiang,item.getStudentImgPath());
		}else{
			iv_xueshengtouxiang.setImageDrawable(null);
		}
		// Tapping the avatar passes type code 2 and the student's customer key to
		// SkipUserInfoOnClickListenerImp.
		iv_xueshengtouxiang.setOnClickListener(new SkipUserInfoOnClickListenerImp(2, item.getStudentCustomerKeyID()));


		// The price label appears only when the amount parses to a non-zero number. For example
		// "9.9" shows it, formatted through pay_money, while "0" or "0.00" hides it.
		if(StringUtils.toDouble(item.getAmount())!=0){
			tv_KeChengShouFei.setText(getContext().getString(R.string.pay_money,item.getAmount()));
			tv_KeChengShouFei.setVisibility(View.VISIBLE);
		}else{
			tv_KeChengShouFei.setVisibility(View.GONE);
		}
		// The cover image follows the same rule as the avatar: load on a non-empty path, clear
		// otherwise.
		if(item.getSImgPath()!=null&&!item.getSImgPath().equals("")){
			ViewFactory.getImageView( getContext(),iv_KeChengShiPinTuPian,item.getSImgPath());
		}else{
			iv_KeChengShiPinTuPian.setImageDrawable(null);
		}

		// Only status "2" turns the first bottom button into a pay-now button. Every other status
		// leaves it hidden by the reset above.
		if(item.getPayStatus().equals("2")){//待支付，显示立即支付
			tv_UploadVideo.setText(R.string.pay_now);
			tv_UploadVideo.setVisibility(View.VISIBLE);
			tv_UploadFile.setVisibility(View.GONE);
			tv_UploadVideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The payment request carries the amount as text, the course id, ot "1", the
					// localized study label as the name and the logged-in user's ticket.
					JB_PayParameter parameter=new JB_PayParameter();
					parameter.setAmount(item.getAmount()+"");
					parameter.setId(item.getID());
					parameter.setOt("1");
					parameter.setName(getContext().getString(R.string.study)+"");
					parameter.setTicket(APP.context.getUser_2().getTicket());
					PayFargment fargment=new PayFargment();
					// The cast below needs the context to be a BaseActivity. It places PayFargment
					// in PatriarchMainActivity's frame with back handling.
					fargment.setJB_PayParameter(parameter);
					((BaseActivity) getContext()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout, fargment);
				}
			});
		}

	}




}
