/*
 * Sets up a WebView for zoomable pages with DOM storage, and installs a chrome client that moves
 * full-screen video into a separate FrameLayout. When the page enters full screen,
 * onShowCustomView hides the WebView and shows the video in that container. onHideCustomView
 * reverses this and forces portrait. inCustomView and hideCustomView let the owner check whether
 * full screen is active and leave it.
 */
package com.fenvitra.jingzhieducation.Student.Study;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

// 视频播放
public class WebController {
	private Activity activity;
	/**
	 * The full-screen view now shown, or null; a non-null value means full screen is active.
	 */
	private View xCustomView;
	private xWebChromeClient xwebchromeclient;
	/**
	 * Callback from the last onShowCustomView, called when the video view is removed.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	private FrameLayout videoview;// 全屏时视频加载b布局控件
	private WebView videowebview;

	public WebController(Activity activity, WebView videowebview,
			FrameLayout videoview) {
		super();
		this.activity = activity;
		this.videowebview = videowebview;
		this.videoview = videoview;
		// The chrome client is installed here in the constructor, so full-screen handling works as
		// soon as the object exists.
		initwidget();
	}

	private void initwidget() {
		WebSettings webSettings = videowebview.getSettings();
		/* 设置支持缩放 */
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);

		xwebchromeclient = new xWebChromeClient();
		videowebview.setWebChromeClient(xwebchromeclient);

	}

	public boolean inCustomView(){
		return (xCustomView != null);
	}
	
	/**
	 * Does nothing when not in full screen, because onHideCustomView checks xCustomView first.
	 */
	public void hideCustomView(){
		xwebchromeclient.onHideCustomView();
	}
	
	public class xWebChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			if (view instanceof FrameLayout) {
				FrameLayout frame = (FrameLayout) view;
				View focusedChild = frame.getChildAt(0);

				// 非chromium内核的视频全屏时切换为横屏
				if (!focusedChild.getClass().getName().contains("chromium")) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}

			videowebview.setVisibility(View.GONE);

			// if there is a view and it is currently visible, then return
			// since we don't want to trigger another video mode!
			if (xCustomView != null) {
				// A second request while a video is already shown is refused by telling the
				// WebView its view is hidden.
				callback.onCustomViewHidden();
				return;
			}

			// add the video view to the window
			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
		// Does nothing when no view is shown. Otherwise it restores portrait, removes the video,
		// and notifies the WebView before showing it again.
		if(xCustomView != null){
			
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
			
			xCustomView.setVisibility(View.GONE);
			
			// remove the custom view from its container
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();

			// Show the content view.
			videowebview.setVisibility(View.VISIBLE);
		}
	}
	}
}
