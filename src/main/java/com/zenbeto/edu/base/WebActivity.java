/*
 * Loads the Intent's "url" in a WebView with JavaScript and DOM storage on, and keeps every link
 * inside the view. The title comes from the "title" extra; without it, each page title the
 * WebChromeClient reports is used. A loading dialog shows before the first load and is dismissed
 * whenever a page finishes. Page script can close the screen by calling Jzmobile on the "JZSoft"
 * object.
 */
package com.zenbeto.edu.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvitra.jingzhieducation.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 显示 H5 页面。Intent 参数 "url"，可选 "title"（没有时用网页标题）；页面通过 JZSoft.Jzmobile("pageback") 返回。
 */
@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @ViewInject(R.id.web_webview)
    private WebView webView;

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra(EXTRA_URL, url));
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is final so the chrome client below can read it; a title given by the Intent is
        // never replaced by page titles.
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setActivityTitle(title);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Page scripts see this activity as window.JZSoft and can call its @JavascriptInterface
        // methods, such as Jzmobile.
        webView.addJavascriptInterface(this, "JZSoft");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This fires for every finished page, not just the first; a dismiss with no dialog
                // showing does nothing.
                dismissProgressDialog();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (title == null && pageTitle != null) {
                    setActivityTitle(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            // Without a url nothing is loaded and no dialog is shown.
            showProgressDialog();
            webView.loadUrl(url);
        }
    }

    /** 页面脚本在 WebView 线程调用，回到主线程处理 */
    @JavascriptInterface
    public void Jzmobile(String str) {
        if ("pageback".equals(str)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base onDestroy hides the dialog and unregisters the
        // screen.
        webView.destroy();
        super.onDestroy();
    }
}
