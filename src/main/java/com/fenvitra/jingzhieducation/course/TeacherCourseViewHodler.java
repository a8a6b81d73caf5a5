/*
 * Fills one course row for the teacher view with the course stats, price and cover image. It also
 * wires the upload-video and upload-file buttons, which open TeacherUpLoadVideoFragment or
 * TeacherUpLoadFileFragment for this row's course in TeacherMainActivity's frame. The views come
 * from xUtils injection of the item_student_course layout that the student and parent holders also
 * use. Every bind replaces the click listeners, so a rebound row always acts on its current
 * course.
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
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.Teacher.Course.TeacherUpLoadFileFragment;
import com.fenvitra.jingzhieducation.Teacher.Course.TeacherUpLoadVideoFragment;

import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 教师页课程适配器
 */
@ContentView(R.layout.item_student_course)
public class TeacherCourseViewHodler extends BaseHolderAdapter.BaseViewHolder<JB_HuoquKecheng> {

	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengMingCheng)//课程名称与title
	private TextView tv_KeChengMingCheng;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengBoFangCiShu)//播放次数
	private TextView tv_KeChengBoFangCiShu;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengPingLunCiShu)//评论次数
	private TextView tv_KeChengPingLunCiShu;
	/**
	 * This field and tv_KeChengTiWenCiShu are injected from the same view id, so both refer to one
	 * TextView. setViewContent writes the note count here.
	 */
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengJiBiJiCiShu)//记笔记次数
	private TextView tv_KeChengJiBiJiCiShu;
	@ViewInject(R.id.item_StudentStudyFragment_tv_KeChengJiBiJiCiShu)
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

	@ViewInject(R.id.item_student_course_bottom_LinearLayout)
	private LinearLayout ViewContent_Bottom;
	@ViewInject(R.id.item_student_course_bottom_tv_UploadVideo)
	private TextView tv_UploadVideo;
	@ViewInject(R.id.item_student_course_bottom_tv_UploadFile)
	private TextView tv_UploadFile;


	@Override
	public void setViewContent(int position, final JB_HuoquKecheng item, ViewGroup parent) {
		// The bottom bar with the upload buttons is made visible on every bind, since the shared
		// layout is also used without it.
		ViewContent_Bottom.setVisibility(View.VISIBLE);
		tv_KeChengMingCheng.setText(item.getTitle());
		tv_KeChengBoFangCiShu.setText(item.getPayNum());
		tv_KeChengPingLunCiShu.setText(item.getCommentNum());
		tv_KeChengJiBiJiCiShu.setText(item.getNoteNum());
		tv_KeChengNianJi.setText(item.getGradeName());
		tv_KeChengKeMu.setText(item.getSubjectName());
		tv_KeChengJiaoKeLaoShi.setText(item.getNicheng());
		// The price label shows only when the amount parses to non-zero. For example "5" gives the
		// pay_money text, while "0" hides the label.
		if(StringUtils.toDouble(item.getAmount())!=0){
			tv_KeChengShouFei.setText(getContext().getString(R.string.pay_money,item.getAmount()));
			tv_KeChengShouFei.setVisibility(View.VISIBLE);
		}else{
			tv_KeChengShouFei.setVisibility(View.GONE);
		}
		// The cover is cleared before the optional load, so a rebound row never keeps the earlier
		// course's picture while loading or when the path is empty.
		iv_KeChengShiPinTuPian.setImageBitmap(null);
		if(item.getSImgPath()!=null&&!item.getSImgPath().equals("")){
			ViewFactory.getImageView( getContext(),iv_KeChengShiPinTuPian,item.getSImgPath());
		}
		// The listener captures the final item, so the upload page receives this row's course even
		// after the holder is rebound, because the listener is replaced too.
		tv_UploadVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TeacherUpLoadVideoFragment fragment=new TeacherUpLoadVideoFragment();
				// The upload page gets the whole course bean. The cast below needs the context to
				// be a BaseActivity for the back-handled swap into TeacherMainActivity's frame.
				fragment.setKeChengData(item);
				((BaseActivity) getContext()).changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout,fragment);
			}
		});
		tv_UploadFile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TeacherUpLoadFileFragment fragment=new TeacherUpLoadFileFragment();
				// The file upload page is opened the same way as the video one, with the same
				// course bean and frame.
				fragment.setKeChengData(item);
				((BaseActivity) getContext()).changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout,fragment);

			}
		});
	}




}
