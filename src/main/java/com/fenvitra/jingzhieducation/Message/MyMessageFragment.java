/*
 * Message screen with two tabs, notifications (gettongzhi) and system messages (getxitong), each
 * fetched 15 per page through pull-to-refresh and load-more on ListViewForScrollView. Each
 * successful fetch or delete updates xiaoxiList and then posts an empty Message to the handler.
 * The handler rebinds the adapter, switches between the list and the no-data image, and stops both
 * pull indicators. Is_system picks which endpoint paging and deletion use, and pageindex tracks
 * the current page and steps back when a load fails. The adapter's delete callback posts the row's
 * RecordID and removes the row on success.
 */
package com.fenvitra.jingzhieducation.Message;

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
import com.fenvitra.jingzhieducation.Config.JavaBean.JB_xiaoxi;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class MyMessageFragment extends BaseBackfragment implements
		ListViewForScrollView.IXListViewListener ,MyMessageAdapter.MessageListener{
	private TextView tv_left, tv_right, tv_MessageNum;
	private View v_left, v_right;
	private ListViewForScrollView Lv;
	private MyMessageAdapter adapter;
	/**
	 * False means the notifications tab and true means the system tab; it chooses both the fetch
	 * and the delete endpoint.
	 */
	private boolean Is_system = false;
	private ImageView iv_nodata;
	/**
	 * All list rendering goes through this handler after a request succeeds.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (xiaoxiList.size() > 0) {
				iv_nodata.setVisibility(View.GONE);
				Lv.setVisibility(View.VISIBLE);
				// Rebinds to the current list because a page-1 fetch replaces xiaoxiList with a
				// new object that the adapter would not otherwise see.
				adapter.setAdapterData(xiaoxiList);
				Lv.setAdapter(adapter);
				// Jumps to where new rows begin: after 15 rows, page 2 sets itemindex to 15, so
				// the view lands on the first new item.
				Lv.setSelection(itemindex);

			} else {
				iv_nodata.setVisibility(View.VISIBLE);
				Lv.setVisibility(View.GONE);
			}
			// Both indicators are stopped whatever started the load.
			Lv.stopRefresh();
			Lv.stopLoadMore();

		}

	};
	/**
	 * Starts at 1; onLoadMore raises it before fetching, and a failed fetch lowers it again.
	 */
	private int pageindex = 1;
	/**
	 * Read once when the fragment is built and sent with every request.
	 */
	private String ticket = APP.context.getUser_2().getTicket();
	/**
	 * Scroll target used by the handler; onRefresh resets it to 0.
	 */
	private int itemindex = 1;
	private List<JB_xiaoxi> xiaoxiList = new ArrayList<JB_xiaoxi>();

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentview = inflater.inflate(R.layout.fragment_mymessage, null);

		return contentview;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		((TextView) parentView.findViewById(R.id.tvTitle))
				.setText(R.string.my_message);
		iv_nodata = (ImageView) parentView
				.findViewById(R.id.iv_nodata);

		tv_left = (TextView) parentView
				.findViewById(R.id.fragment_student_myMessage_tv_left);
		tv_right = (TextView) parentView
				.findViewById(R.id.fragment_student_myMessage_tv_right);
		tv_MessageNum = (TextView) parentView
				.findViewById(R.id.student_myMessage_tv_MessageNum);
		v_left = parentView
				.findViewById(R.id.fragment_student_myMessage_left_chooseview);
		v_right = parentView
				.findViewById(R.id.fragment_student_myMessage_right_chooseview);
		// The adapter starts on the same list object the fetches fill.
		adapter = new MyMessageAdapter(getActivity(), xiaoxiList,this);
		Lv = (ListViewForScrollView) parentView
				.findViewById(R.id.fragment_student_myMessage_Lv);
		Lv.setPullLoadEnable(true);
		Lv.setPullRefreshEnable(true);
		Lv.setXListViewListener(this);
		Lv.setAdapter(adapter);
		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		parentView.findViewById(R.id.fragment_student_myMessage_layout_left)
				.setOnClickListener(this);
		parentView.findViewById(R.id.fragment_student_myMessage_layout_right)
				.setOnClickListener(this);
		// The screen opens on the notifications tab.
		gettongzhi();

	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {

		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.fragment_student_myMessage_layout_left:
			/*通知*/
			tv_left.setTextColor(getResources().getColor(R.color.Title_color));
			v_left.setVisibility(View.VISIBLE);
			// Switching to notifications always empties the list and resets to page 1 before
			// refetching.
			if (Is_system) {
				xiaoxiList.removeAll(xiaoxiList);
			}
			Is_system = false;

			tv_right.setTextColor(getResources().getColor(R.color.Black));
			v_right.setVisibility(View.GONE);

			xiaoxiList.removeAll(xiaoxiList);
			Lv.setAdapter(adapter);
			pageindex = 1;
			gettongzhi();
			break;
		case R.id.fragment_student_myMessage_layout_right:
			/*系统*/
			tv_right
					.setTextColor(getResources().getColor(R.color.Title_color));
			v_right.setVisibility(View.VISIBLE);
			// Switching to system clears only when coming from notifications; tapping system again
			// keeps the old rows until page 1 replaces the list.
			if (!Is_system) {
				xiaoxiList.removeAll(xiaoxiList);
				Lv.setAdapter(adapter);
			}
			Is_system = true;

			// Hides the count badge.
			tv_MessageNum.setVisibility(View.GONE);
			tv_left.setTextColor(getResources().getColor(R.color.Black));
			v_left.setVisibility(View.GONE);
			pageindex = 1;
			getxitong();
			break;
		}
	}

	/**
	 * 获取通知
	 */
	public void gettongzhi() {
		shoWaitDialog();
		String url = NetConfig.GetPushMsg;
		HttpParams params = new HttpParams();
		// Fixed page size of 15.
		params.put("pagesize", 15);
		params.put("pageindex", pageindex);

		HttpTools.jsonRequestGet(url, params, ticket, false,
				new HttpCallBack() {
					public void onSuccess(String t) {
						super.onSuccess(t);
						KJLoger.debug("--------tongzhi-" + t);
						Dialog_Wait.dismiss();
						ArrayList<JB_xiaoxi> xiaoxilist1 = new ArrayList<JB_xiaoxi>();
						Type xiaoxiType = new TypeToken<ArrayList<JB_xiaoxi>>() {
						}.getType();
						Gson gson = new Gson();
						List<JB_xiaoxi> xiaoxiData = gson.fromJson(t,
								xiaoxiType);
						// Later pages are appended; for example, 15 rows plus a 15-row page 2
						// gives 30 rows with itemindex set to 15.
						if (pageindex > 1) {
							itemindex = xiaoxiList.size();
							for (JB_xiaoxi distance : xiaoxiData) {
								xiaoxiList.add(distance);
							}
						} else {
							// Page 1 replaces the list object; the handler then hands it to the
							// adapter.
							xiaoxiList = xiaoxiData;
						}
						Message msg = new Message();
						handler.sendMessage(msg);

					}

					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						// Steps back so the next load-more asks for the same page again: a failed
						// load of page 3 returns pageindex to 2.
						if (pageindex > 1) {
							pageindex--;
						}
						Dialog_Wait.dismiss();
						ToastUtil.showToast(R.string.hint_net_error);
					}

				});
	}

	/**
	 * 获取系统消息
	 */
	public void getxitong() {
		shoWaitDialog();
		String url = NetConfig.GetMsgList;
		HttpParams params = new HttpParams();
		params.put("pagesize", 15);
		params.put("pageindex", pageindex);

		HttpTools.jsonRequestGet(url, params, ticket, false,
				new HttpCallBack() {
					public void onSuccess(String t) {
						super.onSuccess(t);
						KJLoger.debug("--------xitong-" + t);
						Dialog_Wait.dismiss();
						ArrayList<JB_xiaoxi> xiaoxilist1 = new ArrayList<JB_xiaoxi>();
						Type xiaoxiType = new TypeToken<ArrayList<JB_xiaoxi>>() {
						}.getType();
						Gson gson = new Gson();
						List<JB_xiaoxi> xiaoxiData = gson.fromJson(t,
								xiaoxiType);
						// Same paging rules as gettongzhi, against the system-message endpoint.
						if (pageindex > 1) {
							// 设置刷新位置
							itemindex = xiaoxiList.size();
							for (JB_xiaoxi distance : xiaoxiData) {
								xiaoxiList.add(distance);
							}
						} else {
							xiaoxiList = xiaoxiData;
						}
						Message msg = new Message();
						handler.sendMessage(msg);
					}

					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						if (pageindex > 1) {
							pageindex--;
						}
						Dialog_Wait.dismiss();
						ToastUtil.showToast(R.string.hint_net_error);

					}

				});
	}

	@Override
	public void delete(final int position) {
		shoWaitDialog();
		String url;
		// The endpoint follows the tab that is currently shown.
		if (Is_system) {
			url = NetConfig.DeleteSysMsg;
		}else {
			url = NetConfig.RemovePushMsg;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// Sends the item's RecordID, not its ID.
		map.put("id", xiaoxiList.get(position).getRecordID());
		HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Dialog_Wait.dismiss();
				// Removes by the position bound to the tapped row, then redraws through the
				// handler.
				xiaoxiList.remove(position);
				Message msg = new Message();
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.dismiss();
				ToastUtil.showToast(R.string.hint_net_error);

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) getActivity()).hideTab();
	}

	@Override
	public void onRefresh() {
		// Clears the rows and resets the page to 1 and the scroll target to 0, then reloads
		// whichever tab is showing.
		xiaoxiList.clear();
		Lv.setAdapter(adapter);

		pageindex = 1;
		itemindex = 0;
		if (Is_system) {
			getxitong();
		} else {
			gettongzhi();
		}

	}

	@Override
	public void onLoadMore() {
		// Raised before the fetch; the fetch's failure callback undoes it.
		pageindex++;
		if (Is_system) {
			getxitong();
		} else {
			gettongzhi();
		}

	}

}
