/*
 * Shows a family homework detail H5 page in a WebView and bridges it to native screens. initWidget
 * builds the page address from KeyId and StudentCustomerKeyID, so both public fields must be set
 * before the view is created. It then enables JavaScript, exposes this fragment to page script as
 * JZSoft and loads the page. loadUrl shows a wait dialog that the client's onPageFinished clears
 * through handler. Links on the page's own host stay in the WebView and all others go to an
 * outside activity, while page script calls the Jzmobile overloads to go back, upload an answer or
 * view a paper.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchTask;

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

/*此类用来加载H5页面*/
public  class PatriarchTaskDetailsFragment_WebView extends BaseBackfragment {
    private String url;
    public String KeyId = "";
    public String StudentCustomerKeyID = "";
    private WebView webView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view =   inflater.inflate(com.fenvitra.jingzhieducation.R.layout.all_webview, null);
        return view;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The student key is added after '&', so it joins whatever getH5URL returns as one more
        // query parameter.
        url = NetConfig.getH5URL(KeyId,  "/Evaluation/FamilyHomeworkDetial")+ "&StudentCustomerKeyID="+ StudentCustomerKeyID;
        webView= (WebView) parentView.findViewById(R.id.WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the three Jzmobile overloads through the name JZSoft; which overload
        // runs depends on how many arguments the script passes.
        webView.addJavascriptInterface(this, "JZSoft");
        webView.setWebViewClient(new WebViewClient() {
            // 页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {

                // An empty message is enough, because handler ignores its contents and only
                // dismisses the wait dialog shown by loadUrl; this fires after each finished
                // navigation inside the WebView.
                Message message = new Message();
                handler.sendMessage(message);
            }



            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-host links load in this WebView. Any other host or scheme is handed to the
                // system with ACTION_VIEW, and if no app can open it the exception is only logged.
                if (isPageHost(url)) {
                    view.loadUrl(url);//使用当前WebView处理跳转
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;//true表示此事件在此处被处理，不需要再广播
            }
        });
        loadUrl(url);
        RecordHomeWorkActivity.setFragment(this);
    }

    /**
     * Compares hosts without regard to letter case. Returns false when either address is null or
     * the page address has no host; a relative target parses to a null host and
     * equalsIgnoreCase(null) is false, so it is sent outside too.
     */
    private boolean isPageHost(String target) {
        if (url == null || target == null) {
            return false;
        }
        String baseHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }
    /**
     * Bound to the looper of the thread that builds the fragment; it dismisses Dialog_Wait
     * whatever message it receives.
     */
    private   Handler handler = new Handler() {
        //接收到消息后处理
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Dialog_Wait.dismiss();

        }
    };
    @Override
    public boolean onBackPressed() {
        return false;
    }
    @Override
    public void loadUrl(String url) {
        if(webView!=null){
            webView.loadUrl(url);
            // The wait dialog is shown only when the WebView exists; before initWidget nothing
            // loads and no dialog appears.
            shoWaitDialog();
        }
    }

    /**
     * @param gotoPage：跳转的路由
     * 关闭webview的通信方法
     * */
    @JavascriptInterface//仍然必不可少
    public void Jzmobile(String gotoPage){
        // JavaScript bridge calls arrive off the UI thread, so the back press is posted with
        // runOnUiThread; any value other than pageback is ignored.
        if("pageback".equals(gotoPage)){
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    getActivity().onBackPressed();
                }
            });
        }
    }
    @JavascriptInterface
    public void Jzmobile(String uploadfile,String testpaperitemid,String testpaperid){

        System.out.println("上传解体思路uploadfile="+uploadfile+"作业id="+testpaperid+"//题目id="+testpaperitemid);
        // uploadfile must be non-null. Only the exact value uploadfile opens
        // RecordHomeWorkActivity, which also receives the current page address in the url extra.
        if(uploadfile.equals("uploadfile")) {
            //页面间传值，跳转H5页面
            Intent intent2= new Intent(getActivity(), RecordHomeWorkActivity.class);
            intent2.putExtra("uploadfile",uploadfile);
            intent2.putExtra("testpaperitemid",testpaperitemid);
            intent2.putExtra("testpaperid",testpaperid);
            intent2.putExtra("url",url);
            startActivity(intent2);
        }


    }
    @JavascriptInterface
    public void Jzmobile(String seefile,String paperinfo){

        System.out.println("查看作业---seefile=="+seefile+"//paperinfo=="+paperinfo);
        // Only the exact value seefile opens CheckHomeWorkActivity, and paperinfo is passed
        // through unchanged.
        if(seefile.equals("seefile")) {

            Intent intent= new Intent(getActivity(), CheckHomeWorkActivity.class);
            intent.putExtra("seefile",seefile);
            intent.putExtra("paperinfo",paperinfo);
            startActivity(intent);
        }

    }
    @Override
    public void onResume() {
        // Runs on every resume, so the tab stays hidden after returning from the upload or view
        // screens; the host must be a BaseActivity or the cast fails.
        super.onResume();
        ((BaseActivity) getActivity()).hideTab();
    }
}
