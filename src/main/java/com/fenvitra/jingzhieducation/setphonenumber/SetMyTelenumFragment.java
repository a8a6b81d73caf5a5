/*
 * Second step of changing the phone number. The user types a new number, requests a code for it
 * (type "4"), then submits number and code with the user's ticket to XiugaiShoujihao. On success
 * the stored user gets the new number and is saved, this fragment pops, and the activity of the
 * VerifyPhoneNumberFragmnet that registered itself in APP's data map is finished. A 60-second
 * timer locks the resend button.
 */
package com.fenvitra.jingzhieducation.setphonenumber;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

public class SetMyTelenumFragment extends BaseBackfragment{


	private EditText edt_phoneNumber;
	private EditText edt_Qcode;
	private Button btn_getQcode;
	private TextView title;

	@Override
	protected View inflaterView(LayoutInflater inflater,
			ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_student_mytelenumfragment,
				null);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		edt_phoneNumber = (EditText) parentView
				.findViewById(R.id.StudentMyTelenumFragment_edt_phoneNumber);
		edt_Qcode = (EditText) parentView
				.findViewById(R.id.StudentMyTelenumFragment_edt_Qcode);
		parentView.findViewById(R.id.StudentMyTelenumFragment_but_commit).setOnClickListener(this);
		btn_getQcode = (Button) parentView.findViewById(R.id.student_mytelemum_button_GetQcode);
		btn_getQcode.setOnClickListener(this);
		btn_getQcode.setText(R.string.get_identifying_code);
		title = (TextView) parentView.findViewById(R.id.tvTitle);
		title.setText(R.string.change_phone_number);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.student_mytelemum_button_GetQcode:
			Fayanzhengma();
			break;
		case R.id.StudentMyTelenumFragment_but_commit:
			// Only an empty code is rejected here; the number and the code are checked by the
			// server on submit.
			if (!edt_Qcode.getText().toString().trim().equals("")) {
				CommitData();
			} else {
				ToastUtil.showToast(R.string.hint_invalid_identifying_code);
			}
			break;
		}
	}

	/**
	 * Runs for 60 s with a tick each second. A tick at 59000 ms left shows "59秒后重发", and the
	 * button stays unclickable until onFinish restores the label.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			btn_getQcode.setText(millisUntilFinished / 1000 + "秒后重发");
			btn_getQcode.setClickable(false);
		}

		@Override
		public void onFinish() {
			btn_getQcode.setText(R.string.get_identifying_code);
			btn_getQcode.setClickable(true);
		}
	};

	@Override
	public void onDestroyView() {
		// Cancelled before the view goes away so later ticks do not write to a button of a
		// destroyed view.
		timer.cancel();
		super.onDestroyView();
	}

	// 修改手机号
	public void CommitData() {
		// Keys are the server's field names. Both values are trimmed, matching the number later
		// stored locally.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("shoujihao", edt_phoneNumber.getText().toString().trim());
		map.put("yanzhengma", edt_Qcode.getText().toString().trim());
		Log.i("-------NetConfig.XiugaiShoujihao------",
				NetConfig.XiugaiShoujihao);
		// The current user's ticket goes with the request, unlike the code-sending call, which
		// sends none.
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestPost(NetConfig.XiugaiShoujihao, map,
				ticket, false, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						((BaseActivity) getActivity()).Dialog_Wait.hide();
						Gson gson = new Gson();
						BaseJavaBean bean = gson.fromJson(t,
								BaseJavaBean.class);
						// isBOOL marks server-side success; otherwise the server's info text is
						// shown and nothing local changes.
						if (bean.isBOOL()) {
							// The same trimmed number that was sent is written to the in-memory
							// user and persisted by saveUser.
							APP.context.getUser_2().setShoujihao(
									edt_phoneNumber.getText().toString().trim());
							APP.context.saveUser();
							// After popping this fragment, the activity hosting the first-step
							// fragment is finished too. That fragment put itself under this key in
							// its initWidget.
							getActivity().onBackPressed();
							VerifyPhoneNumberFragmnet
									fragment = (VerifyPhoneNumberFragmnet) APP.context.getData("VerifyPhoneNumberFragmnet");
							fragment.getActivity().finish();
						} else {
							ViewInject.toast(bean.getInfo());
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						KJLoger.debug("------errorNo:" + errorNo
								+ "------strMsg:" + strMsg);
						((BaseActivity) getActivity()).Dialog_Wait.dismiss();
                        ToastUtil.showToast(R.string.hint_net_error);
                    }

					@Override
					public void onPreStart() {
						// The wait dialog belongs to the hosting BaseActivity and is closed again
						// in onSuccess or onFailure.
						super.onPreStart();
						((BaseActivity) getActivity()).shoWaitDialog();
					}
				});
	}

	public void Fayanzhengma() {
		String phone = edt_phoneNumber.getText().toString();
		// Only emptiness is checked before sending; the number's format is not validated here.
		if (phone.trim().length() == 0) {
			ToastUtil.showToast(R.string.hint_invalid_phone);
		} else {
			// The timer starts before the request so the button locks at once. Server rejection or
			// a network failure cancels it and restores the label.
			timer.start();
			Map<String, String> map = new HashMap<String, String>();
			map.put("shoujihao", edt_phoneNumber.getText().toString().trim());
			// Request type "4" is sent for the new number, whereas the first step sends "7" for
			// the current one.
			map.put("yanzhengleixing", "4");
			HttpTools.jsonRequestPost(NetConfig.Fayanzhengma, map,
					false, new HttpCallBack() {
						@Override
						public void onPreStart() {
							((BaseActivity) getActivity()).shoWaitDialog();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							((BaseActivity) getActivity()).Dialog_Wait.hide();
							Gson gson = new Gson();
							BaseJavaBean bean = gson.fromJson(t,
									BaseJavaBean.class);
							if (!bean.isBOOL()) {
								btn_getQcode.setText(R.string.get_identifying_code);
								btn_getQcode.setClickable(true);
								timer.cancel();
							}
							// The server's info message is shown whether the code was sent or
							// refused.
							ViewInject.toast(bean.getInfo());
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							((BaseActivity) getActivity()).Dialog_Wait.hide();
							btn_getQcode.setText(R.string.get_identifying_code);
							btn_getQcode.setClickable(true);
							// Cancelling keeps later ticks from overwriting the label just
							// restored.
							timer.cancel();
                            ToastUtil.showToast(R.string.hint_net_error);
                        }
					});
		}
	}
}
