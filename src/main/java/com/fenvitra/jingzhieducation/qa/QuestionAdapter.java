/*
 * Lists questions. Each getView inflates a fresh row, fills its text, reward, up to two
 * thumbnails, avatar and bottom-right action label in setItemLayout, then wires its clicks in
 * setItemView. isPublic chooses how the action label is worded. Tapping the label opens a payment
 * fragment when the question's status is 4. Otherwise it stores the question in APP under
 * "DATA_QA" and starts QADetailsActivity, which reads it there.
 */
package com.fenvitra.jingzhieducation.qa;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.base.adapter.BaseListAdapter;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_WenDaData;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.homepage.ViewFactory;
import com.fenvitra.jingzhieducation.util.PopTools;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

public class QuestionAdapter extends BaseListAdapter<JB_WenDaData> {
	/**
	 * When true, the action label only separates finished questions from ones that can still be
	 * answered; otherwise setzhuangtai labels it by status.
	 */
	private boolean isPublic;
	public QuestionAdapter(Context context,boolean isPublic) {
		super(context);
		this.isPublic=isPublic;
	}

	public void setAdapterData(List<JB_WenDaData> WenTiDatas){
		 setData(WenTiDatas);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// convertView is ignored, so each row starts from the layout's defaults and carries no
		// state left over from another question.
		View view =mInflater.inflate(R.layout.item_student_newdialogist, null);
		setItemLayout(view,position);
		return view;
	}

	public void setItemView(View view, int position) {
			final JB_WenDaData wenDaData= getItem(position);
			view.findViewById(R.id.item_student_newdialogist_Iv_left_WenTiTuPian).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopTools.showImgPopwindow(mContext, wenDaData.getYuantuURL());
				}
			});
			// Passes the two full-size URLs swapped, so the popup opens on the tapped right-hand
			// image. For example, [a, b] becomes [b, a]. This requires at least two full-size
			// URLs.
			view.findViewById(R.id.item_student_newdialogist_Iv_right_WenTiTuPian).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String a=wenDaData.getYuantuURL()[0];
					String b=wenDaData.getYuantuURL()[1];
					String[] str={b,a};
					PopTools.showImgPopwindow(mContext, str);
				}
			});
		/******************跳转到个人信息界面*****************/
		view.findViewById(R.id.item_student_newdialogist_iv_FaburenTouxiang).setOnClickListener(new SkipUserInfoOnClickListenerImp(wenDaData.getCustomerType(),wenDaData.getFaburenKeyID()));
		view.findViewById(R.id.item_student_newdialogist_tv_RightBottm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断问答状态 是否是待支付
				if(4==StringUtils.toInt(wenDaData.getWentiZhuangtai())){
					// Collects amount, id, order type "3", name and the user's ticket for
					// PayFargment, shown inside SupportBaseActivity.
					JB_PayParameter jbPayParameter= new JB_PayParameter();
					jbPayParameter.setAmount(""+wenDaData.getShangjin());
					jbPayParameter.setId(wenDaData.getID());
					jbPayParameter.setOt("3");
					jbPayParameter.setName("问答");
					jbPayParameter.setTicket(APP.context.getUser_2().getTicket());
					//开启支付页面
					PayFargment f=new PayFargment();
					f.setJB_PayParameter(jbPayParameter);
						SupportBaseActivity.start(mContext, f);
				}else{//跳转到详情页面
					// Hands the question over through the APP data store rather than the Intent,
					// so the key must match the one QADetailsActivity reads.
					APP.context.putData("DATA_QA",wenDaData);
					mContext.startActivity(new Intent(mContext,QADetailsActivity.class));
				}
			}
		});
	}
	public View setItemLayout(View view, int position) {
		JB_WenDaData wenDaData=getItem(position);
		TextView tv_WentiBiaoti = (TextView) view.findViewById(R.id.item_student_newdialogist_tv_WentiNeirong);
		tv_WentiBiaoti.setText(wenDaData.getWentiNeirong());
		TextView tv_NianJi = (TextView) view.findViewById(R.id.item_student_newdialogist_tv_NianJi);
		tv_NianJi.setText(wenDaData.getNianjiMingcheng());
		TextView tv_KeMu = (TextView) view.findViewById(R.id.item_student_newdialogist_tv_KeMu);
		tv_KeMu.setText(wenDaData.getKemuMingcheng());
		TextView tv_FaBuShiJian = (TextView) view.findViewById(R.id.item_student_newdialogist_tv_FaBuShiJian);
		tv_FaBuShiJian.setText(wenDaData.getChuangjianShijian());
		TextView tv_ShangJin = (TextView) view.findViewById(R.id.item_student_newdialogist_tv_ShangJin);
		// A zero reward hides both the amount text and its icon; otherwise only the text is set.
		if(StringUtils.toDouble(wenDaData.getShangjin())==0){
			tv_ShangJin.setVisibility(View.GONE);
			ImageView iv_shangjin= (ImageView)view.findViewById(R.id.item_student_newdialogist_iv_ShangJin);
			iv_shangjin.setVisibility(View.GONE);
		}else
		tv_ShangJin.setText(wenDaData.getShangjin());
		
		
		
		// Only one or two thumbnails fill image views; the container is shown for any non-empty
		// array.
		if (wenDaData.getXiaotuURL().length>0){
			View LL_WenTiTuPian=view.findViewById(R.id.item_student_newdialogist_LL_WenTiTuPian);
			LL_WenTiTuPian.setVisibility(View.VISIBLE);
			if (wenDaData.getXiaotuURL().length==1){
				ImageView left_WenTiTuPian= (ImageView) view.findViewById(R.id.item_student_newdialogist_Iv_left_WenTiTuPian);
				left_WenTiTuPian.setVisibility(View.VISIBLE);
				getInternetMyHead(left_WenTiTuPian, wenDaData.getXiaotuURL()[0]);
			}else if (wenDaData.getXiaotuURL().length==2){
				ImageView left_WenTiTuPian= (ImageView) view.findViewById(R.id.item_student_newdialogist_Iv_left_WenTiTuPian);
				left_WenTiTuPian.setVisibility(View.VISIBLE);
				getInternetMyHead(left_WenTiTuPian, wenDaData.getXiaotuURL()[0]);
				ImageView right_WenTiTuPian= (ImageView) view.findViewById(R.id.item_student_newdialogist_Iv_right_WenTiTuPian);
				right_WenTiTuPian.setVisibility(View.VISIBLE);
				getInternetMyHead(right_WenTiTuPian, wenDaData.getXiaotuURL()[1]);
			}
		}

		ImageView iv_FaburenTouxiang =(ImageView) view.findViewById(R.id.item_student_newdialogist_iv_FaburenTouxiang);
		ViewFactory.getHeadImageView(mContext, iv_FaburenTouxiang, wenDaData.getFaburenTouxiang());

		TextView tv_FaBuRenNiCheng = (TextView) view.findViewById(R.id.item_student_newdialogist_tv_FaBuRenNiCheng);
		tv_FaBuRenNiCheng.setText(wenDaData.getFaburenNicheng());
		TextView tv_HuiDaShu = (TextView) view.findViewById(R.id.item_student_newdialogist_tv_HuiDaShu);
		tv_HuiDaShu.setText(mContext.getString(R.string.answer_count,wenDaData.getHuidashu()));
		TextView tv_RightBottm = (TextView) view.findViewById(R.id.item_student_newdialogist_tv_RightBottm);
		// Compares the status as the string "2" here, while setzhuangtai converts it to an int
		// first.
		if (isPublic) {
			if (wenDaData.getWentiZhuangtai().equals("2")){
				tv_RightBottm.setText(R.string.finished);
			}else {
				tv_RightBottm.setText(R.string.answer_now);
			}
		}else {
			setzhuangtai(position,tv_RightBottm);
		}

		setItemView(view,position);
		return view;
	}
	
	/**
	 * Unknown statuses leave the layout's default label. Only statuses 4 and 5 also change the
	 * text color.
	 */
	public void setzhuangtai(int position, TextView tv_RightBottm){
		switch (StringUtils.toInt(getItem(position).getWentiZhuangtai())) {
		case 1:
			/******已关闭问答列表*******/
			tv_RightBottm.setText(R.string.closed);
			break;
		case 2:
			/******已完成问答列表*******/
			tv_RightBottm.setText(R.string.finished);
			break;
		case 3:
			/******进行中问答*******/
			tv_RightBottm.setText(R.string.check_answer);
			break;
		case 4:
			/******待支付问答*******/
			tv_RightBottm.setText(R.string.pay_now);
			tv_RightBottm.setTextColor(mContext.getResources().getColor(R.color.Student_dialogsit_pay));
			break;
		case 5:
			tv_RightBottm.setText(R.string.check_answer);
			tv_RightBottm.setTextColor(mContext.getResources().getColor(R.color.Student_dialogsit_closed));
			break;
		default:
			break;
		}
	}

	/**
	 * Delegates thumbnail loading to ViewFactory; the avatar uses ViewFactory.getHeadImageView
	 * instead.
	 */
	public void getInternetMyHead(View iv_head, String url) {
		ViewFactory.getImageView(mContext, iv_head, url);
	}

}
