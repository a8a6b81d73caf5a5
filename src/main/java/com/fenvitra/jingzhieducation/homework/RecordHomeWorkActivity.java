/*
 * Lets a student type a homework answer, dictate text into it through a speech recognizer dialog,
 * attach photos, a video and an audio recording, and submit it. Attachments are held in a
 * JB_Answer; every addition or removal re-checks which capture buttons stay enabled and redraws
 * the four attachment slots through refreshImgBody. Sending posts the text with the two paper ids;
 * on success the response's result supplies upload tokens, each attached file is uploaded through
 * Qiniu, and uploadFlag tracks which uploads have not yet reported back. After a successful post
 * the activity finishes and the statically registered fragment loads workDetailUrl, so setFragment
 * must have been called before sending.
 */
package com.fenvitra.jingzhieducation.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.config.UploadConfig;
import com.zenbeto.edu.media.AudioDialogFragment;
import com.zenbeto.edu.media.BaseMediaActivity;
import com.zenbeto.edu.media.MediaType;
import com.zenbeto.edu.media.PhotoMenuDialogFragment;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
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
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 录入作业
 */
public class RecordHomeWorkActivity extends BaseMediaActivity implements
		View.OnClickListener {
	private ImageView titleLeft;
	private TextView tvTitle;
	private EditText etContent;
	private Button btnSend;

	/**
	 * Four attachment slots; the first two children of each get this activity as click listener,
	 * and onClick reaches the slot again through getParent to read the file path (tag key -1) and
	 * FileType (tag key -2).
	 */
	private RelativeLayout[] reLayouts;

	private LinearLayout bottomImg;
	private AudioDialogFragment audioFragment;
	private PhotoMenuDialogFragment photoFragment;
	private ImageView ivRecord;
	private ImageView ivPhoto;
	private ImageView ivVideo;
	private ImageView ivRadio;
	/**
	 * Created lazily on the first upload and reused for later ones.
	 */
	private UploadManager uploadManager;
	private String uploadFile;
	private String testPaperItemId;
	private String testPaperId;
	/**
	 * Registered through setFragment; after a successful post it loads workDetailUrl.
	 */
	private static BaseBackfragment fragment;
	/**
	 * Paths whose upload callback has not returned yet; when it becomes empty the form is cleared.
	 */
	private HashSet<String> uploadFlag;
	/**
	 * Collects the attached file paths with their types; it drives button enablement, slot redraws
	 * and which files are uploaded.
	 */
	private JB_Answer jbAnswer = new JB_Answer();
	private String workDetailUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		uploadFile = intent.getStringExtra("uploadfile");
		workDetailUrl = intent.getStringExtra("url");
		// Both paper ids are sent unchanged as request fields in sendWork.
		testPaperItemId = intent.getStringExtra("testpaperitemid");
		testPaperId = intent.getStringExtra("testpaperid");
		ivinitWidgeData();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_record_homework);
	}

	private void ivinitWidgeData() {
		titleLeft = (ImageView) findViewById(R.id.titleLeft);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		etContent = (EditText) findViewById(R.id.etContent_record_homework);
		bottomImg = (LinearLayout) findViewById(R.id.record_homework_bottom_img);
		btnSend = (Button) findViewById(R.id.record_homework_send);
		btnSend.setOnClickListener(this);
		tvTitle.setText(R.string.record_homework_title);
		titleLeft.setOnClickListener(this);

		// viewId and layoutId are parallel: index i pairs a capture button with a slot, and
		// ivRecord, ivPhoto, ivVideo and ivRadio are taken below by index 0 to 3, so the order of
		// the ids must stay as is.
		int[] viewId = { R.id.record_homework_record,
				R.id.record_homework_photo, R.id.record_homework_video,
				R.id.record_homework_radio };
		int[] layoutId = { R.id.record_homework_rl0, R.id.record_homework_rl1,
				R.id.record_homework_rl2, R.id.record_homework_rl3 };
		ImageView[] imgViews = new ImageView[4];
		reLayouts = new RelativeLayout[4];
		for (int i = 0; i < reLayouts.length; i++) {
			imgViews[i] = (ImageView) findViewById(viewId[i]);
			reLayouts[i] = (RelativeLayout) findViewById(layoutId[i]);
			imgViews[i].setOnClickListener(this);

			// Both children share this listener; onClick tells them apart by their own ids
			// (addtopic_ivFile* opens the file, addtopic_ivDelete* removes it).
			reLayouts[i].getChildAt(0).setOnClickListener(this);
			reLayouts[i].getChildAt(1).setOnClickListener(this);
		}
		ivRecord = imgViews[0];
		ivPhoto = imgViews[1];
		ivVideo = imgViews[2];
		ivRadio = imgViews[3];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeft:
			finish();
			break;

		case R.id.addtopic_ivFile0:
		case R.id.addtopic_ivFile1:
		case R.id.addtopic_ivFile2:
		case R.id.addtopic_ivFile3: {
			// the attachment's path and type are stored as tags on its container
			View parent = ((View) v.getParent());
			String path = (String) parent.getTag(-1);
			JB_Answer.FileType type = (JB_Answer.FileType) parent
					.getTag(-2);

			// IMG opens a preview popup, VIDEO and RADIO start playback of the stored path.
			switch (type) {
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
		}
			break;
		case R.id.addtopic_ivDelete0:
		case R.id.addtopic_ivDelete1:
		case R.id.addtopic_ivDelete2:
		case R.id.addtopic_ivDelete3: {
			View parent = ((View) v.getParent());
			String path = (String) parent.getTag(-1);

			// The file leaves jbAnswer first, so the counts below already reflect the removal and
			// its button can be enabled again.
			jbAnswer.removeFile(path);
			for (int i = 0; i < reLayouts.length; i++) {
				if (parent == reLayouts[i]) {
					// Same limits as onGetMediaSuccess: photos can be added while fewer than two
					// are attached, video and audio only while none of that type is attached.
					ivPhoto.setEnabled(jbAnswer.getCount(FileType.IMG) < 2);
					ivVideo.setEnabled(jbAnswer.getCount(FileType.VIDEO) == 0);
					ivRadio.setEnabled(jbAnswer.getCount(FileType.RADIO) == 0);

					// Redraws from the removed slot's index onward.
					refreshImgBody(i, reLayouts, bottomImg, jbAnswer);
					break;
				}
			}
		}
			break;

		case R.id.record_homework_record: {
			ShowXunFeidialog(new RecognizerDialogListener() {

				@Override
				public void onResult(RecognizerResult arg0, boolean arg1) {
					// Each recognized chunk is inserted at the cursor rather than replacing the
					// typed text, so dictation can be mixed with typing.
					String string = printResult(arg0);
					etContent.getText().insert(etContent.getSelectionEnd(),
							string);
				}

				@Override
				public void onError(SpeechError arg0) {
				}
			});
		}
			break;
		case R.id.record_homework_photo: {
			// The photo menu is built once and reused on later taps; its choice starts the camera
			// or the album browser.
			if (photoFragment == null)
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
			photoFragment.show(getFragmentManager(), null);
		}
			break;

		case R.id.record_homework_video:
			startTakeVideo();
			break;
		case R.id.record_homework_radio:
			startTakeRadio();
			break;
		case R.id.record_homework_send:
			sendWork();
			break;
		default:
			break;
		}
	}

	@Override
	public void startTakeRadio() {
		// The audio dialog is built once; the recording path it returns is passed to
		// onGetMediaSuccess as TAKE_RADIO, which attaches it as a RADIO file.
		if (audioFragment == null) {
			audioFragment = new AudioDialogFragment();
			audioFragment
					.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<String>() {

						@Override
						public void onDialogResult(String result) {
							onGetMediaSuccess(com.zenbeto.edu.media.MediaType.TAKE_RADIO,
									result);
						}
					});
		}
		audioFragment.show(getFragmentManager(), null);
	}

	private void sendWork() {
		String content = etContent.getText().toString();
		// Only the text is required: empty or whitespace-only content shows a toast and nothing is
		// sent, even when files are attached.
		if (StringUtil.isTrimEmpty(content)) {
			ToastUtil.showToast(R.string.record_homework_not_null);
			return;
		}
		String url = NetConfig.UploadHomework;
		String ticket = APP.context.getUser_2().getTicket();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("testpaperitemid", testPaperItemId);
		map.put("testpaperid", testPaperId);
		map.put("content", content);

		HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {

			@Override
			public void onPreStart() {
				// The wait dialog opened here is closed in onFinish and again in onFailure.
				shoWaitDialog();
			}

			@Override
			public void onSuccess(String t) {
				Gson gson = new Gson();
				BaseJavaBean baseJavaBean = gson.fromJson(t,
						BaseJavaBean.class);
				System.out.println("上传作业返回的结果" + t);

				if (baseJavaBean.isBOOL()) {
					// With no attachments the form is cleared here; with attachments clearing
					// waits until the last upload callback in upload.
					if (jbAnswer.getFileCount() == 0) {
						etContent.setText("");
						InputMethodManager imm = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(etContent.getWindowToken(),
								0); // 强制隐藏键盘
					} else {
						// result holds the upload tokens for image, video and audio
						String[] tokens = baseJavaBean.getResult()
								.split(",");
						// jbAnswer.getFileType(i) is read by the same index as this list, so path
						// i and type i describe the same file.
						ArrayList<String> pathList = jbAnswer.getFileList();
						uploadFlag = new HashSet<String>(pathList.size());
						for (int i = 0; i < pathList.size(); i++) {
							String path = pathList.get(i);

							// Each path joins uploadFlag before its upload starts, so the
							// completion callback can remove it.
							uploadFlag.add(path);
							switch (jbAnswer.getFileType(i)) {
							case IMG:
								// Tokens are picked by type: for a result "a,b,c", images use "a",
								// the video "b" and the audio "c".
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
					// The activity finishes and the detail page reloads right after the post
					// succeeds, without waiting for the uploads.
					finish();
					fragment.loadUrl(workDetailUrl);
				} else {
					ViewInject.toast(baseJavaBean.getInfo());
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissWaitDialog();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				dismissWaitDialog();
				ViewInject.toast(errorNo + "--" + strMsg);
			}
		});
	}

	private void upload(String token, final String path) {
		System.out.println("调用qi niu-->" + path);

		if (uploadManager == null)
			uploadManager = new UploadManager(UploadConfig.CONFIG);
		uploadManager.put(path, null, token,
				new UpCompletionHandler() {

					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject res) {
						System.out.println("qiniu-->" + key + ",\r\n " + info
								+ ",\r\n " + res);
						// Every callback removes its path from uploadFlag, but only successful
						// uploads leave jbAnswer; a failed file stays attached and shows a toast.
						uploadFlag.remove(path);
						if (info.isOK())
							jbAnswer.removeFile(path);
						else
							ToastUtil.showToast(R.string.hint_upload_failure);
						// The last callback to return clears the text, hides the attachment bar,
						// redraws all slots from index 0 and hides the keyboard.
						if (uploadFlag.size() == 0) {
							etContent.setText("");
							bottomImg.setVisibility(View.GONE);
							refreshImgBody(0, reLayouts, bottomImg, jbAnswer);
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									etContent.getWindowToken(), 0); // 强制隐藏键盘
						}

					}
				}, null);
	}

	@Override
	public void onGetMediaSuccess(MediaType mediaType, String path) {
		switch (mediaType) {
		case TAKE_PHOTO:
		// Camera photos and album picks are both stored as IMG.
		case BROWSE_ALBUM:
			jbAnswer.addFile(path, FileType.IMG);
			break;
		case TAKE_VIDEO:
			jbAnswer.addFile(path, FileType.VIDEO);
			break;
		case TAKE_RADIO:
			jbAnswer.addFile(path, FileType.RADIO);
			System.out.println("录音路径-->" + path);
			break;
		default:
			break;
		}
		// Re-evaluated after every addition so the button for a type that reached its limit is
		// disabled.
		ivPhoto.setEnabled(jbAnswer.getCount(FileType.IMG) < 2);
		ivVideo.setEnabled(jbAnswer.getCount(FileType.VIDEO) == 0);
		ivRadio.setEnabled(jbAnswer.getCount(FileType.RADIO) == 0);
		// Redraws starting at index getCount(null) - 1; for example a value of 2 starts the redraw
		// at slot 1.
		refreshImgBody(jbAnswer.getCount(null) - 1, reLayouts, bottomImg,
				jbAnswer);
	}

	public static void setFragment(BaseBackfragment fragment) {
		RecordHomeWorkActivity.fragment = fragment;
	}

}
