/*
 * Bottom dialog that records MP3 audio while the user holds down a touch area. Pressing starts a
 * recorder on a new file and posts this fragment as a Runnable that updates the timer once a
 * second. Releasing, or reaching 30 seconds, calls save(), which stops the recorder, hands the
 * full file path to the result listener and dismisses the dialog. onDestroy cancels pending ticks
 * and stops the recorder again.
 */
package com.zenbeto.edu.media;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.czt.mp3recorder.MP3Recorder;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.fenvitra.jingzhieducation.R;

import java.io.File;
import java.io.IOException;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dialog_audio)
public class AudioDialogFragment extends BaseDialogFragment<String> implements Runnable {

	@ViewInject(R.id.ivAnim)
	private ImageView ivAnim;
	@ViewInject(R.id.tvTimer)
	private TextView tvTimer;
	private AnimationDrawable animationDrawable;
	private MP3Recorder mp3Recorder;
	private String fileName;
	private String path;
	private int second;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置对话框的样式和主题
		setStyle(STYLE_NO_FRAME,
				R.style.photo_menu_dialog_style);
		handler = new Handler();
		animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.play_record);
		File dir = this.getDefaultDirectoryFile();
		// The directory is fixed once at creation, and each recording gets a new file name under
		// it.
		path = dir.getAbsolutePath();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		// 设置显示位置为底部
		window.setGravity(Gravity.BOTTOM);
		// An 80dp y offset lifts the dialog above the bottom edge of the screen.
		window.getAttributes().y = DensityUtil.dip2px(80);
		return dialog;
	}

	@Override
	public void run() {
		// Formats the count as 00:SS, so second 7 shows "00:07". The count never passes 30, so the
		// minutes field always stays 00.
		tvTimer.setText("00:" + (second < 10 ? "0" : "") + second);
		// Each tick shows the count before increasing it, so the display runs from 00:00 to 00:30
		// and save fires on the tick that shows 00:30.
		if (second < 30) {
			second++;
			handler.postDelayed(this, 1000);
		} else {// 达到最大录音时间
			save();
		}
	}

	@Event(type = View.OnTouchListener.class, value = R.id.flAudio)
	private boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			start();
			break;
		case MotionEvent.ACTION_UP:
			// Pending ticks are removed before save so that a later run() cannot call save a
			// second time after dismissal.
			handler.removeCallbacks(this);
			save();
			break;
		}
		// Returning true consumes ACTION_DOWN, which is what lets the matching ACTION_UP reach
		// this listener.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		// If no recording was ever started, mp3Recorder is null and the exception this causes is
		// caught inside stop().
		stop();
	}

	private File getDefaultDirectoryFile() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) ? getActivity()
				.getExternalFilesDir("media") : new File(
				Environment.getDataDirectory(), "media");
	}

	// 开始录音
	private void start() {
		// The current millisecond time is used as the file name, with no extension.
		fileName = "" + System.currentTimeMillis();
		try {
			mp3Recorder = new MP3Recorder(new File(path, fileName));
			mp3Recorder.start();
			ivAnim.setImageDrawable(animationDrawable);
			animationDrawable.start();
			handler.post(this);
		} catch (IOException e) {
			e.printStackTrace();
			// A null fileName marks a failed start so that save() reports no result.
			fileName = null;
		}
	}

	// 停止录音
	private void stop() {
		try {
			mp3Recorder.stop();
			animationDrawable.stop();
			ivAnim.setImageResource(R.drawable.ly_ico_0);
			tvTimer.setText("00:00");
			// The counter is reset so the next recording starts timing from zero.
			second = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void save() {
		stop();
		if (fileName != null) {
			notifyGetResult(path + "/" + fileName);
		}
		dismiss();
	}

}
