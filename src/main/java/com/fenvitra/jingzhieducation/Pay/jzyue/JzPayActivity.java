/*
 * Lets the user pay the order stored under "PayResult" in the shared APP data by entering a
 * password. onCreate reads the order id and the user's ticket from APP, then requests the wallet
 * details so the amount can be shown. The submit button posts the hashed password with the order
 * id. On a true flag it writes a success text into the shared JB_PayResult, passes 0 to the
 * OnPayCallBack stored under "1" and closes. A request failure writes a failure text instead and
 * opens PayResultActivity. The set-password button opens JzPaySetPasswordActivity.
 */
package com.fenvitra.jingzhieducation.Pay.jzyue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.Config.JavaBean.QianbaoMingxi;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.Pay.JB_PayResult;
import com.fenvitra.jingzhieducation.Pay.OnPayCallBack;
import com.fenvitra.jingzhieducation.Pay.PayResultActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.MD5;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 余额支付
 */
@ContentView(R.layout.activity_jzpay)
public class JzPayActivity extends BaseActivity{
    @ViewInject(R.id.JzPayAvtivity_tv_balance)
    private TextView tv_balance;
    @ViewInject(R.id.JzPayActivity_edt_PassWord)
    private EditText edt_PassWord;

    /**
     * Order id copied from the shared JB_PayResult at creation; sent as "onum" with the payment.
     */
    private String orderid;
    /**
     * Session ticket of the current user, sent with both requests and handed to the set-password
     * screen.
     */
    private String ticket;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.pay_balancepayment);
        // This screen relies on a JB_PayResult already being stored under "PayResult" before it
        // starts.
        orderid=((JB_PayResult)APP.context.getData("PayResult")).getOrderid();

        ticket=APP.context.getUser_2().getTicket();
        // The amount request runs as soon as the screen is created, so the label fills without any
        // user action.
        getyuedata();
    }

    private void getyuedata() {
        // Both callbacks below dismiss this dialog, so it closes whether the request succeeds or
        // fails.
        showProgressDialog();
        String url= NetConfig.GetWalletDetailsList;
        HttpParams params=new HttpParams();
        HttpTools.jsonRequestGet(url, params,ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                KJLoger.debug(response);
                dismissProgressDialog();
                // The whole response is parsed as one QianbaoMingxi; only its amount is used here,
                // filled into the pay_money format string.
                Type type=new TypeToken<QianbaoMingxi>(){}.getType();
                Gson gson=new Gson();
                QianbaoMingxi qianbaoMingxi= gson.fromJson(response, type);
                tv_balance.setText(getString(R.string.pay_money,qianbaoMingxi.getAmount()));

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A failed request only closes the dialog and logs, so the amount label keeps its
                // layout text.
                dismissProgressDialog();
                KJLoger.debug("errorNo--"+errorNo+"--strMsg--"+strMsg);
            }
        });
    }
    @Event(R.id.JzPayActivity_btn_submit)
    private void sendpaydata(View v){
        // trim makes an input of only spaces count as empty, so "   " shows the hint and sends
        // nothing.
        if ("".equals(edt_PassWord.getText().toString().trim())){
            showToast(R.string.pay_inputpaypassword_hint);
            return;
        }

     String url=NetConfig.BalancePay;
        String mima=edt_PassWord.getText().toString().trim();
        Map<String,Object> map=new HashMap<>();
        // Only the MD5.MD5_32Big result of the password goes into the request map.
        map.put("mima",MD5.MD5_32Big(mima));
        map.put("onum",orderid);
        HttpTools.jsonRequestPost(url, map, ticket, false, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                KJLoger.debug("-------"+response);
                Gson gson=new Gson();
                BaseJavaBean bean=gson.fromJson(response,BaseJavaBean.class);
                // The shared JB_PayResult is read, changed and put back so that later screens
                // reading "PayResult" see the outcome.
                JB_PayResult payResult= (JB_PayResult) APP.context.getData("PayResult");
                if (bean.isBOOL()){
                    showToast(R.string.pay_succeed);
                    payResult.setResult(getString(R.string.pay_succeed));
                    APP.context.putData("PayResult", payResult);
                   // The callback is taken out of the shared data with removeData before it is
                   // called with 0.
                   OnPayCallBack onPayCallBack= (OnPayCallBack) APP.context.removeData("1");
                    onPayCallBack.paycallback(0);
                    finish();
                }else {
                    // On a false flag the server's info text is shown and the screen stays open,
                    // so the password can be entered again.
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                KJLoger.debug("------sendZhifu-errorNo:"+errorNo+"---sendZhifu-strMsg:"+strMsg);
                // Only a failed request, not a false flag, is recorded as a failed payment and
                // routed to PayResultActivity.
                JB_PayResult payResult= (JB_PayResult) APP.context.getData("PayResult");
                payResult.setResult(getString(R.string.pay_failure));
                APP.context.putData("PayResult", payResult);
                Intent intent=new Intent(JzPayActivity.this,PayResultActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Event(R.id.JzPayActivity_btn_SetPassWord)
    private void setpaypassword(View view){
     // This screen stays below the new one, so finishing the set-password screen returns here.
     Intent intent=new Intent(this,JzPaySetPasswordActivity.class);
     intent.putExtra("ticket",ticket);
     startActivity(intent);
    }
}
