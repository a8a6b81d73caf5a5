/*
 * Shows the teacher's qualification certificates in a list and lets the teacher add, edit or
 * delete entries. Each onResume fetches the list with a GET that carries the user's ticket and
 * parses the JSON array with Gson into datalist. It then sends an empty message, and the handler
 * gives the new list to the adapter and re-attaches it. The adapter gets this fragment as its
 * JaoShiBukeCaoZuo callback: quxiaobuke deletes an entry and reloads the list on success, and
 * querenbuke opens AddLICENSEFragment filled with the chosen entry. The title's add icon opens
 * that fragment empty.
 */
package com.fenvitra.jingzhieducation.Teacher.My.LICENSE;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.teacher.JB_LICENSE;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ScrollListView;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 资质证书
 */
public class LICENSEFragment extends BaseBackfragment implements JaoShiBukeCaoZuo {

	private ScrollListView lv;
	private LICENSEAdapter adapter;
	private List<JB_LICENSE> datalist = new ArrayList<JB_LICENSE>();
	/**
	 * Built with no Looper argument, so it binds to the thread that constructs the fragment. The
	 * network callback sends through it, so the adapter is updated in handleMessage rather than in
	 * the callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Needed because onSuccess replaces datalist with a new list object; without this the
			// adapter would still hold the list it was given in initWidget.
			adapter.setdatalist(datalist);
			lv.setAdapter(adapter);
		}
	};
	/**
	 * 分页索引
	 */
	private int pageindex = 1;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// Inflated with a null root, so layout parameters set on the layout's root element are not
		// applied.
		View contentview = inflater.inflate(R.layout.fragment_teacher_memberinfo_license, null);
		return contentview;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// 标题
		((TextView) parentView.findViewById(R.id.tvTitle)).setText(R.string.qualification_certificate);
		ImageView titleright = (ImageView) parentView.findViewById(R.id.Title_right_Iv);
		titleright.setVisibility(View.VISIBLE);
		titleright.setImageResource(R.drawable.ic_add);
		lv = (ScrollListView) parentView.findViewById(R.id.LICENSEFragment_lv);
		// The adapter starts with the empty datalist and gets this fragment as the target for its
		// row actions.
		adapter = new LICENSEAdapter((BaseActivity) getActivity(), datalist, this);
		lv.setAdapter(adapter);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		titleright.setOnClickListener(this);
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		// The add icon opens AddLICENSEFragment with no data, unlike querenbuke, which passes in
		// an existing entry.
		case R.id.Title_right_Iv:
			AddLICENSEFragment addLICENSEFragment = new AddLICENSEFragment();
			((BaseActivity) getActivity())
					.changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout, addLICENSEFragment);
			break;

		default:
			break;
		}

	}

	/**
	 * 获取数据
	 */
	private void getdatalist() {
		String url = NetConfig.JiaoshiGetCertList;
		HttpParams params = new HttpParams();
		String ticket = APP.context.getUser_2().getTicket();
		// The request params stay empty, and the user's ticket is passed to HttpTools on its own.
		HttpTools.jsonRequestGet(url, params, ticket, false, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				KJLoger.debug(t);
				Type type = new TypeToken<List<JB_LICENSE>>() {
				}.getType();
				Gson gson = new Gson();
				// Replaces the field rather than filling the old list, so the positions used by
				// quxiaobuke and querenbuke index the most recently fetched list.
				datalist = gson.fromJson(t, type);

				Message message = new Message();
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtil.showToast(R.string.hint_net_error);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the list after the user comes back from
		// AddLICENSEFragment.
		getdatalist();
	}

	@Override
	public void quxiaobuke(int position) {
		String url = NetConfig.JiaoshiDelTeacherCert;
		Map<String, Object> map = new HashMap<String, Object>();
		// The entry's ID is sent under the key aid, and position must be valid for the current
		// datalist or get throws.
		map.put("aid", datalist.get(position).getID());
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				KJLoger.debug(t);
				Gson gson = new Gson();
				BaseJavaBean baseJavaBean = gson.fromJson(t, BaseJavaBean.class);
				// On success the whole list is fetched again instead of removing the row locally;
				// otherwise the server's info text is shown.
				if (baseJavaBean.isBOOL()) {
					ToastUtil.showToast(R.string.hint_delete_ok);
					getdatalist();
				} else {
					ViewInject.toast(baseJavaBean.getInfo());
				}

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ViewInject.toast(errorNo + "----" + strMsg);
			}
		});

	}

	@Override
	public void querenbuke(int position) {
		AddLICENSEFragment addLICENSEFragment = new AddLICENSEFragment();
		addLICENSEFragment.setlicenseData(datalist.get(position));
		((BaseActivity) getActivity())
				.changeBackHandledFragment(R.id.TeacherMainActivity_FrameLayout, addLICENSEFragment);

	}
}
