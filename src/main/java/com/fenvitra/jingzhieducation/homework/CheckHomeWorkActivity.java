/*
 * Shows one submitted homework reply. onCreate reads a comma-separated "paperinfo" extra, getData
 * posts its three ids to the topic-file endpoint, and the JSON reply is parsed into a
 * PaperCheckBean that setView spreads over the header, reply text, pictures and media buttons. The
 * wait dialog opens in onPreStart and closes on each failure path or at the end of setView. A
 * media button downloads its file into the cache before handing the local path to the inherited
 * playback methods.
 */
package com.fenvitra.jingzhieducation.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.banji.topic.FileDetail;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.media.BaseMediaActivity;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

public class CheckHomeWorkActivity extends BaseMediaActivity {
	/** 标题栏 */
	private TextView tvTitle;
	private ImageView titleLeft;
	/** 用户头像 */
	private ImageView userImg;
	/** 用户名 */
	private TextView userName;
	/** 年级 */
	private TextView userGrage;
	/** 回复内容 */
	private TextView replyContent;
	/** 作业题目 */
	private TextView workTitle;
	/** 音频 */
	private Button radio;
	/** 视频 */
	private Button video;
	/** 图片 */
	private ImageView pic1;
	private ImageView pic2;

	/** 音频或视频部分控制器 */
	private LinearLayout replyMedia;
	/** 图片控制器部分 */
	private LinearLayout replyPicture;

	/**
	 * Expected as "itemId,paperId,customerId", e.g. "12,5,300"; fewer than three fields or a
	 * non-numeric field makes getData throw.
	 */
	private String paperInfo;
	private int testpaperid;
	private int testpaperitemid;
	private int customerId;
	/** 文件信息 */
	private List<FileDetail> files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paperInfo = getIntent().getStringExtra("paperinfo");
		// initView must run before getData, because the response handler writes into the views it
		// looks up.
		initView();
		getData();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		titleLeft = (ImageView) findViewById(R.id.titleLeft);
		userImg = (ImageView) findViewById(R.id.iv_userimg);
		userName = (TextView) findViewById(R.id.tv_username);
		userGrage = (TextView) findViewById(R.id.tv_grade);
		workTitle = (TextView) findViewById(R.id.tv_homework_title);
		replyContent = (TextView) findViewById(R.id.tv_homework_reply_content);
		// 声音和视频播放
		radio = (Button) findViewById(R.id.homework_reply_radio);
		video = (Button) findViewById(R.id.homework_reply_video);
		// 图片显示
		pic1 = (ImageView) findViewById(R.id.homework_reply_pic1);
		pic2 = (ImageView) findViewById(R.id.homework_reply_pic2);
		replyMedia = (LinearLayout) findViewById(R.id.homework_reply_videoAndMP3);
		replyPicture = (LinearLayout) findViewById(R.id.homework_reply_picture);

		tvTitle.setText("查看作业");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// "12,5,300" splits into ["12","5","300"], giving testpaperitemid 12, testpaperid 5 and
		// customerId 300.
		String[] infos = paperInfo.split(",");
		testpaperitemid = Integer.parseInt(infos[0]);
		testpaperid = Integer.parseInt(infos[1]);
		customerId = Integer.parseInt(infos[2]);
		System.out.println("Infos-----" + testpaperitemid + "//" + testpaperid + "//" + customerId);
		String url = NetConfig.GetHomeWorkTopicFile;

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("testpaperitemid", testpaperitemid);
		map.put("testpaperid", testpaperid);
		map.put("customerid", customerId);

		// The logged-in user's ticket goes with the request; the three ids form the posted JSON
		// body.
		HttpTools.jsonRequestPost(url, map, APP.context.getUser_2().getTicket(), new HttpCallBack() {

			@Override
			public void onPreStart() {
				shoWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				System.out.println("解题思路--》" + t.toString());
				BaseHttpResult<PaperCheckBean> result = new Gson().fromJson(t, new TypeToken<BaseHttpResult<PaperCheckBean>>() {
				}.getType());
				// A false flag means the server answered but rejected the query, so the dialog is
				// closed here; on success setView closes it instead.
				if (result.isBOOL()) {
					PaperCheckBean bean = result.getResult();
					setView(bean);
				} else {
					ToastUtil.showToast("网络获取失败");
					dismissWaitDialog();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				ToastUtil.showToast("网络获取失败,请稍候重试...");
				dismissWaitDialog();
			}
		});

	}

	/**
	 * 加载数据
	 * 
	 * @param bean
	 */
	private void setView(PaperCheckBean bean) {
		System.out.println("bean====" + bean.toString());
		KJBitmap kjb = new KJBitmap();
		kjb.display(userImg, bean.getCustImg());
		userName.setText(bean.getNickName());
		userGrage.setText(bean.getGradeName());
		workTitle.setText(bean.getTopicTitle());
		replyContent.setText(bean.getContent());
		// 将文件放进去: Type 1 pictures into pic1/pic2, Type 2 video and Type 3 audio onto their buttons (the
		// codes RecordHomeWorkActivity uploads with); rows and views without a file stay hidden.
		files = bean.getFile();
		// Counts pictures already placed, so only the first two Type 1 files are shown: with three
		// pictures the third is skipped.
		int pictures = 0;
		for (final FileDetail file : files) {
			if (file.getType() == 1 && pictures < 2) {
				// Post-increment compares before counting, so the first picture lands in pic1 and
				// the second in pic2.
				ImageView pic = pictures++ == 0 ? pic1 : pic2;
				pic.setVisibility(View.VISIBLE);
				replyPicture.setVisibility(View.VISIBLE);
				kjb.display(pic, file.getLianjie());
			} else if (file.getType() == 2 || file.getType() == 3) {
				// Each call replaces the button's listener, so if several files share a type the
				// last one in the list is the one played.
				Button play = file.getType() == 2 ? video : radio;
				play.setVisibility(View.VISIBLE);
				replyMedia.setVisibility(View.VISIBLE);
				play.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Played from a copy in the cache, named by the link's hash.
						final String path = getCacheDirectoryFile().getAbsolutePath() + "/" + file.getLianjie().hashCode();
						new KJHttp().download(path, file.getLianjie(), new HttpCallBack() {
							@Override
							public void onSuccess(byte[] t) {
								if (file.getType() == 2)
									startVideoPlay(path);
								else
									startRecordPlay(path);
							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								ToastUtil.showToast("网络获取失败,请稍候重试...");
							}
						});
					}
				});
			}
		}
		dismissWaitDialog();
	}

	@Override
	public void setRootView() {
		// The layout must contain every id that initView looks up.
		setContentView(R.layout.activity_homework_check);
	}

	@Override
	public void onGetMediaSuccess(MediaType mediaType, String path) {

	}
}
