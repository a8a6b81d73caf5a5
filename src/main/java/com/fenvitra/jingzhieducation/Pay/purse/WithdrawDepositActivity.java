/*
 * Shows the withdrawal H5 page in a WebView with JavaScript enabled and exposes this activity to
 * page scripts as "JZSoft". Each loadUrl call opens a progress dialog, which onPageFinished closes
 * by sending what 1 to handler. The page closes the screen by calling Jzmobile.
 */
package com.fenvitra.jingzhieducation.Pay.purse;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.all_webview)
public class WithdrawDepositActivity extends BaseActivity {

    @ViewInject(R.id.WebView)
    private WebView webview;

    private String url;

    /**
     * Dismisses the progress dialog when onPageFinished sends what 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dismissProgressDialog();
            }

        }
    };


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = NetConfig.getH5URL("", "/user/Withdrawals");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.addJavascriptInterface(this, "JZSoft");
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every link inside this WebView. Because this calls view.loadUrl directly
                // and not the activity's loadUrl, these navigations open no new progress dialog.
                view.loadUrl(url);
                return true;
            }
        });
        loadUrl(url);

    }
    @JavascriptInterface
    public void Jzmobile(String data) {
        finish();
    }


    public void loadUrl(String url) {
        KJLoger.debug("-------" + url);
        // With a null webview, nothing loads and no dialog is shown, so the dialog never outlives
        // a missing page.
        if (webview != null) {
            webview.loadUrl(url);
            showProgressDialog();
        }
    }

}
