/*
 * Lets the user compose a class topic with a title, content, optional location, a public or
 * private flag, a type picked from a popup list, and media attachments. onCreate reads the class
 * id and title from the intent, and initView wires every control to onClick and starts loading the
 * type list. Media delivered through onGetMediaSuccess is kept in jbAnswer, whose per-type counts
 * decide which attach buttons stay enabled. sendRequest posts the text fields first, and on
 * success uploads each attached file with a token taken from the server's reply. Location arrives
 * through the static fields locations, lon and lat, which onResume copies and onStop clears.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zenbeto.edu.banji.Leixing;
import com.zenbeto.edu.banji.Leixings;
import com.zenbeto.edu.banji.my.GetMyLeixingFragment;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.adapter.SimpleTextAdapter;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.config.UploadConfig;
import com.zenbeto.edu.media.AudioDialogFragment;
import com.zenbeto.edu.media.BaseMediaActivity;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.zenbeto.edu.pop.MyListPopupWindow;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Answer;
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

public class AddTopicActivity extends BaseMediaActivity implements View.OnClickListener{
	private ImageView ivLeft, ivLocation, ivPublic, ivRecord, ivPhoto,
			ivVideo, ivRadio,ivPubliced,ivPrivte;
	/**
	 * Four attachment slots; onClick finds the slot of a tapped child through getParent() and
	 * reads the file path from its tag -1 and the file type from its tag -2.
	 */
	private RelativeLayout[] layouts;
	private TextView tvTitle,tvRight,publicContent;
	private EditText etTitle, etContent;
	private Button butSend;
	private LinearLayout bottomImg;
	/**
	 * Holds the attached files in order; entries are removed when the user deletes one or when its
	 * upload succeeds.
	 */
	private JB_Answer jbAnswer = new JB_Answer();
	private PhotoMenuDialogFragment photoFragment;
	private AudioDialogFragment audioFragment;
	/**
	 * Static so that a value set while another screen is on top can be read here in onResume.
	 */
	public static String locations;
	/**
	 * True while the public and private rows are shown; each tap on ivPublic flips it.
	 */
	boolean isExpand = false;
	private RelativeLayout layout_private,layout_public;
	private TextView addtopic_tv_locations;
	private HashSet<String> uploadFlag;
	private UploadManager uploadManager;
	private int classId;
	private String title;
	public static String lon,lat;
	private String address;
	/**
	 * Copies of the static lon and lat taken in onResume, so they survive onStop clearing the
	 * statics.
	 */
	private String selectedLon, selectedLat;
	/**
	 * Stays false unless the visibility panel is opened or the public row is tapped.
	 */
	private boolean isPublish;
	private Dialog dialog;
	private TextView tv_type;
	private Leixing selectedLeixing;
	private MyListPopupWindow popupWindow;
	private SimpleTextAdapter<Leixing> banjiAdapter;
	/**
	 * Stays 0 until a type is picked from the popup; sent as gambittype.
	 */
	private int gambittypes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the intent carries no classid.
		classId = getIntent().getIntExtra("classid", 0);
		title = getIntent().getStringExtra("title");
		initView();
	}

	public void initView() {
		tvRight=(TextView) findViewById(R.id.Title_right_tv);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivLeft = (ImageView) findViewById(R.id.titleLeft);
		etTitle = (EditText) findViewById(R.id.addtopic_addtitle);
		tv_type=(TextView) findViewById(R.id.tv_types);
		etContent = (EditText) findViewById(R.id.addtopic_addcontent);
		ivLocation = (ImageView) findViewById(R.id.addtopic_rightiv_loction);
		ivPublic = (ImageView) findViewById(R.id.addtopic_rightiv_public);
		
		ivRecord = (ImageView) findViewById(R.id.addtopic_record);
		ivPhoto = (ImageView) findViewById(R.id.addtopic_photo);
		ivVideo = (ImageView) findViewById(R.id.addtopic_video);
		ivRadio = (ImageView) findViewById(R.id.addtopic_radio);
		butSend = (Button) findViewById(R.id.addtopic_send);
		addtopic_tv_locations=(TextView) findViewById(R.id.addtopic_tv_location);
		bottomImg=(LinearLayout) findViewById(R.id.addtopic_bottom_img);
		publicContent=(TextView) findViewById(R.id.addtopic_public_content);
		layout_private=(RelativeLayout)findViewById(R.id.layout_topic_private); 
		layout_public=(RelativeLayout)findViewById(R.id.layout_topic_public); 
		ivPubliced=(ImageView) findViewById(R.id.topic_public_iv);
		ivPrivte=(ImageView) findViewById(R.id.topic_private_iv);

		tvTitle.setText(R.string.publish_topic);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(R.string.publish);
		
		// Creates popupWindow, which the tv_types click shows, so it has to run before any click
		// can arrive.
		initMyBanji();
		
		int[] ids = { R.id.addtopic_rl0, R.id.addtopic_rl1, R.id.addtopic_rl2,
				R.id.addtopic_rl3 };
		layouts = new RelativeLayout[ids.length];
		for (int i = 0; i < ids.length; i++) {
			layouts[i] = (RelativeLayout) findViewById(ids[i]);
			// Child 0 and child 1 of each slot both route to onClick, so one listener serves the
			// file and delete views of all four slots.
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
		tv_type.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeft:
			finish();
			break;
		case R.id.tv_types:
			popupWindow.showAsDropDown(v);
			break;
		case R.id.addtopic_rightiv_loction:
			// The chosen place is not returned here directly; onResume picks it up from the static
			// fields.
			startActivity(new Intent(this, TopicLocation.class));
			break;
		case R.id.addtopic_rightiv_public:
			final AnimationSet animationSet = new AnimationSet(true);
			RotateAnimation rAnimation;
			int toDegrees = 90;
			int fromDegrees = 0;
			int duration = 200;
			animationSet.setFillAfter(true);
			// Opening rotates the arrow from 0 to 90 degrees about its centre, and fillAfter keeps
			// it turned; opening also resets the choice to public.
			if (!isExpand) {
				rAnimation = new RotateAnimation(fromDegrees, toDegrees,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				rAnimation.setDuration(duration);
				animationSet.addAnimation(rAnimation);
				ivPublic.startAnimation(animationSet);
				layout_public.setVisibility(View.VISIBLE);
				layout_private.setVisibility(View.VISIBLE);
				layout_private.setOnClickListener(this);
				layout_public.setOnClickListener(this);
				ivPubliced.setVisibility(View.VISIBLE);
				ivPrivte.setVisibility(View.INVISIBLE);
				this.publicContent.setText("公开");
				isPublish = true;

				isExpand = true;
			} else {
				// Closing rotates back from 90 to 0 and hides both rows, but leaves isPublish as
				// last chosen.
				rAnimation = new RotateAnimation(toDegrees, fromDegrees,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);

				rAnimation.setDuration(duration);
				animationSet.addAnimation(rAnimation);
				ivPublic.startAnimation(animationSet);
				layout_public.setVisibility(View.GONE);
				layout_private.setVisibility(View.GONE);
				isExpand = false;
			}
			break;
		
		case R.id.layout_topic_public:
			ivPubliced.setVisibility(View.VISIBLE);
			ivPrivte.setVisibility(View.INVISIBLE);
			this.publicContent.setText("公开");
			isPublish = true;
			break;
		case R.id.layout_topic_private:
			ivPubliced.setVisibility(View.INVISIBLE);
			ivPrivte.setVisibility(View.VISIBLE);
			this.publicContent.setText("私密");
			isPublish = false;
			break;
		case R.id.addtopic_record:
			// After requesting permission it returns, so the recognizer opens only on a tap made
			// while the permission is held.
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
				return;
			}
			ShowXunFeidialog(new RecognizerDialogListener() {
				
				@Override
				public void onResult(RecognizerResult results, boolean isLast) {
					
					// Text goes in at the cursor of whichever field has focus; if neither field is
					// focused, the text is dropped.
					String text = printResult(results);
					if (etTitle.isFocused()) {
						etTitle.getText().insert(etTitle.getSelectionEnd(), text);
					}
					if (etContent.isFocused()) {
						etContent.getText().insert(etContent.getSelectionEnd(),
								text);
					}
				}
				
				@Override
				public void onError(SpeechError error) {
					
				}
			});
			break;
			
		case R.id.addtopic_photo:
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
				return;
			}
			// The photo menu is built once and reused on later taps.
			if (photoFragment == null) {
				photoFragment = PhotoMenuDialogFragment.newInstance(
						new BaseDialogFragment.OnDialogResultListener<MediaType>() {

							@Override
							public void onDialogResult(MediaType result) {
								switch (result) {
								case TAKE_PHOTO:
									startCamera();
									break;
								case BROWSE_ALBUM:
									browseAlbum();
									break;
								default:
									break;
								}
							}
						}, MediaType.TAKE_PHOTO, MediaType.BROWSE_ALBUM);
			}
			photoFragment.show(getFragmentManager(), null);
			break;
		case R.id.addtopic_video:
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
				return;
			}
			startTakeVideo();
			break;
		case R.id.addtopic_radio:
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
				return;
			}
			startTakeRadio();
			break;
			
		case R.id.addtopic_send:
			sendRequest();
			break;
		case R.id.addtopic_ivFile0:
		case R.id.addtopic_ivFile1:
		case R.id.addtopic_ivFile2:
		case R.id.addtopic_ivFile3:
			// The tapped view's parent is the slot, whose tags give the path and the kind of file
			// to open.
			View parent = (View) v.getParent();
			String path = (String) parent
					.getTag(-1);
			JB_Answer.FileType fileType = (JB_Answer.FileType) parent
					.getTag(-2);
			switch (fileType) {
			case IMG:
				showpopupwindow(path);
				break;
			case VIDEO:
				startVideoPlay(path);
				break;
			case RADIO:
				startRecordPlay(path);
				break;
			}
			break;
		case R.id.addtopic_ivDelete0:
		case R.id.addtopic_ivDelete1:
		case R.id.addtopic_ivDelete2:
		case R.id.addtopic_ivDelete3:
			View parent2 = (View) v.getParent();
			String path2 = (String) parent2
					.getTag(-1);
			// Removes the file, then finds which slot was tapped so the slots can be redrawn from
			// that index onward.
			jbAnswer.removeFile(path2);
			for (int i = 0; i < layouts.length; i++) {
				if (parent2 == layouts[i]) {
					// Limits are two images, one video and one audio clip; for example, with two
					// images attached the photo button is off, and deleting one makes the count 1
					// and enables it again.
					ivPhoto.setEnabled(jbAnswer
							.getCount(JB_Answer.FileType.IMG) < 2);
					ivVideo.setEnabled(jbAnswer
							.getCount(JB_Answer.FileType.VIDEO) == 0);
					ivRadio.setEnabled(jbAnswer
							.getCount(JB_Answer.FileType.RADIO) == 0);
					refreshImgBody(i, layouts, bottomImg, jbAnswer);
					break;
				}
			}
			break;
		case R.id.Title_right_tv:
			sendRequest();
			break;

		default:
			break;
		}
	}
	
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_add_topic);
	}

	@Override
	public void onGetMediaSuccess(MediaType mediaType, String path) {
		switch (mediaType) {
		case TAKE_PHOTO:
		case BROWSE_ALBUM:
			// Photos from the camera and from the album are both stored as IMG.
			jbAnswer.addFile(path, JB_Answer.FileType.IMG);
			break;
		case TAKE_VIDEO:
			jbAnswer.addFile(path, JB_Answer.FileType.VIDEO);
			break;
		case TAKE_RADIO:
			jbAnswer.addFile(path, JB_Answer.FileType.RADIO);
			System.out.println("录音路径-->"+path);
			break;
		default:
			break;
		}
		// Counts are read after the add, so adding the second image disables the photo button at
		// once.
		ivPhoto.setEnabled(jbAnswer.getCount(JB_Answer.FileType.IMG) < 2);
		ivVideo.setEnabled(jbAnswer.getCount(JB_Answer.FileType.VIDEO) == 0);
		ivRadio.setEnabled(jbAnswer.getCount(JB_Answer.FileType.RADIO) == 0);
		// The new file is last, so its slot index is the total count minus one; the third file
		// goes into slot 2.
		refreshImgBody(jbAnswer.getCount(null) - 1, layouts, bottomImg,
				jbAnswer);
	}

	@Override
	public void startTakeRadio() {
		// The recorder dialog is built once; its result goes through the same path as other media.
		if (audioFragment == null) {
			audioFragment = new AudioDialogFragment();
			audioFragment
					.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<String>() {

						@Override
						public void onDialogResult(String result) {
							onGetMediaSuccess(MediaType.TAKE_RADIO, result);
						}
					});
		}
		audioFragment.show(getFragmentManager(), null);
	}
	private void sendRequest() {
		final String titleStr = etTitle.getText().toString();
		final String contentStr = etContent.getText().toString();
		// Both title and content must contain something other than whitespace, or nothing is sent.
		if (StringUtil.isTrimEmpty(titleStr)
				|| StringUtil.isTrimEmpty(contentStr)) {
			ToastUtil.showToast(R.string.hint_sendTopic_not_null);
			return;
		}
		String url = NetConfig.AddTopic;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", titleStr);
		map.put("content", contentStr);
		map.put("classid", classId);
		// address, selectedLon and selectedLat stay null unless a location was copied in onResume.
		map.put("address", address);
		map.put("longitude", selectedLon);
		map.put("latitude", selectedLat);
		map.put("ispublish", isPublish);
		map.put("gambittype", gambittypes);
		
		String ticket = APP.context.getUser_2().getTicket();
		HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
			@Override
			public void onPreStart() {
				shoWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				Gson gson = new Gson();
				BaseJavaBean bean = gson.fromJson(t, BaseJavaBean.class);
				// Files are uploaded only when the server reports success and at least one file is
				// attached.
				if (bean.isBOOL() && jbAnswer.getFileCount() != 0) {
					// upload tokens for image, video and audio files, in that order
					String[] tokens = bean.getResult().split(",");
					final ArrayList<String> pathList = jbAnswer.getFileList();
					for (int i = 0; i < pathList.size(); i++) {
						final String path = pathList.get(i);
						uploadFlag = new HashSet<String>(pathList.size());
						uploadFlag.add(path);
						// getFileType(i) is read by the same index as pathList, so each path gets
						// the token matching its type.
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
				// The wait dialog closes as soon as the uploads are started; they finish later in
				// their own callbacks, and the success dialog does not wait for them.
				dismissWaitDialog();
				if (bean.isBOOL()) {
					shoWDialog();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// On failure only the wait dialog closes; the form keeps its contents for another
				// try.
				dismissWaitDialog();
			}
		});
	}
	
	public void shoWDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AddTopicActivity.this);
		// Confirming closes this screen and the static School_TopicActivity instance, then opens
		// TopicActivity with the same class id and title.
		builder.setTitle(R.string.publish_topic).setMessage(R.string.publish_topic_success).setNegativeButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog();
				finish();
				School_TopicActivity.intence.finish();
				Intent intent=new Intent(AddTopicActivity.this, TopicActivity.class);
				intent.putExtra("classid", classId);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
		dialog = builder.show();
	}
	/**
	 * Safe to call when no dialog was shown or it is already closed.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	

	private void upload(String token, final String path) {
		System.out.println("调用qi niu-->"+path);
		// The upload manager is built on the first upload and reused for the rest.
		if (uploadManager == null) {
			uploadManager = new UploadManager(UploadConfig.CONFIG);
		}
		uploadManager.put(path, null, token,
				new UpCompletionHandler() {

					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject res) {
						System.out.println("qiniu-->"+key+",\r\n "+info+",\r\n "+res);
						// On success the file leaves jbAnswer; on failure it stays attached and a
						// toast is shown.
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
		// Copies the location only when one was set, so an earlier choice is kept when the statics
		// are empty.
		if(!StringUtil.isEmpty(locations)){
			address=locations;
			selectedLon=lon;
			selectedLat=lat;
			addtopic_tv_locations.setText(locations);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Clearing the statics on stop keeps a stale location from being copied the next time this
		// screen resumes.
		locations="";
		lat="";
		lon="";
	}
	private void initMyBanji() {
		// The popup lists types by name; the list starts empty and is filled when
		// GetMyLeixingFragment returns its result.
		popupWindow = new MyListPopupWindow(this);
		banjiAdapter = new SimpleTextAdapter<Leixing>(this, R.layout.item_tv,
				new SimpleTextAdapter.TextOffer<Leixing>() {

					@Override
					public CharSequence getText(Leixing item) {
						return item.getName();
					}
				});
		popupWindow.setAdapter(banjiAdapter);
		popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picking a type shows its name and stores its gambittype for the next send.
				selectedLeixing = banjiAdapter.getItem(position);
				tv_type.setText(selectedLeixing.getName());
				AddTopicActivity.this.gambittypes=selectedLeixing.getgambittype();
			}
		});
		GetMyLeixingFragment fragment = new GetMyLeixingFragment();
		fragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<Leixings>() {
			@Override
			public void onDialogResult(Leixings result) {
				// Replaces the adapter's data with the loaded types, so the popup shows them from
				// then on.
				banjiAdapter.setData(result.getLeixing());
			}
		});
		fragment.show(getFragmentManager(), null);
	}
}
