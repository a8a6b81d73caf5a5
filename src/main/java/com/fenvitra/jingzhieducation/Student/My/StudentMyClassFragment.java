/*
 * Lets the student type a new class name and submit it. The commit button checks that the trimmed
 * text is non-empty and then calls sendClass, which posts the text under "banji" with the user's
 * ticket. A true BOOL reply stores the name on the user object, saves it and goes back. Any other
 * reply shows the server's info text, and a request failure shows a fixed no-network message.
 * onPreStart shows the wait dialog, and both result callbacks dismiss it.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 
 * @Description: 个人中心-修改班级Fragment
 * 类名：StudentMyClassFragment
 * 
 */
public class StudentMyClassFragment extends BaseBackfragment {

	/**标题*/
	private TextView title;
	/**班级输入框*/
	private EditText edt_class;


	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View contentview = inflater.inflate(R.layout.fragment_student_my_class, container, false);
		return contentview;
	}
	
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		title = (TextView) parentView.findViewById(R.id.tvTitle);
		title.setText(R.string.change_class);
		edt_class = (EditText) parentView.findViewById(R.id.StudentMyClassFragment_edt_class);
		parentView.findViewById(R.id.StudentMyClassFragment_btn_commit).setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.StudentMyClassFragment_btn_commit:
			// Whitespace-only input counts as empty and shows the prompt toast instead of sending.
			if (!edt_class.getText().toString().trim().equals("")){
				sendClass();
			}else{
				ViewInject.toast("请设置班级");
			}
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public void sendClass(){
		String url = NetConfig.XiugaiBanji;
		// Captured as a final local so the success callback stores exactly the name that was sent.
		final String classes = edt_class.getText().toString().trim();
		Map<String, Object> map = new HashMap<>();
		map.put("banji",classes);
		HttpTools.jsonRequestPost(url, map,APP.context.getUser_2().getTicket(), false, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The dialog is dismissed before the reply is parsed, so it closes whether the
				// server accepts or rejects the change.
				Dialog_Wait.dismiss();
				Gson gson = new Gson();
				BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
				if (JB.isBOOL()){
					ViewInject.toast("修改班级成功啦!");
					APP.context.getUser_2().setBanjiMingcheng(classes);
					APP.context.saveUser();
					getActivity().onBackPressed();
				}else {
					ViewInject.toast(JB.getInfo());
				}

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.dismiss();
				ViewInject.toast("无网络连接，请确认后重新登录");
			}

			@Override
			public void onPreStart() {
				super.onPreStart();
				shoWaitDialog();
			}
		});
	}
}
