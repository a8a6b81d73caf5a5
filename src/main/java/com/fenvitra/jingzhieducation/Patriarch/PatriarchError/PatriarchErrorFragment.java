/*
 * Shows the wrong-question list as an H5 page in a WebView and keeps the activity's tab bar in
 * step with that page's history. initWidget loads the page, onResume starts the run loop on the
 * handler and onPause removes it; while it runs, run re-posts itself every 100 ms. Back presses
 * walk the WebView history before falling through to the base fragment.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchError;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

/**
 * @fileName PatriarchErrorFragment.java
 */
public class PatriarchErrorFragment extends BaseBackfragment implements Runnable {

	private WebView webview;
	private String url;

	private Handler handler = new Handler();

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(R.layout.fragment_patriarch_errorfragment, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		webview = (WebView) parentView.findViewById(R.id.patriarchErrorFragment_webview);  
		webview.getSettings().setJavaScriptEnabled(true);
		url = NetConfig.getH5URL("", "Evaluation/WrongTopicList");
		webview.setWebViewClient(new WebViewClient(){
			  
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Loading the link in the same view and returning true keeps followed links inside
				// this WebView, so each one adds to the back history that run and onBackPressed
				// read.
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissDialog();
			}
		});
		webview.loadUrl(url);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		handler.post(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Removes every pending post of this runnable, which ends the 100 ms loop; without it the
		// loop would keep showing or hiding the activity's tab bar while the fragment is paused.
		handler.removeCallbacks(this);
	}
	
	@Override
	public boolean onBackPressed() {
		boolean b = false;
		if (webview.canGoBack()) {
			webview.goBack();
			b=true;
		} else {
			b =super.onBackPressed();
		}
		return b;
	}

	// Polls the web view to hide the tab bar while inside a sub page
	@Override
	public void run() {
		if (webview.canGoBack()) {
			((BaseActivity)getActivity()).hideTab();
		} else {
			((BaseActivity)getActivity()).showTab();
		}
		handler.postDelayed(this, 100);
	}
}
