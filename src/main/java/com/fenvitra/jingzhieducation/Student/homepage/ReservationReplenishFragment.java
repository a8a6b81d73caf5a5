/*
 * Lets a student book a make-up lesson with the teacher described by a JB_YuYueBuKeLieBiao record
 * and then move on to payment. setYuYueBuKeData must be called before the view is built, because
 * initWidget reads that record at once to fill in teacher details and the unit price. Clicks are
 * routed through widgetClick: a duration popup updates the shared fields bukeshichang and zongjia,
 * and a date-time dialog fills the booking time. yuyue checks the inputs and posts the booking. A
 * successful reply returns an order id, which the confirmation dialog packs into pay parameters
 * for PayFargment.
 */
package com.fenvitra.jingzhieducation.Student.homepage;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_YuYueBuKeLieBiao;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.util.DateTimePickDialogUtil;
import com.fenvitra.jingzhieducation.Widget.AffirmDialog;
import com.fenvitra.jingzhieducation.Widget.ViewClick;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 
 * <p>
 * Title: ReservationReplenishFragment
 * </p>
 * <p>
 * Description: 预约补课Fragment
 * </p>
 */
public class ReservationReplenishFragment extends BaseBackfragment {

	/**
	 * Width of the class-duration field, measured once after its first layout and used as the
	 * popup width; it stays 0 until that layout pass has run.
	 */
	private int popW;
	private int popH;

	/**
	 * Must be called before the fragment's views are created, since initWidget dereferences this
	 * record without a null check.
	 */
	public void setYuYueBuKeData(JB_YuYueBuKeLieBiao yuYueBuKeData) {
		YuYueBuKeData = yuYueBuKeData;
	}

	private JB_YuYueBuKeLieBiao YuYueBuKeData;

	private TextView tv_zonge;

	private TextView tv_danjia;

	private TextView tv_classDuration;

	private EditText edt_buketime;

	private EditText edt_classRemark;

	/**
	 * Total price sent to payment. It starts at one unit price and becomes unit price times the
	 * number of half-hour steps picked in the duration popup.
	 */
	private double zongjia;

	/**
	 * Lesson length in hours, sent as "shichang". The default of 0.5 matches the first popup
	 * option, so booking without opening the popup charges one unit price.
	 */
	private double bukeshichang = 0.5;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View view = inflater.inflate(
				R.layout.fragment_student_reservation_replenish, null);
		return view;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// Seeds the total with a single unit, matching the default half-hour length in
		// bukeshichang.
		zongjia = (StringUtils.toDouble(YuYueBuKeData.getKemuDanjia()));
		// 公共title部分
		TextView titleName = (TextView) parentView.findViewById(R.id.tvTitle);
		TextView titleright = (TextView) parentView.findViewById(R.id.Title_right_tv);
		titleright.setVisibility(View.VISIBLE);
		titleName.setText(R.string.yuyue_buke);
		titleright.setText(R.string.yuyue);
		titleright.setOnClickListener(this);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		// 设置老师相关信息
		ImageView iv_head = (ImageView) parentView
				.findViewById(R.id.Fragment_Student_ReservationReplenish_Iv_teacherImage);
		KJBitmap bitmap = new KJBitmap();
		bitmap.display(iv_head, YuYueBuKeData.getJiaoshiTouxiang());
		TextView teachetName = (TextView) parentView.findViewById(R.id.Fragment_Student_ReservationReplenish_tv_teacherName);
		teachetName.setText(YuYueBuKeData.getJiaoshiNicheng());
		TextView teachetInfo = (TextView) parentView.findViewById(R.id.Fragment_Student_ReservationReplenish_tv_teacherInfo);
		teachetInfo.setText(YuYueBuKeData.getJiaoshiJibieMingcheng());
		// 设置单价
		tv_danjia = (TextView) parentView
				.findViewById(R.id.Fragment_Student_ReservationReplenish_tv_danjia);
		tv_danjia.setText(YuYueBuKeData.getKemuDanjia());
		edt_buketime = (EditText) parentView
				.findViewById(R.id.Fragment_Student_ReservationReplenish_edt_buketime);
		tv_zonge = (TextView) parentView
				.findViewById(R.id.Fragment_Student_ReservationReplenish_tv_zonge);
		// The initial total shows the raw price string, while later updates format the computed
		// double, so the two displays can differ in formatting.
		tv_zonge.setText(getString(R.string.pay_money,
				YuYueBuKeData.getKemuDanjia()));
		tv_classDuration = (TextView) parentView
				.findViewById(R.id.Fragment_Student_ReservationReplenish_tv_classDuration);
		edt_classRemark = (EditText) parentView
				.findViewById(R.id.Fragment_Student_ReservationReplenish_edt_classRemark);

		edt_buketime.setOnClickListener(this);
		tv_classDuration.setOnClickListener(this);
		tv_classDuration.setOnClickListener(this);

		ViewTreeObserver vto2 = tv_classDuration.getViewTreeObserver();
		// Size is only known after layout, so it is read in a one-shot global layout callback.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressLint("NewApi")
			public void onGlobalLayout() {
				// Removing the listener first makes the measurement run once, not on every later
				// layout pass.
				tv_classDuration.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
				popH = tv_classDuration.getHeight();
				popW = tv_classDuration.getWidth();
			}
		});

	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.Title_right_tv:
			// 预约补课
			yuyue();
			break;
		case R.id.Fragment_Student_ReservationReplenish_tv_classDuration:
			// Options rise in half-hour steps, and ShowChackPop relies on this: the item index
			// plus one gives the number of half hours.
			String[] s2 = new String[] { "30分钟", "1小时", "1小时30分钟", "2小时",
					"2小时30分钟", "3小时", };
			ShowChackPop(tv_classDuration, s2);
			break;
		case R.id.Fragment_Student_ReservationReplenish_edt_buketime:
			showTimedialog();
			break;

		default:
			break;
		}

	}

	/**
	 * Shows a drop-down list under tv. A picked item writes its text into tv and recomputes the
	 * duration and total, so the array must be ordered in half-hour steps starting at 30 minutes.
	 */
	public void ShowChackPop(final TextView tv, final String[] s) {
		final View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.popup_listview, null);
		final PopupWindow pop = new PopupWindow(contentView, popW,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		ListView lv = (ListView) contentView
				.findViewById(R.id.Popup_listview_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv.setText(s[arg2]);
				// 每一项对应半小时，总价按单价乘以半小时数计算
				zongjia = StringUtils
						.toDouble(YuYueBuKeData.getKemuDanjia()) * (arg2 + 1);
				bukeshichang = (arg2 + 1) * 0.5;
				tv_zonge.setText(getString(R.string.pay_money, zongjia));
				pop.dismiss();
			}
		});
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.item_tv, R.id.item_tv_layout_tv, s);
		lv.setAdapter(adapter);

		// A focusable popup with a background drawable can be closed by touching outside it or by
		// pressing back.
		pop.setFocusable(true);
		ColorDrawable dw = new ColorDrawable();
		pop.setBackgroundDrawable(dw);
		pop.showAsDropDown(tv);
	}

	public void showTimedialog() {
		// The picker writes into edt_buketime, the field yuyue later requires to be non-empty.
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
				getActivity(), "", 2, false, true);
		dateTimePicKDialog.dateTimePicKDialog(edt_buketime);
	}

	/**
	 * orderid is the result string from the booking reply. Cancel only closes the dialog, while
	 * confirm starts payment for the current zongjia.
	 */
	public void showYuyuedialog(final String orderid) {
		View dialogView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_public_courses_layout, null);
		TextView tv_content = (TextView) dialogView
				.findViewById(R.id.Dialog_tv_content);
		tv_content.setText(getString(R.string.make_pay, zongjia));
		final AffirmDialog dialog = new AffirmDialog(dialogView);
		dialog.setListener(new ViewClick() {
			@Override
			public void setclick(View view) {
				view.findViewById(R.id.Dialog_tv_cancel).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				view.findViewById(R.id.Dialog_tv_confirm).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								JB_PayParameter payParameter = new JB_PayParameter();
								// The amount is taken from zongjia when confirm is pressed, so it
								// reflects the last duration picked before booking.
								payParameter.setAmount("" + zongjia);
								payParameter.setId(orderid);
								payParameter.setOt("2");
								payParameter
										.setName(edt_classRemark.getText().toString().trim());
								payParameter.setTicket(APP.context.getUser_2().getTicket());
								PayFargment fargment = new PayFargment();
								fargment.setJB_PayParameter(payParameter);
								((BaseActivity) getActivity())
										.changeBackHandledFragment(
												R.id.StudentMainActivity_FrameLayout,
												fargment);
								getActivity().onBackPressed();
							}
						});
			}
		});
		dialog.show(getActivity().getFragmentManager(), "Payment");
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, showing one toast: duration, then
	 * time, then requirement text. A request is sent only when all three pass.
	 */
	public void yuyue() {

		if (bukeshichang <= 0) {
			ToastUtil.showToast(getString(R.string.hint_selet_duration));
		} else if (edt_buketime.getText().toString().equals("")) {
			ToastUtil.showToast(getString(R.string.hint_selet_time));
		} else if (edt_classRemark.getText().toString().equals("")) {
			ToastUtil.showToast(getString(R.string.hint_input_target));
		} else {
			sendyuyuexinxi();
		}
	}

	private void sendyuyuexinxi() {
		KJLoger.debug("-------" + edt_buketime.getText().toString());
		// The wait dialog is dismissed in both the success and failure callbacks.
		shoWaitDialog();
		String url = NetConfig.YuyueBuke;
		String ticket = APP.context.getUser_2().getTicket();
		Map<String, Object> map = new HashMap<>();
		map.put("kemubukeid", YuYueBuKeData.getID());
		map.put("tid", YuYueBuKeData.getJiaoshiId());
		map.put("nianjiid", YuYueBuKeData.getNianjiId());
		map.put("xuekeid", YuYueBuKeData.getKemuId());
		// No course id applies to a make-up booking, so a constant 0 is sent.
		map.put("kechengid", 0);
		map.put("danjia", YuYueBuKeData.getKemuDanjia());
		map.put("shichang", bukeshichang);
		map.put("xuqiu", edt_classRemark.getText().toString());
		map.put("shijian", edt_buketime.getText().toString());
		map.put("tcid", YuYueBuKeData.getYonghuID());
		HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Dialog_Wait.dismiss();
				KJLoger.debug("-------" + t);
				Gson gson = new Gson();
				BaseJavaBean baseJavaBean = gson.fromJson(t,
						BaseJavaBean.class);
				// When the reply's flag is false, only the wait dialog is closed and the user gets
				// no message.
				if (baseJavaBean.isBOOL()) {
					showYuyuedialog(baseJavaBean.getResult());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.dismiss();
				KJLoger.debug("----errorNo:" + errorNo + "----strMsg:"
						+ strMsg);
				ViewInject.toast("网络不稳定，请稍后重新预约");
			}

		});
	}
}
