package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.fenvitra.jingzhieducation.Student.util.DateTimePickDialogUtil;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * @Title 我的生日
 */
public class PatriarchMyBirthdayFragment extends BaseBackfragment {
	/** 日期选择器 */
	private EditText edtDate;
	/** 输入法管理器 */
	private InputMethodManager inputMM;

	private int showYear;
	private TextView title;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_patriarch_my_birthday, container, false);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);

		// 初始化 View
		parentView.findViewById(R.id.patriarch_mybirthday_button_save).setOnClickListener(this);

		inputMM = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// 日期选择框
		edtDate = (EditText) parentView.findViewById(R.id.patriarch_mybirthday_edittext_date);
		edtDate.setOnClickListener(this);

		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);

		title = (TextView) parentView.findViewById(R.id.tvTitle);
		title.setText(R.string.my_birthday);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.titleLeft :
				getActivity().onBackPressed();
				break;
			case R.id.patriarch_mybirthday_edittext_date :
				/** 日期框 */
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity(), "", 0, true);
				dateTimePicKDialog.dateTimePicKDialog(edtDate);
				break;
			case R.id.patriarch_mybirthday_button_save :
				// Only text that is non-blank after trimming reaches sendBirthday. Otherwise a
				// hint toast is shown and no request is made.
				if (edtDate == null || edtDate.getText().toString().trim().equals("")) {
					ToastUtil.showToast(R.string.hint_input_birthday);
				} else {
					sendBirthday();
				}
				break;
			default :
				break;
		}
	}

	// 生日
	public void sendBirthday() {
		String url = NetConfig. Shengri;
		// The trimmed value is captured as final so the success callback caches exactly the string
		// that was sent, even if the field changes while the request is in flight.
		final String Shengri = edtDate.getText().toString().trim();
		Map<String, Object> map = new HashMap<String, Object>();
		// The birthday travels under the key "na".
		map.put("na", Shengri);

		// The request carries the logged-in user's ticket. onPreStart opens the wait dialog that
		// both onSuccess and onFailure close.
		HttpTools.jsonRequestPost(url, map, APP.context.getUser_2().getTicket(), new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				BaseActivity activity = (BaseActivity) getActivity();
				if (activity != null) {
					activity.Dialog_Wait.dismiss();
				}
				Gson gson = new Gson();
				BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
				// Only when the server reports success is the cached user's birthday updated and
				// the page closed. On a refusal the server's info text is toasted and the page
				// stays open.
				if (JB.isBOOL()) {
					APP.context.getUser_2().setShengri(Shengri);
					if (activity != null) {
						activity.onBackPressed();
					}
				} else {
					ViewInject.toast(JB.getInfo());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				BaseActivity activity = (BaseActivity) getActivity();
				if (activity != null) {
					activity.Dialog_Wait.dismiss();
				}
				Log.i("-------errorNo------", errorNo + "----" + strMsg);
				// Every failure is logged, but only -1 and 500 show a message. Any other code just
				// closes the wait dialog silently.
				switch (errorNo) {
					case -1 :
						ViewInject.toast("无网络连接，请确认后重新登录");
						break;
					case 500 :
						ViewInject.toast("密码或账号错误，请确认后重新登录");
						break;
				}
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
				((BaseActivity)getActivity()).shoWaitDialog();
			}

		});

	}

}
