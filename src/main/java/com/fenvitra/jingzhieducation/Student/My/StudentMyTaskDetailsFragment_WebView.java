/*
 * Shows a web page, built from KeyId and a fixed path, inside a WebView and exposes this fragment
 * to the page's script under the name "JZSoft". Links to the page's own host over http or https
 * stay in the view, and any other link is handed to the system through an ACTION_VIEW intent.
 * Script calls to the Jzmobile overloads act as commands: "pageback" goes back, "uploadfile" opens
 * RecordHomeWorkActivity and "seefile" opens CheckHomeWorkActivity. A wait dialog is shown on each
 * loadUrl and dismissed when a page finishes.
 */
package com.fenvitra.jingzhieducation.Student.My;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.homework.CheckHomeWorkActivity;
import com.fenvitra.jingzhieducation.homework.RecordHomeWorkActivity;

public class StudentMyTaskDetailsFragment_WebView extends BaseBackfragment
{
	/**
	 * Must be set before the view is built, because initWidget reads it once to form url.
	 */
	public String KeyId = "";
	private WebView webView;
	/**
	 * The first page's address; isPageHost compares against its host, and uploads pass it on.
	 */
	private String url;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle)
	{
		View view = inflater.inflate(R.layout.all_webview, null);
		return view;
	}

	@SuppressLint(
	{ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void initWidget(View parentView)
	{
		super.initWidget(parentView);

		// KeyId is read only here, so changing it later does not reload the page.
		url = NetConfig.getH5URL(KeyId, "/Evaluation/TestPaperDetial");
		webView = (WebView) parentView.findViewById(R.id.WebView);
		// 设置网页可调用JS脚本
		webView.getSettings().setJavaScriptEnabled(true);
		/**
		 * 参数1 需要JS获取回调方法的java对象 参数2 此java对象对应到js中一致名称
		 */
		webView.addJavascriptInterface(this, "JZSoft");
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// 结束进度框
				Dialog_Wait.dismiss();
			}

			// 重写此方法表明点击网页里面本站的链接还是在当前的webview里跳转，其他站点的链接交给浏览器打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// A same-host http or https link is loaded here, and returning true stops the
				// WebView from also loading it itself.
				if (isPageHost(url))
				{
					view.loadUrl(url);
					return true;
				}
				try
				{
					// Any other link, such as a different host or a non-web scheme, goes to the
					// system; if nothing can open it, the error is printed and true is still
					// returned, so the WebView does not load it either.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e)
				{
					e.printStackTrace();
				}
				return true;
			}
		});
		loadUrl(url);
		// Passes this fragment to a static setter on RecordHomeWorkActivity, the activity the
		// upload command opens.
		RecordHomeWorkActivity.setFragment(this);
	}

	/**
	 * Returns true only for an http or https target whose host equals url's host, ignoring case:
	 * an HTTPS link to the same host in upper case matches, while a mailto link or another host
	 * does not. A null target or url returns false.
	 */
	private boolean isPageHost(String target)
	{
		if (target == null || url == null)
		{
			return false;
		}
		Uri link = Uri.parse(target);
		String scheme = link.getScheme();
		String pageHost = Uri.parse(url).getHost();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& pageHost != null && pageHost.equalsIgnoreCase(link.getHost());
	}

	@Override
	public void loadUrl(String url)
	{
		// Does nothing before initWidget has assigned webView; the dialog shown after the load
		// starts is closed by onPageFinished.
		if (webView != null)
		{
			// 加载指定Url的页面
			webView.loadUrl(url);
			// 堵塞进度框
			shoWaitDialog();
		}
	}

	/**
	 * WebView runs script-bridge methods off the UI thread, so going back is posted through
	 * handler rather than done here.
	 */
	@JavascriptInterface
	public void Jzmobile(String str)
	{
		System.out.println("返回的workid=" + str);
		if ("pageback".equals(str))
		{
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	@JavascriptInterface
	public void Jzmobile(String uploadfile, String testpaperitemid,
			String testpaperid)
	{
		System.out.println("上传解体思路uploadfile=" + uploadfile + "作业id="
				+ testpaperid + "//题目id=" + testpaperitemid);
		// The first argument is a command word; only "uploadfile" does anything, and the ids come
		// from the page as given.
		if (uploadfile.equals("uploadfile"))
		{
			Intent intent = new Intent(getActivity(),
					RecordHomeWorkActivity.class);
			intent.putExtra("uploadfile", uploadfile);
			intent.putExtra("testpaperitemid", testpaperitemid);
			intent.putExtra("testpaperid", testpaperid);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	@JavascriptInterface
	public void Jzmobile(String seefile, String paperinfo)
	{
		System.out.println("查看作业---seefile==" + seefile + "//paperinfo=="
				+ paperinfo);
		// Only the "seefile" command opens the viewer; any other value is ignored.
		if (seefile.equals("seefile"))
		{
			Intent intent = new Intent(getActivity(),
					CheckHomeWorkActivity.class);
			intent.putExtra("seefile", seefile);
			intent.putExtra("paperinfo", paperinfo);
			startActivity(intent);
		}
	}

	/**
	 * Runs on the thread that created the fragment; message 1 is the "pageback" request from page
	 * script.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 1)
			{
				getActivity().onBackPressed();
			}
		}
	};

	@Override
	public void onResume()
	{
		// The cast requires the host activity to be a BaseActivity.
		super.onResume();
		((BaseActivity) getActivity()).hideTab();

	}

	@Override
	public boolean onBackPressed()
	{
		return false;
	}
}
