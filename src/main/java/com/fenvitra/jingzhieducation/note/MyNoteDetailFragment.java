/*
 * Shows one note and the video course it belongs to. The caller sets the note id and user type,
 * then initWidget binds the views and fetches the note at once. The success callback parses the
 * reply and fills every view. The parsed record stays in data and is handed to
 * CourseDetailsFragment when the course panel is tapped. setNoteId has to run before the
 * fragment's views are created, since the request reads NoteId at that moment.
 */
package com.fenvitra.jingzhieducation.note;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_HuoquKecheng;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.course.CourseDetailsFragment;
import com.fenvitra.jingzhieducation.util.HttpTools;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

	public class MyNoteDetailFragment extends BaseBackfragment
	{
		private TextView tv_Content,tv_time,tv_Vediotitle,tv_VedioGradr,tv_VedioSubject,tv_VedioTeacherName,tv_VedioClickNum
			,tv_VedioCommentNum,tv_VedioQuestionsNum,tv_VedioFee;
		private ImageView iv_VedioPhoto;
		/**
		 * Set from the parsed reply in getNoteData and later handed, as a whole record, to
		 * CourseDetailsFragment by the course panel click.
		 */
		private JB_HuoquKecheng data;
		/**
		 * Sent as the noteid query parameter of the detail request.
		 */
		private int NoteId;
		private int userType;// 区分家长/学生状态
		
		@Override
		protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			return inflater.inflate(R.layout.fragment_mynote_detail, null);
		}
		
		@Override
		protected void initWidget(View parentView)
		{
			super.initWidget(parentView);
			
			((TextView) parentView.findViewById(R.id.tvTitle)).setText(R.string.note_details);
			
			parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
			tv_Content = (TextView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_tv_Content);
			tv_time = (TextView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_tv_time);
			tv_Vediotitle =(TextView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_tv_Vediotitle);
			tv_VedioGradr =(TextView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_tv_VedioGradr);
			tv_VedioSubject =(TextView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_tv_VedioSubject);
			tv_VedioTeacherName =(TextView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_tv_VedioTeacherName);
			tv_VedioFee =(TextView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_tv_VedioFee);
			tv_VedioClickNum =(TextView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_tv_VedioClickNum);
			tv_VedioCommentNum =(TextView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_tv_VedioCommentNum);
			tv_VedioQuestionsNum =(TextView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_tv_VedioQuestionsNum);
			iv_VedioPhoto =(ImageView) parentView.findViewById(R.id.StudentMyNoteDetailFragment_iv_VedioPhoto);
			// The request starts only after all view fields are bound, because setview writes into
			// them from the callback.
			getNoteData();
			
			parentView.findViewById(R.id.StudentMyNoteDetailFragment_LinearLayout_Vedio).setOnClickListener(this);
		}
		/**
		 * The id drives the detail request, while userType is only forwarded to the course detail
		 * screen.
		 */
		public void setNoteId(int NoteId,int userType){
			this.NoteId=NoteId;
			this.userType = userType;
		}
		@Override
		protected void widgetClick(View v)
		{
			super.widgetClick(v);
			switch (v.getId())
			{
				case R.id.titleLeft:
					getActivity().onBackPressed();
					break;
				case R.id.StudentMyNoteDetailFragment_LinearLayout_Vedio://视频课程详情
					CourseDetailsFragment coursedetailsfragment =new CourseDetailsFragment();
					// Hands over the record loaded by getNoteData, not just an id, together with
					// the user type taken in setNoteId.
					coursedetailsfragment.setkechengid(data, userType);
					changefragment(coursedetailsfragment);
					break;
				default:
					break;
			}
		}
		//获取课程笔记详情
		public void getNoteData(){
			// The wait dialog opened here is closed in both callbacks: always on success, and on
			// failure only if it is still showing.
			shoWaitDialog();
			String url = NetConfig.GetCourseNoteDetails;
			HttpParams map = new HttpParams();
			// The current user's ticket goes with the GET request, and noteid is its only query
			// parameter.
			String ticket = APP.context.getUser_2().getTicket();
			map.put("noteid", this.NoteId);
			HttpTools.jsonRequestGet(url, map, ticket, false, new HttpCallBack()
			{
				@Override
				public void onSuccess(String t)
				{
					super.onSuccess(t);
					Dialog_Wait.dismiss();
					Gson gson = new Gson();
					// The whole reply body maps onto one JB_HuoquKecheng, so note fields and
					// course fields arrive in the single object that setview reads.
					data =gson.fromJson(t, JB_HuoquKecheng.class);
					setview();
					
					KJLoger.debug("-------" + t);
				}
				@Override
				public void onFailure(int errorNo, String strMsg)
				{
					super.onFailure(errorNo, strMsg);
					if (Dialog_Wait.isShowing())
					{
						Dialog_Wait.dismiss();
					}
					// A failure leaves data and the views untouched and only shows the network
					// error toast.
					ToastUtil.showToast(R.string.hint_net_error);
				}
			});
		}
		/**
		 * Copies each display field from data into the views bound in initWidget and loads the
		 * course image through ViewFactory; it needs data to be set, so it runs from the success
		 * callback.
		 */
		public void setview(){
			tv_Content.setText(data.getNoteContent());//笔记内容
			tv_time.setText(data.getCreatedTime());//笔记创建时间
			tv_Vediotitle.setText(data.getTitle());//视频课程标题
			tv_VedioGradr.setText(data.getGradeName());//视频课程年级
			tv_VedioSubject.setText(data.getSubjectName());//视频课程科目
			tv_VedioTeacherName.setText(data.getNicheng());//老师昵称
			tv_VedioFee.setText(data.getAmount());//视频课程价格
			tv_VedioClickNum.setText(data.getClickNum());//点击次数
			tv_VedioCommentNum.setText(data.getCommentNum());//评论次数
			tv_VedioQuestionsNum.setText(data.getNoteNum());//提问数
			ViewFactory.getImageView(getActivity(), iv_VedioPhoto, data.getImgPath());//视频图片
			
			
		}
	}
