/*
 * Hosts the assign-homework H5 page in a WebView and lets the page drive navigation. initWidget
 * turns on JavaScript, exposes this object to the page as JZSoft and keeps every link inside the
 * WebView. It then loads a URL carrying the class, subject, grade and school ids from
 * TeachFormActivity.teachformBean, which must be set before this runs. The page calls Jzmobile to
 * go back or to close the activity, and the back key steps through the WebView history first.
 */
package com.fenvitra.jingzhieducation.homework;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbeto.edu.banji.teacher.shoukebiao.TeachFormActivity;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

/**
 * 老师布置作业界面 老师布置作业直接添加一个webview界面
 */
public class TeacherSetWorkFragment_WebView extends BaseBackfragment {
    private WebView webview;
    private String url;
    private Handler handler = new Handler();
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.all_webview, null);
        return view;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        webview = (WebView) parentView.findViewById(R.id.WebView);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.addJavascriptInterface(this, "JZSoft");
        url = NetConfig.getH5URL("", "/Evaluation/AddHomeworkDetial");
        url += "&classid=" + TeachFormActivity.teachformBean.getClassID() + "&subjectid=" + TeachFormActivity.teachformBean.getSubjectID() + "&gradeid=" + TeachFormActivity.teachformBean.getGradeID() + "&schoolid" +
                "=" + TeachFormActivity.teachformBean.getSchoolID();
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this WebView
                // instead of handing the link to another app.
                loadUrl(url);
                return true;
            }
        });
        loadUrl(url);
    }
    @JavascriptInterface
    public void Jzmobile(final String action) {
        // JavaScript-interface calls arrive on a WebView thread, not the main thread, so the
        // action is posted to the handler before the activity is touched. pageback does a normal
        // back press, zuoye finishes the whole activity, and any other string is ignored.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (action.equals("pageback")) {//返回
                    getActivity().onBackPressed();
                } else if (action.equals("zuoye")) {//finish当前界面
                    getActivity().finish();
                }
            }
        });

    }
    @Override
    public void loadUrl(String url) {//加载url
        // Calls made before initWidget finds the WebView are dropped.
        if (webview != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a WebView history step was used, and false otherwise. It needs
        // initWidget to have run, because webview is read without a null check.
        boolean isBack = false;
        if (webview.canGoBack()) {
            webview.goBack();
            isBack = true;
        }
        return isBack;
    }
}
