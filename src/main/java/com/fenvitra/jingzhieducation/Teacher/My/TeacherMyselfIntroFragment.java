/*
 * Lets a teacher edit their personal introduction and send it to the server. The text box is
 * prefilled from the cached user, and the commit button rejects blank input before posting the
 * trimmed text with the user's ticket. Only a successful server reply writes the text back to the
 * cached user, saves it and leaves the screen. A rejected reply shows the server's message, and a
 * network failure only closes the wait dialog.
 */
package com.fenvitra.jingzhieducation.Teacher.My;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class TeacherMyselfIntroFragment extends BaseBackfragment {

	private EditText edt_introduce;
	private String contents;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.fragment_teacher_myselt_intro, container, false);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		edt_introduce = (EditText) parentView.findViewById(R.id.TeacherMyselfIntroFragment_edt_introduce);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		parentView.findViewById(R.id.TeacherMyselfIntroFragment_btn_commit).setOnClickListener(this);
		((TextView) parentView.findViewById(R.id.tvTitle)).setText(R.string.edit_personal_profile);
		// Prefills the box with the introduction already stored on the cached user, so a save
		// starts from the current text.
		edt_introduce.setText(APP.context.getUser_2().getGerenJianjie());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.titleLeft:
				getActivity().onBackPressed();
				break;
			case R.id.TeacherMyselfIntroFragment_btn_commit:
				// Whitespace-only input counts as empty, so it gets a toast and no request is
				// sent.
				if (edt_introduce == null || edt_introduce.getText().toString().trim().equals("")) {
					ToastUtil.showToast(R.string.hint_input_personal_profile);
					return;
				}
				sendMyintroduce();
				break;
		}
	}

	public void sendMyintroduce() {
		shoWaitDialog();
		String url = NetConfig.UpdateTeacherJianjie;

		String ticket = APP.context.getUser_2().getTicket();
		// The trimmed text is kept in a field so the success callback stores exactly what was
		// sent.
		contents = edt_introduce.getText().toString().trim();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("content", contents);
		HttpTools.jsonRequestPost(url, params, ticket, false, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.d("heheda", t);
				// The wait dialog opened at the start is closed on both the success and failure
				// paths.
				Dialog_Wait.dismiss();
				Gson gson = new Gson();
				BaseJavaBean baseJavaBean = gson.fromJson(t, BaseJavaBean.class);
				// Only when the server reports success is the cached user updated and saved before
				// going back.
				if (baseJavaBean.isBOOL()) {
					APP.context.getUser_2().setGerenJianjie("" + contents);
					APP.context.saveUser();
					getActivity().onBackPressed();
				} else {
					// On a rejected save the screen stays open and shows the server's info text.
					ViewInject.toast(baseJavaBean.getInfo());
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// A failed request only closes the dialog, leaving the typed text in place.
				Dialog_Wait.dismiss();
			}
		});
	}
}
