/*
 * Payment screen that shows the amount from a JB_PayParameter set before display and lets the user
 * pay by balance, Alipay or WeChat Pay. A tap calls sendZhifu, which asks the server to prepare
 * the payment. On a positive answer the flow branches: balance opens JzPayActivity, Alipay runs
 * PayTask on a worker thread and returns through mHandler, and WeChat sends a PayReq and is later
 * reached through paycallback. The Alipay and WeChat paths write the outcome into payResult, hand
 * it to PayResultActivity through APP.context under PayResult and back out of this fragment. After
 * a confirmed Alipay payment, the result screen opens only when an onPayCallBack is set.
 */
package com.fenvitra.jingzhieducation.Pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.alipay.AliPayTool;
import com.fenvitra.jingzhieducation.Pay.alipay.PayResult;
import com.fenvitra.jingzhieducation.Pay.jzyue.JzPayActivity;
import com.fenvitra.jingzhieducation.Pay.wxapi.WXorderInfo;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

public class PayFargment extends BaseBackfragment implements OnPayCallBack {

    private IWXAPI api;

    private TextView tv_jine;

    /**
     * Must be set with a setJB_PayParameter overload before the view is built; initWidget reads
     * the amount from it, and every request takes its ticket and fields from it.
     */
    private JB_PayParameter payParameter;//支付参数
    /**
     * Null when the one-argument setter is used, and then no outside listener hears about a
     * successful payment.
     */
    private OnPayCallBack onPayCallBack;//支付结果回调
    /**
     * One result object per view creation, filled step by step by setpayresult, the payment
     * branches and the result handlers before PayResultActivity reads it.
     */
    private JB_PayResult payResult;
    /**
     * Becomes true only after a successful WeChat result in paycallback; onResume then pops the
     * back stack.
     */
    private boolean flag;
    public void setJB_PayParameter(JB_PayParameter payParameter) {
        this.payParameter = payParameter;
    }
    public void setJB_PayParameter(JB_PayParameter payParameter,OnPayCallBack cb) {
        this.payParameter = payParameter;
        this.onPayCallBack = cb;

    }
    /**
     * Method codes sent to the server as paymethod and used again to pick the branch once the
     * server answers.
     */
    public static final int Pay_yue = 1;
    public static final int Pay_zhifubao = 2;
    public static final int Pay_weixin = 3;
    public static final int Pay_yinlian = 4;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View contentview = inflater.inflate(R.layout.fragment_pay,null);
        // Reset on each view creation so a new screen starts with an empty result and flag false.
        payResult = new JB_PayResult();
        flag = false;
        return contentview;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ((TextView)parentView.findViewById(R.id.tvTitle)).setText("支付");

        tv_jine = (TextView) parentView.findViewById(R.id.PayFragment_tv_jine);
        // With a null payParameter this line throws, so a setter must run first.
        tv_jine.setText(getActivity().getString(R.string.pay_money, payParameter.getAmount()));

        parentView.findViewById(R.id.titleLeft).setOnClickListener(this);
        parentView.findViewById(R.id.PayFragment_LinearLayout_weixin).setOnClickListener(this);
        parentView.findViewById(R.id.PayFragment_LinearLayout_zhifubao).setOnClickListener(this);
        parentView.findViewById(R.id.PayFragment_LinearLayout_yinlian).setOnClickListener(this);
        parentView.findViewById(R.id.PayFragment_LinearLayout_jingzhiyue).setOnClickListener(this);

    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch(v.getId()){
            case R.id.titleLeft:
                getActivity().onBackPressed();
                break;
            case R.id.PayFragment_LinearLayout_weixin:
                sendZhifu(Pay_weixin);
                break;
            case R.id.PayFragment_LinearLayout_zhifubao:
                sendZhifu(Pay_zhifubao);
                break;
            case R.id.PayFragment_LinearLayout_yinlian:
                // Union pay is not offered: the tap only shows a notice, so Pay_yinlian never
                // reaches sendZhifu from this screen.
                ViewInject.toast("银联支付正在开发，敬请等待！");
                break;
            case R.id.PayFragment_LinearLayout_jingzhiyue:
                sendZhifu(Pay_yue);
                break;
        }
    }

    private void sendZhifu(final int paymethod){
        // The wait dialog opened here is closed in both the success and failure callbacks.
        shoWaitDialog();
        String url = NetConfig.APPReadyToPay;
        String ticket = payParameter.getTicket();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", payParameter.getId());
        map.put("ot", payParameter.getOt());
        if (paymethod == Pay_yue){
            map.put("amount", payParameter.getAmount());
        }else{
            map.put("amount", payParameter.getAmount());
        }
        map.put("name", payParameter.getName());
        map.put("paymethod", paymethod);
        map.put("watchtype", payParameter.getWatchtype());


        // The ticket from payParameter is passed with the request. The answer's result string is
        // used as the order id for balance and Alipay, and parsed as a WXorderInfo JSON order for
        // WeChat.
        HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Dialog_Wait.dismiss();
                KJLoger.debug("-------" + t);
                Gson gson = new Gson();
                BaseJavaBean bean = gson.fromJson(t, BaseJavaBean.class);
                if (bean.isBOOL()) {
                    //按支付方式发起支付
                    switch (paymethod){
                        case Pay_yue:
                            // Balance payment fills payResult and stores both it and this fragment
                            // in APP.context, under PayResult and 1, before JzPayActivity opens.
                            setpayresult(bean.getResult());
                            payResult.setMode(getString(R.string.balance));
                            APP.context.putData("PayResult", payResult);
                            APP.context.putData("1",PayFargment.this);
                            Intent intent = new Intent(getActivity(), JzPayActivity.class);
                            getActivity().startActivity(intent);
                            break;
                        case Pay_zhifubao:
                            Zhifubaopay(bean.getResult());
                            // The mode label is set after Zhifubaopay returns. That still happens
                            // before the result arrives, because Zhifubaopay only starts a thread.
                            payResult.setMode(getString(R.string.pay_zhifubao));
                            break;
                        case Pay_weixin:
                            WXorderInfo wxorderinfo = gson.fromJson(bean.getResult(), WXorderInfo.class);
                            sendWXdata(wxorderinfo);
                            payResult.setMode(getString(R.string.pay_weixin));
                            break;
                        case Pay_yinlian:
                            break;
                    }
                    // Runs for every method after the switch, so payResult gets the amount, type,
                    // current time and result string as order id; for WeChat that is the whole
                    // text that was parsed as WXorderInfo.
                    setpayresult(bean.getResult());
                }else{
                    // When the server refuses, its info text is shown and no payment starts.
                    ViewInject.toast(bean.getInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.dismiss();
                KJLoger.debug("------sendZhifu-errorNo:"+errorNo+"---sendZhifu-strMsg:"+strMsg);
                ViewInject.toast("支付失败");
            }
        });
    }
    /**
     * Parses ot with StringUtils.toInt and maps it to a type id and label; for example ot "4"
     * gives type id 4 and the top-up label. Values other than 1, 2, 3, 4 and 7 leave the type and
     * type id unchanged.
     */
    private void setpayresult(String Orderid){
        payResult.setAmount(payParameter.getAmount());
        switch (StringUtils.toInt(payParameter.getOt())) {
            case 1: //课程
                payResult.setTypeId(1);
                payResult.setType(getString(R.string.course));
                break;
            case 2: //在线课时
                payResult.setTypeId(2);
                payResult.setType(getString(R.string.extra_lessons));
                break;
            case 3://问答
                payResult.setTypeId(3);
                payResult.setType(getString(R.string.qa));
                break;
            case 4: //充值
                payResult.setTypeId(4);
                payResult.setType(getString(R.string.pay_top_up));
                break;
            case 7://直播
                payResult.setTypeId(7);
                payResult.setType(getString(R.string.live));
                break;
        }

        // A new formatter on each call; the time is local and given to the minute.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
        payResult.setTime(df.format(new Date()));
        payResult.setOrderid(Orderid);

    }
    /**
     * Must match msg.what set in the payment thread, which uses the literal 1.
     */
    private static final int Alipay_SDK_PAY_FLAG = 1;

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and the result is
     * posted to mHandler with the order id in the message bundle.
     */
    private void Zhifubaopay(final String Orderid){

        AliPayTool aliPayTool = new AliPayTool();
        // The product name is passed as both of the first two arguments, and the amount is turned
        // into a string.
        final String payInfo = aliPayTool.getOrderInfo(payParameter.getName(), payParameter.getName(), String.valueOf(payParameter.getAmount()), Orderid);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                bundle.putString("Orderid", Orderid);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Created as a field, so it handles messages on the looper of the thread that built the
     * fragment, not on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Alipay_SDK_PAY_FLAG:
                    PayResult payResult_zhifubao = new PayResult(msg.getData().getString("result"));
                    String resultStatus = payResult_zhifubao.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payResult.setResult(getString(R.string.pay_succeed));
                        sendzhifubaojieguo(msg.getData().getString("Orderid"));

                    } else {
                        // Status 8000 only shows a toast and leaves the result text unchanged, and
                        // any other status that is not 9000 is recorded as failure. In both cases
                        // the result screen opens and the fragment backs out.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ViewInject.toast("支付结果确认中");
                        } else {
                            payResult.setResult(getString(R.string.pay_failure));
                        }
                        APP.context.putData("PayResult", payResult);
                        Intent intent = new Intent(getActivity(), PayResultActivity.class);
                        getActivity().startActivity(intent);
                        isGoMy = false;
                        getActivity().onBackPressed();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Reports a successful Alipay payment to the server, sending the order id as onum and pt as 2;
     * only a true answer from the server counts as success here.
     */
    private void sendzhifubaojieguo(String orderid){
        shoWaitDialog();
        String url = NetConfig.Notity;
        String ticket = payParameter.getTicket();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("onum", orderid);
        map.put("pt", 2);
        HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Dialog_Wait.dismiss();
                KJLoger.debug("-------" + t);
                Gson gson = new Gson();
                BaseJavaBean bean = gson.fromJson(t, BaseJavaBean.class);
                if (bean.isBOOL()) {
                    ViewInject.toast("支付成功");
                    // Without a listener, the toast still appears and the fragment still backs
                    // out, but no result screen opens.
                    if (onPayCallBack != null) {
                        APP.context.putData("PayResult", payResult);
                        Intent intent = new Intent(getActivity(), PayResultActivity.class);
                        getActivity().startActivity(intent);
                        onPayCallBack.paycallback(OnPayCallBack.PAY_SUCCESS);
                    }
                    isGoMy = false;
                    getActivity().onBackPressed();
                } else {
                    ViewInject.toast(bean.getInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On failure only the dialog closes, and the user stays on this screen with no
                // message.
                Dialog_Wait.dismiss();
                KJLoger.debug("------sendZhifu-errorNo:" + errorNo + "---sendZhifu-strMsg:" + strMsg);
            }
        });
    }

    /**
     * Puts this fragment in APP.context under OnPayCallBack before sending, so whatever reads that
     * key can report the WeChat outcome through paycallback.
     */
    private void sendWXdata(WXorderInfo wxorderinfo) {

        APP.context.putData("OnPayCallBack", this);
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // prepayId, nonce, timestamp and sign come from the server's order, while the app id,
        // partner id and fixed Sign=WXPay package are set here.
        PayReq request = new PayReq();

        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_WX_PARTNER_ID";
        request.prepayId = wxorderinfo.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxorderinfo.getNoncestr();
        request.timeStamp = wxorderinfo.getTimestamp();
        request.sign = wxorderinfo.getSign();
        api.sendReq(request);
    }


    /**
     * Takes the WeChat outcome as PAY_SUCCESS, PAY_FAILURE or PAY_CANCEL and writes the matching
     * result text. Only success is forwarded to onPayCallBack. It then opens PayResultActivity and
     * backs out in every case, and an unknown code keeps the old result text.
     */
    @Override
    public void paycallback(int backCode) {//微信
        switch (backCode) {
            case PAY_SUCCESS:
                ViewInject.toast("支付成功");
                payResult.setResult(getString(R.string.pay_succeed));
                if (onPayCallBack != null) {
                    onPayCallBack.paycallback(OnPayCallBack.PAY_SUCCESS);
                }
                flag = true;
                break;
            case PAY_FAILURE:
                payResult.setResult(getString(R.string.pay_failure));
                ViewInject.toast("支付失败");
                flag = false;
                break;
            case PAY_CANCEL:
                payResult.setResult(getString(R.string.pay_cancel));
                ViewInject.toast("取消支付");
                flag = false;
                break;
        }

        APP.context.putData("PayResult", payResult);
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        getActivity().startActivity(intent);
        isGoMy = false;
        getActivity().onBackPressed();

    }

    /**
     * Set to false just before each programmatic back press and back to true on every resume.
     */
    private boolean isGoMy = true;

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // The tab is hidden only when the host is a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideTab();
        }
        // After a successful WeChat payment, coming back to this fragment removes the top back
        // stack entry.
        if (flag) {
            getFragmentManager().popBackStack();
        }
        isGoMy = true;
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
