/*
 * Shows the international course list as an H5 page in a WebView with JavaScript enabled.
 * initWidget builds the URL, loads it through loadUrl and shows a wait dialog. When the page
 * finishes, the WebViewClient posts a message to the handler, which closes the dialog. The
 * fragment is also exposed to page script as "JZSoft", so the page can call Jzmobile to go back.
 */
package com.fenvitra.jingzhieducation.Student.homepage;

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
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.utils.KJLoger;

public class InternationalFragment extends BaseBackfragment {
    private WebView webview;
    private String url;
    /**
     * Dismisses Dialog_Wait on whatever message arrives; onPageFinished sends the only one, so the
     * dialog closes after each finished page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Dialog_Wait.dismiss();
        }
    };

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_webview, null);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        webview = (WebView) parentView.findViewById(R.id.WebView);
        //获得设置属性
        WebSettings webSettings = webview.getSettings();
        //设置支持javascript解析
        webSettings.setJavaScriptEnabled(true);
        // Page script reaches Jzmobile through the name "JZSoft"; only methods marked
        // @JavascriptInterface are callable from the page.
        webview.addJavascriptInterface(this, "JZSoft");
        url = NetConfig.getH5URL("", "InternationalCourse/CourseList");
        // Set before loadUrl so the first page load already goes through this client.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The message carries no data; its arrival alone closes the dialog.
                Message message = new Message();
                handler.sendMessage(message);
            }


            // Loading the link in this same WebView and returning true keeps navigation inside the
            // fragment instead of handing the URL to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        // Does nothing before initWidget has assigned the WebView, so no dialog opens without a
        // load.
        if (webview != null) {
            webview.loadUrl(url);
            shoWaitDialog();
        }
    }

    @JavascriptInterface
    public void Jzmobile(String str) {

        KJLoger.debug("-----str-" + str);

        // Only the exact string "pageback" acts; any other value is just logged.
        if (str.equals("pageback")) {
            // JavaScript interface calls arrive on a WebView background thread, so the back press
            // is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
