/*
 * Lets the user top up their balance. The trimmed amount and a payment method code are posted,
 * with the intent's ticket, to the prepare-payment endpoint, and the server's result then starts
 * either an Alipay or a WeChat payment. For Alipay, PayTask runs on a worker thread and posts its
 * result to mHandler; on status "9000", the order id is reported back to the server through
 * sendzhifubaojieguo. For WeChat, the activity stores itself in APP.context under "OnPayCallBack"
 * before sending the request, and paycallback handles the returned code, closing the screen on 0.
 */
package com.fenvitra.jingzhieducation.Pay.purse;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.OnPayCallBack;
import com.fenvitra.jingzhieducation.Pay.alipay.AliPayTool;
import com.fenvitra.jingzhieducation.Pay.alipay.PayResult;
import com.fenvitra.jingzhieducation.Pay.wxapi.WXorderInfo;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_top_up)
public class TopUpMoneyActivity extends BaseActivity implements OnPayCallBack {

    /**
     * Message.what tag that marks the Alipay result posted from the worker thread to mHandler;
     * handleMessage ignores any other value.
     */
    private static final int Alipay_SDK_PAY_FLAG = 1;
    @ViewInject(R.id.TopUpMoneyActivity_edt_jine)
    private EditText edt_jine;

    /**
     * Session ticket read from the launching intent's "ticket" extra and sent with both HTTP
     * requests; it is null if the extra is absent.
     */
    private String ticket;

    /**
     * Created anew on each sendWXdata call.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.pay_top_up);
        ticket = getIntent().getStringExtra("ticket");
    }

    @Event(R.id.TopUpMoneyActivity_tv_weixin)
    private void weixin(View v) {
        // paymethod 3 selects the WeChat branch in sendZhifu's success callback.
        sendZhifu(3);
    }

    @Event(R.id.TopUpMoneyActivity_tv_zhifubao)
    private void zhifubao(View v) {
        // paymethod 2 selects the Alipay branch in sendZhifu's success callback.
        sendZhifu(2);
    }
    @Event(R.id.TopUpMoneyActivity_tv_yinlian)
    private void yinlian(View v) {
        showToast("银联支付正在开发，敬请等待！");
    }

    /**
     * 发送支付请求
     */
    private void sendZhifu(final int paymethod) {
        // Only an empty or whitespace-only amount is rejected here; no numeric check is made, and
        // the trimmed text is sent as a string.
        if ("".equals(edt_jine.getText().toString().trim())) {
            showToast("请输入充值金额");
        } else {
            showProgressDialog();
            String url = NetConfig.APPReadyToPay;
            Map<String, Object> map = new HashMap<>();
            // Every top-up request sends a fixed id of 0 and ot of 4, alongside the amount, a name
            // taken from the title string, and the chosen paymethod.
            map.put("id", 0);
            map.put("ot", 4);
            map.put("amount", edt_jine.getText().toString().trim());
            map.put("name", getString(R.string.pay_top_up));
            map.put("paymethod", paymethod);
            HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    dismissProgressDialog();
                    KJLoger.debug("-------" + t);
                    Gson gson = new Gson();
                    BaseJavaBean baseJavaBean = gson.fromJson(t, BaseJavaBean.class);
                    // When BOOL is true, getResult is read per method: for 2 it is passed on as
                    // the order id string, and for 3 it is parsed as JSON into WXorderInfo. Any
                    // other paymethod does nothing.
                    if (baseJavaBean.isBOOL()) {
                        switch (paymethod){
                            case 2:
                                Zhifubaopay(baseJavaBean.getResult());
                                break;
                            case 3:
                                WXorderInfo wxorderinfo = gson.fromJson(baseJavaBean.getResult(), WXorderInfo.class);
                                sendWXdata(wxorderinfo);
                                break;
                        }
                    } else {
                        // The dialog is already dismissed, so a false BOOL only shows the server's
                        // info text.
                        showToast(baseJavaBean.getInfo());
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // Failures are logged, and the user is told that the payment did not start.
                    dismissProgressDialog();
                    showToast("网络异常，支付未发起，请重试");
                    KJLoger.debug("------sendZhifu-errorNo:" + errorNo + "---sendZhifu-strMsg:" + strMsg);

                }
            });


        }
    }

    /**
     * Created as a field, so it posts to the main thread's looper; the toasts and the follow-up
     * request in handleMessage therefore run there, not on the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Alipay_SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult(msg.getData().getString("result"));
                    String resultStatus = payResult.getResultStatus();
                    // TextUtils.equals tolerates null, so a null status falls through to the
                    // failure toast; "8000" gets its own pending-result toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        sendzhifubaojieguo(msg.getData().getString("Orderid"));
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付操作
     * @param Orderid 精指的Orderid
     */
    private void Zhifubaopay(final String Orderid) {
        AliPayTool aliPayTool = new AliPayTool();
        // The amount is re-read from the field at this point, and the title string serves as both
        // subject and body, with the server's order id attached.
        final String payInfo = aliPayTool.getOrderInfo(getString(R.string.pay_top_up), getString(R.string.pay_top_up), edt_jine.getText().toString().trim(), Orderid);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TopUpMoneyActivity.this);
                // pay blocks until the Alipay flow returns, which is why it runs on its own thread
                // rather than the main thread.
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = Alipay_SDK_PAY_FLAG;
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                // The order id travels in the bundle so that handleMessage can report it to the
                // server after a "9000" status.
                bundle.putString("Orderid", Orderid);

                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        };

        // 在后台线程中执行支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * 告知服务器，支付宝支付结果
     * @param orderid 订单的orderid
     */
    private void sendzhifubaojieguo(String orderid) {
        // Posts onum (the order id) with pt 2 to the notify endpoint. Success shows a toast and
        // finishes; a false BOOL shows the server's info; a network failure is only logged, with
        // no toast.
        showProgressDialog();
        String url = NetConfig.Notity;
        Map<String, Object> map = new HashMap<>();
        map.put("onum", orderid);
        map.put("pt", 2);
        HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                dismissProgressDialog();
                KJLoger.debug("-------" + t);
                Gson gson = new Gson();
                BaseJavaBean baseJavaBean = gson.fromJson(t, BaseJavaBean.class);
                if (baseJavaBean.isBOOL()) {
                    showToast("充值成功");
                    finish();
                } else {
                    showToast(baseJavaBean.getInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissProgressDialog();
                KJLoger.debug("------sendZhifu-errorNo:" + errorNo + "---sendZhifu-strMsg:" + strMsg);
            }
        });
    }

    private void sendWXdata(WXorderInfo wxorderinfo) {
        // Registered before sending so the WeChat result can reach paycallback; the entry is
        // removed only on code 0, so after a cancel or failure it stays in place.
        APP.context.putData("OnPayCallBack", this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_WX_PARTNER_ID";
        // prepayId, nonceStr, timeStamp and sign come from the server's order, while appId,
        // partnerId and packageValue are fixed here.
        request.prepayId = wxorderinfo.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxorderinfo.getNoncestr();
        request.timeStamp = wxorderinfo.getTimestamp();
        request.sign = wxorderinfo.getSign();
        api.sendReq(request);

    }

    @Override
    public void paycallback(int backCode) {
        // Only code 0 finishes the activity; -1 and -2 leave it open for another try, and unknown
        // codes are ignored.
        switch (backCode) {
            case -2:
                showToast("取消支付");
                break;
            case -1:
                showToast("支付失败");
                break;
            case 0:
                showToast("支付成功");
                APP.context.removeData("OnPayCallBack");
                finish();
                break;
            default:
                break;
        }
    }
}
