package com.fenvitra.jingzhieducation.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.OnPayCallBack;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat Pay returns to this exact class name in the wxapi package; the result goes to the screen
 * that stored itself as "OnPayCallBack" before the payment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        OnPayCallBack callBack = (OnPayCallBack) APP.context.getData("OnPayCallBack");
        if (callBack != null) {
            callBack.paycallback(resp.errCode);
        }
        finish();
    }
}
