/*
 * Shows one article in a WebView and bridges taps inside the page to native profile cards. setdata
 * must run before initWidget, which builds the article URL from the data's key and registers this
 * fragment as the JZSoft script object. When page script calls Jzmobile, the ids are stored in
 * fields and a message goes to the handler, which opens a teacher or user card only if the
 * WebView's current page shares the article URL's origin. The share button reuses the same data
 * and URL.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchHomePage;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.Patriarch.JB_ZiXunLieBiao;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment;
import com.fenvitra.jingzhieducation.datacard.UserInfoCardFragment;
import com.fenvitra.jingzhieducation.util.UMShareTools;

import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * @fileName PatriarchCollectionDetailFragment.java
 */
public class PatriarchCollectionDetailFragment extends BaseBackfragment {
	private WebView webview;
	private String keyid;
	private String fuabrentype;
	private String url;

	// Opens the teacher card for type 3, otherwise the user card
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Drops the tap if the view is gone or the WebView has navigated to a page of another
			// origin, so only script running on the article's own site can open cards.
			if (webview == null || !isArticleOrigin(webview.getUrl())) {
				return;
			}
			// keyid and fuabrentype hold whatever the latest Jzmobile call stored; type 3 goes to
			// the teacher card, any other value to the user card, which also receives the type.
			if (StringUtils.toInt(fuabrentype) == 3) {
				TeacherInfoFragment teacherInfoFragment = new TeacherInfoFragment();
				teacherInfoFragment.setcustomerid(keyid);
				((BaseActivity) getActivity()).changeBackHandledFragment(
						R.id.PatriarchMainActivity_FrameLayout,
						teacherInfoFragment);
			} else {
				UserInfoCardFragment userInfoCardFragment = new UserInfoCardFragment();
				userInfoCardFragment.setcustomerid(keyid,
						StringUtils.toInt(fuabrentype));
				changefragment(userInfoCardFragment);
			}
		};
	};
	private JB_ZiXunLieBiao data;

	public void setdata(JB_ZiXunLieBiao data) {
		this.data = data;
	}

	/**
	 * Compares scheme, host and port, ignoring case for the first two and ignoring the path.
	 * getPort returns -1 when a URI names no port, so a page that spells out port 443 fails
	 * against a base that omits it (443 versus -1).
	 */
	private boolean isArticleOrigin(String pageUrl) {
		if (pageUrl == null || url == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri base = Uri.parse(url);
		return base.getHost() != null
				&& base.getHost().equalsIgnoreCase(page.getHost())
				&& base.getScheme() != null
				&& base.getScheme().equalsIgnoreCase(page.getScheme())
				&& base.getPort() == page.getPort();
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(
				R.layout.fragment_patriarch_collectiondetail_ragment, null);
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);

		TextView textView = (TextView) parentView.findViewById(R.id.tvTitle);
		textView.setText(R.string.article_detail);

		parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
		ImageView title_right = (ImageView) parentView
				.findViewById(R.id.Title_right_Iv);
		title_right.setVisibility(View.VISIBLE);
		title_right.setImageResource(R.drawable.picture_patriarch_share);
		title_right.setOnClickListener(this);
		
		webview = (WebView) parentView.findViewById(R.id.patriarchCollectionDetailFragment_webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		// Exposes the @JavascriptInterface methods of this fragment, here Jzmobile, to page script
		// under the name JZSoft.
		webview.addJavascriptInterface(this, "JZSoft");
		url = NetConfig.getH5URL(data.getKeyID(), "WebSite/ArticleDetial");

		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Closes the wait dialog that loadUrl opened before starting the load.
				Dialog_Wait.dismiss();
			}
		});
		loadUrl(url);
	}

	@Override
	public void loadUrl(String url) {
		KJLoger.debug(url);
		if (webview != null) {
			webview.loadUrl(url);
			shoWaitDialog();
		}
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titleLeft:
			getActivity().onBackPressed();
			break;
		case R.id.Title_right_Iv:
			UMShareTools.JB_UMShare umShare = new UMShareTools.JB_UMShare();
			umShare.setUrl(url);
			umShare.setTitle(data.getTitle());
			umShare.setContent(data.getContent());
			umShare.setImgpath(data.getImgPath());
			UMShareTools.shareStudyVideoMessage(getActivity(), umShare);
			break;
		}
	}

	@JavascriptInterface
	public void Jzmobile(String str1, String str2) {
		KJLoger.debug("-----str1" + str1 + "-----str2" + str2);
		keyid = str1;
		fuabrentype = str2;

		// JavaScript bridge calls arrive off the main thread, so the work is handed to the
		// handler, whose handleMessage performs the fragment switch.
		Message message = new Message();
		handler.sendMessage(message);
	}

	@Override
	public void onResume() {
		super.onResume();
		webview.onResume();
		((BaseActivity) getActivity()).hideTab();
	}

	@Override
	public void onPause() {
		super.onPause();
		webview.onPause();
	}
}
