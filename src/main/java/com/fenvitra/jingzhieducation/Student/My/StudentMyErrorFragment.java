/*
 * Shows the student's wrong-answer list as a web page inside a WebView, and lets that page close
 * the screen. initWidget enables JavaScript, exposes this fragment to the page under the name
 * "JZSoft", and loads the page URL built by NetConfig.getH5URL. loadUrl shows the wait dialog, and
 * onPageFinished dismisses it. When the page calls Jzmobile("pageback"), the request goes through
 * a Handler, so the back navigation runs on the handler's thread rather than the JavaScript bridge
 * thread.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.utils.KJLoger;

/**
 * 学生-错题列表
 * 
 */
public class StudentMyErrorFragment extends BaseBackfragment {

	/**webview*/
	private WebView webview;
	private String url;

	public int PAGEBACK = 1;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentview = inflater.inflate(R.layout.fragment_student_myerrorfragment, null);
		return contentview;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@SuppressWarnings("deprecation")
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);

		webview = (WebView) parentView.findViewById(R.id.StudentMyErrorFragment_webview);

		WebSettings webSettings = webview.getSettings();
		// 设置WebView属性，能够执行JavaScript脚本
		webSettings.setJavaScriptEnabled(true);

		// Only methods marked @JavascriptInterface, here Jzmobile, are callable from the page on
		// current Android versions.
		webview.addJavascriptInterface(this, "JZSoft");

		url = NetConfig.getH5URL("", "Evaluation/WrongTopicList");

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				Dialog_Wait.dismiss();
			}

		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
		    }
		});
		loadUrl(url);
	}

	/**
	 * @Description:重新加载url
	 * @param url
	 */
	@Override
	public void loadUrl(String url) {
		KJLoger.debug(url);
		// Before initWidget assigns the WebView, calls are ignored and no wait dialog is shown.
		if (null != webview) {
			webview.loadUrl(url);
			shoWaitDialog();
		}
	}
	@JavascriptInterface
	public void Jzmobile(String str){
		// Every string other than "pageback" is ignored.
		if(str.equals("pageback")){
			Message message = new Message();
			message.what = PAGEBACK;
			handler.sendMessage(message);
		}
	}


	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == PAGEBACK){
				getActivity().onBackPressed();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebView is released when the fragment is destroyed, after the base class has done
		// its own teardown.
		webview.destroy();
	}
	
	@Override
	public void onResume() {
		// The tab bar is hidden on every resume, not only on first display.
		super.onResume();
		((BaseActivity) getActivity()).hideTab();
	}
}
