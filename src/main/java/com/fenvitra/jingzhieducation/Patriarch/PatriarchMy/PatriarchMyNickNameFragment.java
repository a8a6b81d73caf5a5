/*
 * Shows a nickname-editing screen and posts the trimmed entry to NetConfig.Nicheng under the key
 * "na", along with the logged-in user's ticket. initWidget wires the back arrow and the save
 * button to widgetClick, which checks the input before calling sendNickName. The request callback
 * shows the host activity's wait dialog in onPreStart and dismisses it on either outcome. When the
 * server reports success, the new value is stored in the cached user and the screen is left.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PatriarchMyNickNameFragment extends BaseBackfragment {
	private TextView title;
	private EditText editNickName;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(R.layout.fragment_patriarch_my_nickname, container,
				false);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		title=(TextView)parentView.findViewById(R.id.tvTitle);
		title.setText(R.string.change_nickname);
		editNickName = (EditText) parentView.findViewById(R.id.PatriarchMyNickName_edt_setNickName);
		parentView.findViewById(R.id.PatriarchMyNickName_btn_setNickName).setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.PatriarchMyNickName_btn_setNickName:
			// Whitespace-only input such as "   " trims to empty and gets the hint toast instead
			// of a request.
			if (editNickName != null && !(editNickName.getText().toString().trim().equals(""))) {
				sendNickName();
			}else {
				ToastUtil.showToast(R.string.hint_input_nickname);
			}
			break;

		default:
			break;
		}
		
	}

	public void sendNickName(){
		String url = NetConfig.Nicheng;
		// Held as final so the callback can write the exact value that was sent into the cached
		// user once the server accepts it.
		final String NickName = editNickName.getText().toString().trim();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("na", NickName);
		// Captured at send time so the dismiss calls below still reach the dialog's owner even
		// after getActivity() would return null for a detached fragment.
		final BaseActivity activity = (BaseActivity) getActivity();

		HttpTools.jsonRequestPost(url, map,
				APP.context.getUser_2().getTicket(), new HttpCallBack() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						activity.Dialog_Wait.dismiss();
						Gson gson = new Gson();
						BaseJavaBean JB = gson.fromJson(t, BaseJavaBean.class);
						// The server's flag picks the branch. Its info text is toasted either way,
						// and only a success updates the cached nickname and goes back.
						if (JB.isBOOL()) {
							ViewInject.toast(JB.getInfo());
							APP.context.getUser_2().setNicheng(NickName);
							// The fragment may have been detached while the request ran, so back
							// navigation is skipped rather than dereferencing null.
							if (getActivity() != null) {
								getActivity().onBackPressed();
							}
						}else {
							ViewInject.toast(JB.getInfo());
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						activity.Dialog_Wait.dismiss();
						ToastUtil.showToast(R.string.hint_net_error);
					}

					@Override
					public void onPreStart() {
						super.onPreStart();
						((BaseActivity) PatriarchMyNickNameFragment.this.getActivity()).shoWaitDialog();
					}
					
				});
	}
}
