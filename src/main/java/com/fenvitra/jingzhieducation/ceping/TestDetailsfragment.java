/*
 * Shows an H5 page in a WebView inside a back-handled fragment. The URL comes from the constructor
 * and is saved in the arguments, then restored in onCreate. initWidget sets up the WebView and
 * loads it. A wait dialog opens with each load and closes when a page finishes. Page scripts can
 * call Jzmobile through the "JZSoft" bridge to go back, and the bottom tab stays hidden while this
 * page is resumed.
 */
package com.fenvitra.jingzhieducation.ceping;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.utils.KJLoger;

public class TestDetailsfragment extends BaseBackfragment {
	
	/**
	 * Null until initWidget runs, which is why loadUrl checks for it.
	 */
	private WebView webView;
	private String url;
	
	/**
	 * url is also kept in the arguments, which onCreate copies back when Android builds the
	 * fragment anew through the empty constructor.
	 */
	public TestDetailsfragment(String url) {
		this.url=url;
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}

	/**
	 * Used by Android when it recreates the fragment; url then comes only from the arguments.
	 */
	public TestDetailsfragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// Copies the URL back from the arguments. After recreation this is the only source,
			// because the field starts null.
			url = args.getString("url");
		}
	}
	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,Bundle bundle) {
		// Inflated with no parent; the base fragment decides where the view is attached.
		View view=inflater.inflate(R.layout.all_webview, null);
		return view;
	}
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		webView=(WebView) parentView.findViewById(R.id.WebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes this fragment's @JavascriptInterface methods to page scripts under the name
		// JZSoft.
		webView.addJavascriptInterface(this, "JZSoft");
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageFinished(WebView view, String url) {
				//取消等待框
				dismissDialog();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Loads every link inside this same WebView and returns true, so navigation never
				// leaves for an outside browser. These loads do not reopen the wait dialog.
				view.loadUrl(url);
				return true;
			}
		});
		
		// Must come after webView is assigned. Called earlier, loadUrl would only log.
		loadUrl(url);
	}
	
	@Override
	public void loadUrl(String url) {
		KJLoger.debug(url);
		// Before the view exists the call only logs the URL, and nothing is queued.
		if (webView!=null) {
			webView.loadUrl(url);
			//展示等待框
			shoWaitDialog();
		}
	}
	
	@JavascriptInterface
	public void Jzmobile(String action) {
		// Bridge calls arrive off the UI thread, so the back press below is posted to it. Only the
		// action "pageback" has an effect.
		KJLoger.debug(action);
		//html按钮返回
		if (action.equals("pageback")) {

			// getActivity() is read both here and inside run(), so the fragment must still be
			// attached when the runnable executes.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					getActivity().onBackPressed();
				}
			});
		}
	}

	/**
	 * 隐藏tab
	 */
	@Override
	public void onResume() {
		// Hides the bottom tab each time this page returns to the foreground.
		super.onResume();
		((BaseActivity) getActivity()).hideTab();
	}

}
