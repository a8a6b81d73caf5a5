/*
 * Shows the test paper detail H5 page for KeyId in a WebView and exposes this fragment to the
 * page's JavaScript as JZSoft. initWidget builds the URL from KeyId, so KeyId must be assigned
 * before the fragment is shown. Each load shows a wait dialog, which the page-finished callback
 * clears through the handler. Links on the same http or https host stay in the WebView and others
 * go to an external activity. The page calls the Jzmobile overloads to go back, open a study page
 * or teacher profile, upload work or pay, and payment return code 0 reloads the page.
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

import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Base.SupportBaseActivity;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.JB_PayParameter;
import com.fenvitra.jingzhieducation.Pay.OnPayCallBack;
import com.fenvitra.jingzhieducation.Pay.PayFargment;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.Study.StudentPreciseStudyFragment;
import com.fenvitra.jingzhieducation.datacard.TeacherInfoFragment;
import com.fenvitra.jingzhieducation.homework.RecordHomeWorkActivity;

import org.kymjs.kjframe.utils.KJLoger;

public class ExercisesTestFragment_WebView extends BaseBackfragment {
    /**
     * Read once in initWidget; changing it later does not reload the page.
     */
    public String KeyId = "";
    private WebView webView;
    /**
     * Built in initWidget; isSiteUrl compares link hosts against it, and the upload intent
     * forwards it.
     */
    private String url;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.all_webview, null);
        return root;
    }
    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        url = NetConfig.getH5URL(KeyId,"/Evaluation/TestPaperDetial");
        System.out.println("测评url-->"+url);
        webView = (WebView) parentView.findViewById(R.id.WebView);
        // JavaScript is enabled and this object registered before the first load, so the page's
        // scripts can call Jzmobile from the start.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "JZSoft");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // A new Message has what 0, so the handler only dismisses the wait dialog.
                Message m = new Message();
                handler.sendMessage(m);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("url-->" + url);
                // Returning true for every link means the WebView never navigates on its own:
                // same-site links are loaded explicitly, and anything else is offered to another
                // app and dropped if none can handle it.
                if (isSiteUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        KJLoger.debug("no activity for url " + url);
                    }
                }
                return true;
            }
        });

        loadUrl(url);
        // Registers this fragment with RecordHomeWorkActivity through its static setter before any
        // upload command can start that activity.
        RecordHomeWorkActivity.setFragment(this);
    }

    /**
     * Compares against the field url, not the client method's parameter of the same name. An http
     * or https link whose host matches the page's host, ignoring case, gives true; a missing or
     * other scheme, or another host, gives false.
     */
    private boolean isSiteUrl(String target) {
        if (url == null || target == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri uri = Uri.parse(target);
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return false;
        }
        return base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    @Override
    public void loadUrl(String url) {
        KJLoger.debug("----学生测评详细页url--" + url);
        // Does nothing before initWidget has found the WebView.
        if (webView != null) {
            webView.loadUrl(url);
            shoWaitDialog();
        }
    }
    /**
     * A no-argument Handler uses the looper of the thread that creates this fragment, which lets
     * JavaScript-thread calls reach this code by sendMessage. Every message dismisses the wait
     * dialog, and what 1 also opens StudentPreciseStudyFragment with msg.obj as zhishidian.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Dialog_Wait.dismiss();
            if (msg.what ==1){
                StudentPreciseStudyFragment preciseStudy = new StudentPreciseStudyFragment();
                preciseStudy.zhishidian = (String) msg.obj;
                ((BaseActivity) getActivity()).changeBackHandledFragment(R.id.StudentMainActivity_FrameLayout,preciseStudy);
            }
        }
    };
    @JavascriptInterface
    public void Jzmobile(String str){
        KJLoger.debug(str);
        System.out.println("Jzmobile-->"+str);
        // "pageback" and "ceping" trigger the activity's back press on the UI thread; any other
        // string goes to the handler as the zhishidian value for a study page.
        if (str.equals("pageback")||str.equals("ceping")){
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    getActivity().onBackPressed();
                }
            });
        }else{
            Message message = new Message();
            message.what = 1;
            message.obj = str;
            handler.sendMessage(message);
        }
    }

    @JavascriptInterface
    public void Jzmobile(String str,String id){
        // The first argument is ignored; id becomes the customer ID of the teacher profile that is
        // opened.
        TeacherInfoFragment teacherinfo = new TeacherInfoFragment();
        teacherinfo.setcustomerid(id);
        SupportBaseActivity.start(getActivity(), teacherinfo);
    }
    @JavascriptInterface
    public void Jzmobile(String str,String id,final String amount) {
        System.out.println("Jzmobile-->"+str+"id--->"+id+"-----amount"+amount);
        // "uploadfile" starts RecordHomeWorkActivity with id as testpaperitemid, the third
        // argument as testpaperid and this page's URL. "cpzhifu" instead treats the third argument
        // as the price for test paper id. Any other command does nothing.
        if (str.equals("uploadfile")) {
            Intent intent = new Intent(getActivity(), RecordHomeWorkActivity.class);
            intent.putExtra("uploadfile", str);
            intent.putExtra("testpaperitemid", id);
            intent.putExtra("testpaperid", amount);
            intent.putExtra("url", url);
            startActivity(intent);
        }
        if ("cpzhifu".equals(str)) {
            JB_PayParameter p = new JB_PayParameter();
            p.setAmount(amount);
            p.setId(id);
            p.setName("购买测评");
            p.setOt("9");
            p.setTicket(APP.context.getUser_2().getTicket());
            PayFargment fargment = new PayFargment();
            fargment.setJB_PayParameter(p, new OnPayCallBack() {
                @Override
                public void paycallback(int backcode) {
                    // Only return code 0 reloads the page; other codes change nothing.
                    switch (backcode) {
                        case 0:
                            webView.reload();
                            break;
                    }
                }
            });
            SupportBaseActivity.start(getActivity(),fargment);

        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false every time, whatever the WebView's history.
        return false;
    }
}
