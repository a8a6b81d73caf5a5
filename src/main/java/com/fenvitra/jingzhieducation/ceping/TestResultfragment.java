/*
 * Shows one test paper page in a WebView with JavaScript on, keeps links on the same host inside
 * the view and hands the rest to other apps. The page calls back through the "JZSoft" bridge, and
 * the argument count picks one of the Jzmobile overloads. The one-argument call either closes the
 * screen or opens a study fragment in the container given as mainActivityId. The two- and
 * three-argument calls start the homework check or homework record screens with the current page
 * URL. A wait dialog is shown when each load starts and is dismissed when a page finishes.
 */
package com.fenvitra.jingzhieducation.ceping;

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

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.Study.StudentPreciseStudyFragment;
import com.fenvitra.jingzhieducation.homework.CheckHomeWorkActivity;
import com.fenvitra.jingzhieducation.homework.RecordHomeWorkActivity;

import org.kymjs.kjframe.utils.KJLoger;

@SuppressWarnings("ALL")
public class TestResultfragment extends BaseBackfragment {
    public String KeyId = "";
    private WebView webView;
    private  String url;
    private int mainActivityId;
    /**
     * Holds the page URL, which also decides which links stay inside the WebView, and the
     * container id where follow-up fragments are placed. Both are also kept in the arguments,
     * which onCreate copies back when Android builds the fragment anew through the empty
     * constructor.
     */
    public TestResultfragment(String url,int mainActivityId){
        this.url=url;
        this.mainActivityId=mainActivityId;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("mainActivityId", mainActivityId);
        setArguments(args);
    }

    public TestResultfragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            mainActivityId = args.getInt("mainActivityId");
        }
    }
    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters set on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.all_webview, null);
        return view;
    }
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        webView = (WebView) parentView.findViewById(R.id.WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Every public @JavascriptInterface method of this fragment becomes callable from page
        // scripts as JZSoft.Jzmobile(...).
        webView.addJavascriptInterface(this, "JZSoft");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches stops the WebView from loading the link itself:
                // a same-host link is loaded here by hand, and any other link is offered to an
                // external app.
                if (isSameHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // If no installed app can open the link, it is only logged and the page
                        // stays where it is.
                        KJLoger.debug("no activity for " + url);
                    }
                }
                return true;
            }
        });
        System.out.println("result url-->"+url);
        loadUrl(url);
        RecordHomeWorkActivity.setFragment(this);
    }
    private boolean isSameHost(String target) {
        // Returns false when either URL is missing, or when the page URL has no host, so such
        // links go to an external app. The host comparison ignores case, so two hosts that differ
        // only in letter case count as the same.
        if (url == null || target == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }
    @Override
    public void loadUrl(String loadurl) {
        KJLoger.debug(loadurl);
        // Before initWidget has run there is no WebView yet, so a call here does nothing and no
        // dialog is shown.
        if (webView != null) {
            webView.loadUrl(loadurl);
            shoWaitDialog();
        }
    }
    /**
     * Bridge methods run on a WebView background thread, so UI work is posted: "pageback" goes
     * through runOnUiThread and any other key goes to the handler. A null key makes equals throw.
     */
    @JavascriptInterface
    public void Jzmobile(String key) {
        KJLoger.debug("-------------" + key);
        if ( key.equals("pageback")){
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    getActivity().onBackPressed();
                }
            });
        }else{
            Message message = new Message();
            message.what = 1;
            message.obj = key;
            handler.sendMessage(message);
        }
    }
    @JavascriptInterface
    public void Jzmobile(String result, String itemid,String paperid) {
        // The page supplies the result and the paper item and paper ids, and the current page URL
        // is passed along with them.
        Intent intent = new Intent(getActivity(), RecordHomeWorkActivity.class);
        intent.putExtra("uploadfile", result);
        intent.putExtra("testpaperitemid", itemid);
        intent.putExtra("testpaperid", paperid);
        intent.putExtra("url",url);
        startActivity(intent);

    }
    @JavascriptInterface
    public void Jzmobile(String keyid, String recordpath) {
        Intent intent = new Intent(getActivity(), CheckHomeWorkActivity.class);
        intent.putExtra("paperinfo", recordpath);
        intent.putExtra("url",url);
        startActivity(intent);

    }
    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates the
     * fragment. A message with what 1 carries the key string as a knowledge point, and the new
     * fragment replaces the content of the mainActivityId container.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                StudentPreciseStudyFragment fragment =new StudentPreciseStudyFragment();
                fragment.zhishidian=(String) msg.obj;
                ((BaseActivity)getActivity()).changeBackHandledFragment(mainActivityId,fragment);
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity)getActivity()).hideTab();
    }

}
