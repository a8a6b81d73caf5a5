/*
 * Shows the page at NetConfig.H5_ServiceAgreement in a WebView with JavaScript, automatic windows,
 * DOM storage and zoom enabled and network images blocked. Only the title's back view is given the
 * click listener, and any click closes the screen.
 */
package com.fenvitra.jingzhieducation.InitApp.Login;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.KJActivity;

public class JZServiceAgreementActivity extends KJActivity {
    private TextView title;
    private WebView jzServiceWv;
    private String url = NetConfig.H5_ServiceAgreement;

    @Override
    public void setRootView() {
        setContentView(R.layout.jzservice_activity);
    }
    @Override
    public void initWidget() {
        super.initWidget();
        jzServiceWv = (WebView) findViewById(R.id.jzservice_activity_wv);
        title = (TextView) findViewById(R.id.tvTitle);
        title.setText(R.string.jz_user_agreement);
        jzServiceWv.loadUrl(url);
        findViewById(R.id.titleLeft).setOnClickListener(this);
        // 开启JavaScript
        WebSettings webSettings = jzServiceWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
        // 开启DOM storage API
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);// 缩放
        webSettings.setBlockNetworkImage(true);// 不加载网络图片
    }
    @Override
    public void onClick(View v) {
        // Every click that reaches this listener closes the screen; in initWidget only the back
        // view registers it.
        finish();
    }
}
