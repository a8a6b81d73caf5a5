package com.fenvitra.jingzhieducation.Patriarch.PatriarchMy;

import android.os.Bundle;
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
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_WoDeHaiZiLieBiao;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * @Title 我的孩子
 */
public class PatriarchMyChildrenFragment extends BaseBackfragment {
	/** 我的孩子 */
	private ListViewForScrollView lv;
	private ImageView titleRight;
	private List<JB_WoDeHaiZiLieBiao> listdata = new ArrayList<JB_WoDeHaiZiLieBiao>();
	private PatriarchMyChildrenLVAdapter adapter;
	/**
	 * pageindex never changes in this class, so every response replaces listdata rather than being
	 * appended to it.
	 */
	private int pageindex = 1;
	private TextView title;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// Inflated without a parent, so layout_* attributes on the root of the layout are not
		// applied.
		return inflater.inflate(R.layout.fragment_patriarch_my_children, null);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		lv = (ListViewForScrollView) parentView.findViewById(R.id.Patriarch_lv_mychildren);
		// Pull-to-refresh and load-more are both off. The list is instead reloaded in full from
		// onResume.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		adapter = new PatriarchMyChildrenLVAdapter((BaseActivity) getActivity(), listdata);
		lv.setAdapter(adapter);

		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);

		titleRight = (ImageView) parentView.findViewById(R.id.Title_right_Iv);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setImageResource(R.drawable.ic_add);
		titleRight.setOnClickListener(this);
		
		//设置标题
		title = (TextView) parentView.findViewById(R.id.tvTitle);
		title.setText(R.string.my_child);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.titleLeft :
				getActivity().onBackPressed();
				break;
			case R.id.Title_right_Iv :
				// 跳转到相关孩子界面
				((BaseActivity) getActivity()).changeBackHandledFragment(R.id.PatriarchMainActivity_FrameLayout,
						new PatriarchRelatedChildrenFragment());
				break;
			default :
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching here reloads the list each time the page returns to the front, for example
		// after coming back from PatriarchRelatedChildrenFragment.
		GetMyChild();
	}

	private void GetMyChild() {
		String url = NetConfig.JiazhangWodeHaizi;
		HttpParams map = new HttpParams();
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestGet(url, map, ticket, false, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				Type type = new TypeToken<List<JB_WoDeHaiZiLieBiao>>() {
				}.getType();
				Gson gson = new Gson();
				List<JB_WoDeHaiZiLieBiao> list = new ArrayList<JB_WoDeHaiZiLieBiao>();
				List<JB_WoDeHaiZiLieBiao> data = gson.fromJson(t, type);
				if (pageindex > 1) {
					for (JB_WoDeHaiZiLieBiao item : data) {
						listdata.add(item);
					}
				} else {
					// This swaps in a new list object, so the adapter still points at the old one
					// until setAdapterData hands over the new reference below.
					listdata = data;
				}
				adapter.setAdapterData(listdata);
				// setAdapterData does not notify the view, so setting the adapter again is what
				// makes the rows redraw with the new data.
				lv.setAdapter(adapter);
				lv.stopRefresh();
				lv.stopLoadMore();
				Dialog_Wait.dismiss();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// On failure the previous rows stay on screen. The refresh state and wait dialog
				// are still closed, as on success.
				ToastUtil.showToast(R.string.hint_net_error);
				lv.stopRefresh();
				lv.stopLoadMore();
				Dialog_Wait.dismiss();
			}

			@Override
			public void onPreStart() {
				shoWaitDialog();
			}
		});
	}
}
