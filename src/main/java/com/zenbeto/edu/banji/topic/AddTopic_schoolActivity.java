/*
 * Screen for composing a class topic with a title, a body, an optional location, a public or
 * private choice and attached media. The media buttons are disabled once there are two images, one
 * video or one audio clip. Captured media reach onGetMediaSuccess through the base class. They are
 * stored in jbAnswer and drawn into four slot layouts by refreshImgBody. Sending first posts the
 * text fields, and only if the server accepts does it split the returned tokens and start one
 * asynchronous upload per attached file. The location comes back through static fields that
 * onResume reads and onStop clears.
 */
package com.zenbeto.edu.banji.topic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.config.UploadConfig;
import com.zenbeto.edu.media.AudioDialogFragment;
import com.zenbeto.edu.media.BaseMediaActivity;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Answer;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Answer.FileType;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.StringUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Description：班级的新建校内话题
 */
public class AddTopic_schoolActivity extends BaseMediaActivity implements View.OnClickListener {

	private EditText etTitle, etContent; // 标题内容
	private ImageView ivRecord, ivPhoto, ivVideo, ivRadio, ivLocation,
			ivPublic, ivPubliced, ivPrivte;
	private Button butSend; // 发送

	/**
	 * Static so the location screen can hand back its pick; onResume copies it into address,
	 * longitude and latitude, and onStop resets it to empty.
	 */
	public static String locations;
	/**
	 * These are the values actually sent; they stay null until a location is picked, so the
	 * request map then carries null entries.
	 */
	private String address;
	private String longitude, latitude;

	public static String lon; // 经度
	public static String lat; // 纬度
	private LinearLayout bottomImg; // 底下的动态图片
	private RelativeLayout layout_private, layout_public; // 右列滑出的两个图片
	private TextView publicContent; // 公开、私密
	/**
	 * Four file slots; the path of a slot's file is read from its tag -1 and its type from tag -2.
	 */
	private RelativeLayout[] layouts; // 文件栏0、1、2、3

	/**
	 * Expanding the public/private panel resets this to true, while collapsing keeps the last
	 * choice, which is what sendRequest posts.
	 */
	private boolean isPublish = true; // ispublish是否公开 publish=true 公开，false非公开
	
	private TextView addtopic_tv_locations; // 地址名称
	
	private ImageView ivLeft; // 返回
	private TextView tvTitle, tvRight; // 标题文字

	// 班级ID 班级名称
	private int classId;
	private String title;

	private PhotoMenuDialogFragment photoFragment;
	private AudioDialogFragment audioFragment;
	private PopupWindow popupWindow;
	private UploadManager uploadManager;
	/**
	 * Paths whose upload has started; each completion removes its path, whether it succeeded or
	 * failed.
	 */
	private HashSet<String> uploadFlag;
	/**
	 * Holds the attached files and their types; its counts decide which media buttons are enabled,
	 * and successfully uploaded files are removed from it.
	 */
	private JB_Answer jbAnswer = new JB_Answer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives class id 0.
		classId = getIntent().getIntExtra("classid", 0);
		title = getIntent().getStringExtra("title");
		initView();
	}

	// 初始化控件
	public void initView() {
		
		tvRight = (TextView) findViewById(R.id.Title_right_tv);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		
		ivLeft = (ImageView) findViewById(R.id.titleLeft);
		
		etTitle = (EditText) findViewById(R.id.addtopic_addtitle);
		etContent = (EditText) findViewById(R.id.addtopic_addcontent);

		ivLocation = (ImageView) findViewById(R.id.addtopic_rightiv_loction);
		ivPublic = (ImageView) findViewById(R.id.addtopic_rightiv_public);
		ivRecord = (ImageView) findViewById(R.id.addtopic_record);
		ivPhoto = (ImageView) findViewById(R.id.addtopic_photo);
		ivVideo = (ImageView) findViewById(R.id.addtopic_video);
		ivRadio = (ImageView) findViewById(R.id.addtopic_radio);
		
		butSend = (Button) findViewById(R.id.addtopic_send);

		addtopic_tv_locations = (TextView) findViewById(R.id.addtopic_tv_location);
		
		bottomImg = (LinearLayout) findViewById(R.id.addtopic_bottom_img);
		publicContent = (TextView) findViewById(R.id.addtopic_public_content);

		layout_private = (RelativeLayout) findViewById(R.id.layout_topic_private);
		layout_public = (RelativeLayout) findViewById(R.id.layout_topic_public);

		ivPubliced = (ImageView) findViewById(R.id.topic_public_iv);
		ivPrivte = (ImageView) findViewById(R.id.topic_private_iv);
		
		tvTitle.setText(R.string.publish_topic);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(R.string.publish);
		
		int[] ids = {R.id.addtopic_rl0, R.id.addtopic_rl1, R.id.addtopic_rl2, R.id.addtopic_rl3};
		
		layouts = new RelativeLayout[4];
		for (int i = 0; i < ids.length; i++) {
			layouts[i] = (RelativeLayout) findViewById(ids[i]);
			// The first two children of each slot report to onClick, where their ids select the
			// open-file or delete-file cases.
			layouts[i].getChildAt(0).setOnClickListener(this);
			layouts[i].getChildAt(1).setOnClickListener(this);
		}
		
		tvRight.setOnClickListener(this);
		ivLeft.setOnClickListener(this);
		ivLocation.setOnClickListener(this);
		ivPublic.setOnClickListener(this);
		ivRecord.setOnClickListener(this);
		ivPhoto.setOnClickListener(this);
		ivVideo.setOnClickListener(this);
		ivRadio.setOnClickListener(this);
		butSend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleLeft:
				finish();
				break;
			case R.id.addtopic_rightiv_loction: // 定位
				startActivity(new Intent(this, TopicLocation.class));
				break;
			case R.id.addtopic_rightiv_public: // 是否公开
				// Expanding rotates the icon 90 degrees about its centre, and fillAfter keeps it
				// turned; it shows both options and resets the choice to public. Collapsing
				// rotates back and hides them but leaves isPublish as chosen.
				if (!isExpand) {
					AnimationSet animationSet = new AnimationSet(true);
					animationSet.setFillAfter(true);
					RotateAnimation rAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rAnimation.setDuration(200);
					animationSet.addAnimation(rAnimation);
					ivPublic.startAnimation(animationSet);
					layout_public.setVisibility(View.VISIBLE);
					layout_private.setVisibility(View.VISIBLE);
					layout_private.setOnClickListener(this);
					layout_public.setOnClickListener(this);
					// 进入就是公开
					ivPubliced.setVisibility(View.VISIBLE);
					ivPrivte.setVisibility(View.INVISIBLE);
					publicContent.setText("公开");
					isPublish = true;
					isExpand = true;
				} else {
					AnimationSet animationSet = new AnimationSet(true);
					animationSet.setFillAfter(true);
					RotateAnimation rAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rAnimation.setDuration(200);
					animationSet.addAnimation(rAnimation);
					ivPublic.startAnimation(animationSet);
					layout_public.setVisibility(View.GONE);
					layout_private.setVisibility(View.GONE);
					isExpand = false;
				}
				break;
			case R.id.layout_topic_public: // 公开
				ivPubliced.setVisibility(View.VISIBLE);
				ivPrivte.setVisibility(View.INVISIBLE);
				publicContent.setText("公开");
				isPublish = true;
				break;
			case R.id.layout_topic_private: // 私密
				ivPubliced.setVisibility(View.INVISIBLE);
				ivPrivte.setVisibility(View.VISIBLE);
				publicContent.setText("私密");
				isPublish = false;
				break;
			case R.id.addtopic_record: // 录音
				// Without the permission the tap only requests it (request code 1, shared by every
				// case), and the user must tap again after granting.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
				} else {
					ShowXunFeidialog(new RecognizerDialogListener() {
						@Override
						public void onResult(RecognizerResult recognizerResult, boolean b) {
							// 识别结果插入到当前获得焦点的输入框
							String text = printResult(recognizerResult);
							// Recognized text goes in at the cursor of whichever field has focus;
							// with neither focused it is dropped.
							if (etTitle.isFocused()) {
								etTitle.getText().insert(etTitle.getSelectionEnd(), text);
							}
							if (etContent.isFocused()) {
								etContent.getText().insert(etContent.getSelectionEnd(), text);
							}
						}
						
						@Override
						public void onError(SpeechError speechError) {
						
						}
					});
				}
				break;
			case R.id.addtopic_photo: // 拍照, 图库
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
				} else {
					// 点击拍照, 图库
					if (null == photoFragment) {
						photoFragment = PhotoMenuDialogFragment.newInstance(new BaseDialogFragment.OnDialogResultListener<MediaType>() {
							@Override
							public void onDialogResult(MediaType result) {
								switch (result) {
									case TAKE_PHOTO:
										startCamera();
										break;
									case BROWSE_ALBUM:
										browseAlbum();
										break;
								}
							}
						}, MediaType.TAKE_PHOTO, MediaType.BROWSE_ALBUM);
					}
					photoFragment.show(getFragmentManager(), null);
				}
				break;
			case R.id.addtopic_video: // 视频
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
				} else {
					startTakeVideo(); // 录制视频
				}
				break;
			case R.id.addtopic_radio: // 录音
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
				} else {
					startTakeRadio(); // 录音
				}
				break;
			case R.id.addtopic_send: // 发送请求
			case R.id.Title_right_tv:
				sendRequest();
				break;
			
			// 以下区域是对多媒体的操作
			
			// 点击播放视频,音频或者查看大图
			case R.id.addtopic_ivFile0:
			case R.id.addtopic_ivFile1:
			case R.id.addtopic_ivFile2:
			case R.id.addtopic_ivFile3:
				// The tapped view's parent is its slot. The path and type stored on it choose
				// between the large-image popup, video playback and audio playback.
				View parent = (View) v.getParent();
				
				String path = (String) parent.getTag(-1);
				FileType type = (FileType) parent.getTag(-2);
				
				switch (type) {
					case IMG: // 显示大图
						showpopupwindow(path);
						break;
					case VIDEO: // 播放视频
						startVideoPlay(path);
						break;
					case RADIO: // 播放音频
						startRecordPlay(path);
						break;
					default:
						break;
				}
				break;
			// 点击删除文件
			case R.id.addtopic_ivDelete0:
			case R.id.addtopic_ivDelete1:
			case R.id.addtopic_ivDelete2:
			case R.id.addtopic_ivDelete3:
				View parent_del = (View) v.getParent();
				String path_del = (String) parent_del.getTag(-1);
				// The slot is found by identity so refreshImgBody gets its index. For example,
				// deleting one of two images drops the IMG count from 2 to 1 and re-enables the
				// photo button.
				jbAnswer.removeFile(path_del);
				for (int i = 0; i < layouts.length; i++) {
					if (parent_del == layouts[i]) {
						// 根据剩余文件数量更新按钮可用状态
						ivPhoto.setEnabled(jbAnswer.getCount(FileType.IMG) < 2);
						ivVideo.setEnabled(jbAnswer.getCount(FileType.VIDEO) == 0);
						ivRadio.setEnabled(jbAnswer.getCount(FileType.RADIO) == 0);
						refreshImgBody(i, layouts, bottomImg, jbAnswer);
						break;
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Tracks whether the public/private options are shown, apart from isPublish itself.
	 */
	boolean isExpand = false; // 是否公开隐藏内容是否显示

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_add_school_topic);
	}

	/**
	 * 多媒体选择后添加到集合, 添加界面
	 */
	@Override
	public void onGetMediaSuccess(MediaType type, String path) {
		switch (type) {
			case TAKE_PHOTO:
			case BROWSE_ALBUM: // 添加文件
				jbAnswer.addFile(path, FileType.IMG);
				break;
			case TAKE_VIDEO: // 添加文件
				jbAnswer.addFile(path, FileType.VIDEO);
				break;
			case TAKE_RADIO:
				jbAnswer.addFile(path, FileType.RADIO);
				System.out.println("录音路径-->" + path);
				break;
			default:
				break;
		}
		// With a second image the IMG count is 2, so 2 < 2 fails and the photo button turns off;
		// video and audio turn off after the first file.
		ivPhoto.setEnabled(jbAnswer.getCount(FileType.IMG) < 2);
		ivVideo.setEnabled(jbAnswer.getCount(FileType.VIDEO) == 0);
		ivRadio.setEnabled(jbAnswer.getCount(FileType.RADIO) == 0);
		// 刷新图像
		refreshImgBody(jbAnswer.getCount(null) - 1, layouts, bottomImg, jbAnswer);
	}

	@Override
	public void startTakeRadio() {
		// Built once and reused; each recording's result path goes into onGetMediaSuccess as
		// TAKE_RADIO, like the other media.
		if (audioFragment == null) {
			audioFragment = new AudioDialogFragment();
			audioFragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<String>() {
				@Override
				public void onDialogResult(String result) {
					onGetMediaSuccess(MediaType.TAKE_RADIO, result);
				}
			});
		}
		audioFragment.show(getFragmentManager(), null);
	}

	// 发送请求
	private void sendRequest() {
		String titleStr = etTitle.getText().toString();
		String contentStr = etContent.getText().toString();
		// Title and body must both be non-blank after trimming; otherwise a toast is shown and
		// nothing is sent.
		if (StringUtil.isTrimEmpty(titleStr) || StringUtil.isTrimEmpty(contentStr)) {
			ToastUtil.showToast(R.string.hint_sendTopic_not_null);
			return;
		}
		
		String url = NetConfig.AddTopic;
		Map<String, Object> map = new HashMap<>();
		map.put("title", titleStr);
		map.put("content", contentStr);
		map.put("classid", classId);
		map.put("address", address);
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		// ispublish and gambittype carry the same boolean.
		map.put("ispublish", isPublish);
		map.put("gambittype", isPublish);
		
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
			@Override
			public void onPreStart() {
				shoWaitDialog();
			}
			
			@Override
			public void onSuccess(String t) {
				Gson gson = new Gson();
				BaseJavaBean bjb = gson.fromJson(t, BaseJavaBean.class);
				// A false flag closes the wait dialog and returns without any message.
				if (!bjb.isBOOL()) {
					dismissWaitDialog();
					return;
				}
				if (bjb.isBOOL() && jbAnswer.getFileCount() != 0) {
					
					// The tokens are used by position: 0 for images, 1 for video, 2 for audio.
					// With the result "a,b,c", every image is uploaded with "a".
					String[] tokens = bjb.getResult().split(","); // 取回文件上传token授权码, 使用",", 划分
					ArrayList<String> pathList = jbAnswer.getFileList();
					uploadFlag = new HashSet<>(pathList.size());
					for (int i = 0; i < pathList.size(); i++) {
						// 上传文件
						String path = pathList.get(i);
						uploadFlag.add(path);
						// getFileType(i) is read with the same index as pathList, so the type and
						// the path must stay in the same order.
						switch (jbAnswer.getFileType(i)) {
							case IMG:
								upload(tokens[0], path);
								break;
							case VIDEO:
								upload(tokens[1], path);
								break;
							case RADIO:
								upload(tokens[2], path);
								break;
						}
					}
				}
				// Uploads run asynchronously, so the success dialog appears while they may still
				// be in progress.
				dismissWaitDialog();
				shoWDialog();
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				dismissWaitDialog();
			}
		});
	}

	private Dialog dialog;

	// 显示发表话题成功的Dialog
	public void shoWDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.publish_topic)
			.setMessage(R.string.publish_topic_success)
			.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog();
					finish();
					// Closes this screen and the existing TopicActivity through its static
					// instance. It then starts a new TopicActivity with the same class id and
					// title.
					TopicActivity.intence.finish();
					Intent intent = new Intent(AddTopic_schoolActivity.this, TopicActivity.class);
					intent.putExtra("classid", classId);
					intent.putExtra("title", title);
					startActivity(intent);
				}
			});
		dialog = builder.show();
	}

	// 关闭发表话题的Dialog
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 文件上传发布话题
	 * 
	 * @param token 上传授权码
	 * @param path 文件路径
	 */
	private void upload(String token, final String path) {
		System.out.println("调用qi niu-->" + path);
		// The upload manager is created on first use and reused for later files.
		if (uploadManager == null) {
			uploadManager = new UploadManager(UploadConfig.CONFIG);
		}
		uploadManager.put(path, null, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				System.out.println("qiniu-->" + key + ",\r\n " + info + ",\r\n " + response);
				// Each completion removes the path from uploadFlag, but only a successful one also
				// removes the file from jbAnswer, so a file that failed stays attached.
				uploadFlag.remove(path);
				if (info.isOK()) {
					jbAnswer.removeFile(path);
				} else {
					ToastUtil.showToast(R.string.hint_upload_failure);
				}
			}
		}, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a non-empty pick overwrites the stored location, so coming back with nothing picked
		// keeps the previous one.
		if (!StringUtil.isEmpty(locations)) {
			address = locations;
			longitude = lon;
			latitude = lat;
			addtopic_tv_locations.setText(locations);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This also runs when the location screen is opened over this one, so the statics are
		// empty before that screen can set them, and onResume sees only a new pick.
		locations = "";
		lat = "";
		lon = "";
	}

}
