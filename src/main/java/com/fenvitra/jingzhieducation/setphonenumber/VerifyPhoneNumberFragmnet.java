/*
 * First step of changing the phone number. It asks the server to send a code (type "7") to the
 * number already stored for the user and keeps the code returned in the response's result field.
 * Next is allowed only when the typed code equals that value, and it opens SetMyTelenumFragment.
 * The fragment registers itself in APP's data map so the next step can finish its activity, and
 * removes the entry in onDestroy.
 */
package com.fenvitra.jingzhieducation.setphonenumber;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 验证手机号码界面
 * 
 * 
 */
public class VerifyPhoneNumberFragmnet extends BaseBackfragment {
	private TextView tv_hint;
	private EditText edt_Qcode;
	private Button but_GetQcode;
	private Button but_next;
	private String Qcode;

	@Override
	protected View inflaterView(LayoutInflater inflater,
			ViewGroup container, Bundle bundle) {
		// Inflated against the container with attachToRoot false, so layout params resolve but the
		// base class handles attachment.
		return inflater.inflate(R.layout.fragment_verifyphonenumber,container,false);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
        ((TextView) parentView.findViewById(R.id.tvTitle)).setText(R.string.change_phone_number);
        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        tv_hint = (TextView) parentView.findViewById(R.id.VerifyPhoneNumberFragmnet_tv_hint);
		// The hint is filled only when the stored number is exactly 11 characters, formatted by
		// StringUtil.hintPhoneNumber; otherwise the layout's text stays.
		if(APP.context.getUser_2().getShoujihao().length() == 11){
		tv_hint.setText(getString(R.string.hint_VerifyPhoneNumber,StringUtil.hintPhoneNumber(APP.context.getUser_2().getShoujihao())));
		}
		edt_Qcode = (EditText) parentView.findViewById(R.id.VerifyPhoneNumberFragmnet_edt_Qcode);
		but_GetQcode = (Button) parentView.findViewById(R.id.VerifyPhoneNumberFragmnet_button_GetQcode);
		but_GetQcode.setOnClickListener(this);
		parentView.findViewById(R.id.VerifyPhoneNumberFragmnet_but_next).setOnClickListener(this);
		// Registered under the key SetMyTelenumFragment.CommitData reads after a successful
		// change.
		APP.context.putData("VerifyPhoneNumberFragmnet", this);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.VerifyPhoneNumberFragmnet_button_GetQcode:
			fayanzhengma();
		    break;
		case R.id.VerifyPhoneNumberFragmnet_but_next:
			// Qcode stays null until a send succeeds, and equals(null) is false, so Next is
			// refused until a code has arrived.
			if (edt_Qcode.getText().toString().trim().equals(Qcode)) {
				changefragment(new SetMyTelenumFragment());
			} else {
			  ToastUtil.showToast(R.string.hint_invalid_identifying_code);
			}
			break;
		}
	}

	/**
	 * Same 60 s, one-second countdown as the second step, locking the resend button while it runs.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			but_GetQcode.setText(millisUntilFinished / 1000 + "秒后重发");
			but_GetQcode.setClickable(false);
		}

		@Override
		public void onFinish() {
			but_GetQcode.setText(R.string.get_identifying_code);
			but_GetQcode.setClickable(true);
		}
	};

	/**
	 * 修改手机验证码
	 */
	public void fayanzhengma() {
		// The timer starts first. No number check is made because the stored user's number is
		// always used.
		timer.start();
		Map<String, String> map = new HashMap<String, String>();
		map.put("shoujihao", APP.context.getUser_2()
				.getShoujihao());
		map.put("yanzhengleixing", "7");
		HttpTools.jsonRequestPost(
				NetConfig.Fayanzhengma, map, false,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
                        dismissDialog();
                        Gson gson = new Gson();
						BaseJavaBean bean = gson.fromJson(t, BaseJavaBean.class);
						// On rejection the button and label are restored and Qcode keeps its
						// previous value.
						if (!bean.isBOOL()) {
							but_GetQcode.setText(R.string.get_identifying_code);
							but_GetQcode.setClickable(true);
							timer.cancel();
						} else {
							// The code from the result field is kept in memory and compared when
							// Next is pressed.
							Qcode = bean.getResult();
						}
						ViewInject.toast(bean.getInfo());
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
		                dismissDialog();
                        but_GetQcode.setText(R.string.get_identifying_code);
                        but_GetQcode.setClickable(true);
                        timer.cancel();
						ToastUtil.showToast(R.string.hint_net_error);
					}

					@Override
					public void onPreStart() {
						shoWaitDialog();
					}
				});
	}

	@Override
	public void onDestroy() {
		// Cleanup is done in onDestroy rather than onDestroyView, so the registry entry lives as
		// long as the fragment instance.
		timer.cancel();
		super.onDestroy();
		APP.context.removeData("VerifyPhoneNumberFragmnet");
	}
}
