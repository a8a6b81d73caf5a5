/*
 * Shows a class's topic list one server page at a time. onCreate reads the classid and title
 * extras and calls getData, which requests page pageIndex with ten rows per page, parses the reply
 * into BaseHttpResult<List<ClassTopic>>, replaces or extends list and binds it through a fresh
 * KJAdapter. pageIndex is the state the callbacks share: onRefresh resets it to 1, onLoadMore
 * raises it and onFailure lowers it again. A successful reply ends by posting message 1 to handle,
 * which stops the list indicators, and a tap opens TopicDetailActivity for that topic's ID.
 */
package com.zenbeto.edu.banji.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Widget.ListViewForScrollView;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 班级话题列表
 */
@ContentView(R.layout.activity_topic)
public class School_TopicActivity extends BaseActivity implements
		ListViewForScrollView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static School_TopicActivity intence = null;
	@ViewInject(R.id.Title_right_Iv)
	private ImageView ivRight;
	@ViewInject(R.id.ClassTopic)
	private ListViewForScrollView lvClassTopic;
	private List<ClassTopic> list;
	private int id;
	private ImageView mView;
	/**
	 * One-based page number sent as pageindex; 1 makes onSuccess replace list, and higher values
	 * make it append.
	 */
	private int pageIndex = 1;
	private String classTopic = "";
	private int classId;
	private String title;
	private KJBitmap kjBitmap;
	List<FileDetail> imgList;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intence = this;
		kjBitmap = new KJBitmap();
		// Falls back to 0 when the caller passed no classid extra.
		classId = getIntent().getIntExtra("classid", 0);
		title = getIntent().getStringExtra("title");
		setActivityTitle("话题：" + title);
		KJLoger.debug("classid-------t" + classId);
		ivRight.setImageResource(R.drawable.ic_add);
		ivRight.setVisibility(View.VISIBLE);
		lvClassTopic.setXListViewListener(this);
		lvClassTopic.setOnItemClickListener(this);
		mView = (ImageView) findViewById(R.id.layout_back);
		getData();
	}

	/**
	 * 获取班级话题数据
	 */
	private void getData() {
		// Every request turns pull-to-refresh on and pull-to-load off until a full page comes
		// back.
		lvClassTopic.setPullRefreshEnable(true);
		lvClassTopic.setPullLoadEnable(false);
		String url = NetConfig.ClassTopic;
		HttpParams map = new HttpParams();
		// The single-argument URLEncoder.encode uses the platform default charset.
		map.put("sousuo", URLEncoder.encode(classTopic));
		map.put("classid", classId);
		map.put("pageindex", pageIndex);
		map.put("pagesize", 10);
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestGet(url, map, ticket, false, new HttpCallBack() {

			@Override
			public void onPreStart() {
				showProgressDialog();
			}

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				KJLoger.debug("TopicActivity-------t" + result.toString());
				// The anonymous TypeToken subclass keeps the generic type, so Result is filled as
				// a List<ClassTopic> rather than untyped maps.
				BaseHttpResult<List<ClassTopic>> topicList = new Gson()
						.fromJson(
								result,
								new TypeToken<BaseHttpResult<List<ClassTopic>>>() {
								}.getType());
				if (topicList.isBOOL()) {
					// Page 1 replaces the list and later pages are added to it. A full page of 10
					// may have more.
					List<ClassTopic> page = topicList.getResult();
					lvClassTopic.setPullLoadEnable(page != null && page.size() == 10);
					if (pageIndex == 1) {
						list = page;
					} else if (page != null) {
						// Example: page 1 returns 10 topics and enables load-more, onLoadMore asks
						// for page 2, which returns 4; list grows to 14 and load-more switches
						// off.
						list.addAll(page);
					}
					if (list != null) {
						KJLoger.debug("list-------t" + list.toArray().toString());
					}
					dismissProgressDialog();
					if (list != null && list.size() != 0) {
						// A new adapter over the whole list replaces the previous one.
						lvClassTopic.setAdapter(new KJAdapter<ClassTopic>(
								lvClassTopic, list,
								R.layout.activity_topic_item) {
							@Override
							public void convert(AdapterHolder helper,
									ClassTopic item, boolean isScrolling) {
								helper.setText(R.id.item_teacher_classtopic_title,
										item.getTitle());
								helper.setText(R.id.item_teacher_classtopic_content,
										item.getContent());
								helper.setText(
										R.id.item_teacher_classtopic_nikename,
										item.getNickName());
								helper.setText(
										R.id.item_teacher_classtopic_createtime,
										item.getCreateTime());
								helper.setText(
										R.id.item_teacher_classtopic_replynum,
										item.getReplyNum());
								helper.setImageByUrl(new KJBitmap(),
										R.id.item_teacher_classtopic_custImg,
										item.getCustImgPath());
								// These fields are overwritten on every row bind, so they hold the
								// values of whichever row was drawn last.
								id = item.getID();
								imgList = item.getFileList();
								ImageView pc1 = (ImageView) helper
										.getView(R.id.item_teacher_classtopic_pic1);
								ImageView pc2 = (ImageView) helper
										.getView(R.id.item_teacher_classtopic_pic2);
								LinearLayout imgLayout = (LinearLayout) helper
										.getView(R.id.item_teacher_classtopic_picture);
								// Both pictures are hidden first so a row shows only the pictures
								// its own item supplies.
								pc1.setVisibility(View.GONE);
								pc2.setVisibility(View.GONE);
								ImageView[] views = { pc1, pc2 };
								int index = 0;
								if (imgList == null || imgList.size() == 0) {
									imgLayout.setVisibility(View.GONE);
								} else {
									for (int i = 0; i < imgList.size(); i++) {
										// Only attachments of type 7 are shown, two at most: for
										// types [7, 10, 7, 7] the first and third fill pc1 and
										// pc2, and the fourth is skipped.
										if (imgList.get(i).getType() == 7 && index < views.length) {

											ViewGroup.LayoutParams params = views[index]
													.getLayoutParams();

											// The square's side is a third of the screen width
											// less 10, in integer math: a width of 1080 gives 360
											// - 10 = 350.
											params.height = APP.context
													.getScreenWidth() * 1 / 3 - 10;
											params.width = APP.context
													.getScreenWidth() * 1 / 3 - 10;

											views[index].setLayoutParams(params);
											helper.setImageByUrl(new KJBitmap(),
													views[index].getId(),
													imgList.get(i).getLianjie());
											views[index]
													.setVisibility(View.VISIBLE);
											index++;
										}
									}
									imgLayout.setVisibility(View.VISIBLE);
								}
							}

						});
					} else {
						// An empty ArrayList replaces a null or empty reply so a later page can
						// still be appended with addAll.
						list = new ArrayList<ClassTopic>();
						ToastUtil.showToast("暂无数据");
					}
				} else {
					// When BOOL is false the layout_back image is shown, and list and pageIndex
					// keep their values.
					mView.setVisibility(View.VISIBLE);
				}
				// Sent through handle instead of acting here; handleMessage runs on the looper of
				// the thread that created this activity.
				Message msg = new Message();
				msg.what = 1;
				handle.sendMessage(msg);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// Rolls back the page that failed so the next load-more asks for it again; page 1
				// is never lowered to 0.
				if (pageIndex > 1) {
					pageIndex--;
				}
				dismissProgressDialog();
				lvClassTopic.stopRefresh();
				lvClassTopic.stopLoadMore();
				ToastUtil.showToast("暂无数据");
			}
		});
	}

	@Event(value = R.id.Title_right_Iv)
	private void add(View v) {
		Intent intent = new Intent(School_TopicActivity.this, AddTopicActivity.class);
		intent.putExtra("classid", classId);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	public void showProgressDialog() {
		super.showProgressDialog();
	}

	@Override
	public void dismissProgressDialog() {
		super.dismissProgressDialog();
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes onSuccess replace list wholesale with the first page.
		pageIndex = 1;
		if (list != null) {
			list = new ArrayList<ClassTopic>();
		}
		getData();
	}

	@Override
	public void onLoadMore() {
		// getData turns pull-load off again at once, until a full page arrives.
		lvClassTopic.setPullLoadEnable(true);
		pageIndex++;
		getData();
	}

	/**
	 * 进入话题详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the view for this position, not from list by index.
		ClassTopic topic = (ClassTopic) parent.getItemAtPosition(position);
		TopicDetailActivity.start(School_TopicActivity.this, topic.getID());
	}

	/**
	 * Message 1 closes the progress dialog and stops the refresh and load-more animations; message
	 * 2 does the same after a no-data toast.
	 */
	private Handler handle = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				dismissProgressDialog();
				lvClassTopic.stopRefresh();
				lvClassTopic.stopLoadMore();
			}
			if (msg.what == 2) {
				dismissProgressDialog();
				ToastUtil.showToast("暂无数据");
				lvClassTopic.stopRefresh();
				lvClassTopic.stopLoadMore();
			}
		};
	};

}
