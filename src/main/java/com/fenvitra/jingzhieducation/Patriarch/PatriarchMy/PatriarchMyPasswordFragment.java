/*
 * Runs a change-password screen where the user types the current password and the new one twice.
 * widgetClick routes the save button to setPsdData, and only input that passes its checks reaches
 * modifyPsd. modifyPsd posts both passwords to NetConfig.XiugaiMima with the user's ticket, each
 * trimmed and run through MD5.MD5_32Big. The callback pairs a wait dialog shown at start with a
 * dismiss on either outcome. It toasts the server's info text and closes the screen on success.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.os.Bundle;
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
import com.fenvitra.jingzhieducation.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class PatriarchMyPasswordFragment extends BaseBackfragment {
	private TextView title;
	private EditText edit_OldPsd,edit_NewPsd,edit_ReNewPsd;
	private Button btn_save;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(R.layout.fragment_patriarch_my_password, container,
				false);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		title=(TextView)parentView.findViewById(R.id.tvTitle);
		title.setText(R.string.change_password);
		edit_OldPsd = (EditText) parentView.findViewById(R.id.patriarchMyPasswordFragment_edt_OldPassword);
		edit_NewPsd = (EditText) parentView.findViewById(R.id.patriarchMyPasswordFragment_edt_NewPassword_1);
		edit_ReNewPsd = (EditText) parentView.findViewById(R.id.patriMyarchPasswordFragment_edt_NewPassword_2);
		btn_save =(Button) parentView.findViewById(R.id.patriarchMyPasswordFragment_btn_Commit);
		btn_save.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
			
		case R.id.patriarchMyPasswordFragment_btn_Commit:
			setPsdData();
			break;

		default:
			break;
		}
	}
	/**
	 * Checks run in order and stop at the first failure: empty old password, then empty new
	 * password, then an empty retype or a mismatch. The comparison trims both sides, so a new
	 * value of "abc " and a retype of "abc" count as equal and go on to modifyPsd.
	 */
	public void setPsdData(){
		 if (edit_OldPsd.getText().toString() == null || edit_OldPsd.getText().toString()
				  .equals("")) {
				  ToastUtil.showToast(R.string.hint_input_old_password);
				  } else if (edit_NewPsd.getText().toString() == null || edit_NewPsd.getText()
				  .toString().equals("")) {
				  ViewInject.toast("请输入新密码");
				  } else if (edit_ReNewPsd.getText().toString() == null || edit_ReNewPsd
				  .getText().toString().trim().equals("")
				  || !edit_NewPsd.getText().toString().trim().equals(edit_ReNewPsd
				  .getText().toString().trim())) {
				  ToastUtil.showToast(R.string.hint_password_not_match);
				  } else {
					  modifyPsd();
				  }
	}
	
	public void modifyPsd(){
		  String url = NetConfig.XiugaiMima;
		  // Trimming here matches the trimmed comparison in setPsdData, so the value that is
		  // hashed is the one that was checked.
		  String NewPsd =  edit_NewPsd.getText().toString().trim();
		  String OldPsd =  edit_OldPsd.getText().toString().trim();
				
				Map<String, Object> map = new HashMap<String, Object>();
				// The keys "yuanmima" and "xinmima" carry the old and new values, and only the
				// MD5.MD5_32Big output goes into the map, never the typed text.
				map.put("yuanmima", MD5.MD5_32Big(OldPsd));
				map.put("xinmima", MD5.MD5_32Big(NewPsd));

				HttpTools.jsonRequestPost(url, map,
						APP.context.getUser_2().getTicket(), new HttpCallBack() {

							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);								
								// The result callbacks guard getActivity() because the user may
								// leave before the response arrives. In that case the dialog
								// dismiss and the back navigation are skipped.
								if (getActivity() != null)
									((BaseActivity) PatriarchMyPasswordFragment.this.getActivity()).Dialog_Wait.dismiss();
								Gson gson = new Gson();
								BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
								if (JB.isBOOL()) {
									ViewInject.toast(JB.getInfo());
									if (getActivity() != null)
										getActivity().onBackPressed();
								}else {
									ViewInject.toast(JB.getInfo());
								}
							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								super.onFailure(errorNo, strMsg);
								if (getActivity() != null)
									((BaseActivity) PatriarchMyPasswordFragment.this.getActivity()).Dialog_Wait.dismiss();
								ToastUtil.showToast(R.string.hint_net_error);
							}

							@Override
							public void onPreStart() {
								super.onPreStart();
								((BaseActivity) PatriarchMyPasswordFragment.this.getActivity()).shoWaitDialog();
							}
							
						});
	}
}
