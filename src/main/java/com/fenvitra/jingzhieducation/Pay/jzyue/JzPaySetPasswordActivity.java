/*
 * Sets a new payment password that is confirmed by a code sent to the user's phone number. Tapping
 * the code label calls Fayanzhengma and starts the shared 60-second CountDownTimer, which shows
 * the seconds left and makes the label unclickable. A refused or failed code request cancels the
 * timer and restores the label. Submitting posts the hashed password and the typed code with the
 * user's ticket from APP. A true flag cancels the timer and closes the screen; onDestroy also
 * cancels the timer.
 */
package com.fenvitra.jingzhieducation.Pay.jzyue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.base.BaseActivity;
import com.zenbeto.edu.config.NetConfig;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.StringUtils;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置支付密码
 *
 */
@ContentView(R.layout.activity_setpaypassword)
public class JzPaySetPasswordActivity extends BaseActivity{
    @ViewInject(R.id.JzPaySetPasswordActivity_edt_PassWord)
    private EditText edt_PassWord;
    @ViewInject(R.id.JzPaySetPasswordActivity_edt_CAPTCHA)
    private EditText edt_CAPTCHA;
    @ViewInject(R.id.JzPaySetPasswordActivity_tv_CAPTCHA)
    private TextView tv_CAPTCHA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.pay_manage);
          //获取账号类型
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        StringUtils.toInt(sp.getString("userIdentity", ""));
    }

    @Event(R.id.JzPaySetPasswordActivity_btn_submit)
    private void commitdata(View v){
        // The password field is checked before the code field, so if both are empty only the
        // password hint appears.
        if ("".equals(edt_PassWord.getText().toString().trim())){
            showToast(R.string.pay_input_newpaypassword);
            return;
        }
        if ("".equals(edt_CAPTCHA.getText().toString().trim())){
            showToast(R.string.hint_input_identifying_code);
            return;
        }
         // Both callbacks dismiss this dialog.
         showProgressDialog();
        String url=NetConfig.XiugaiZhifumima;
        String mima=edt_PassWord.getText().toString().trim();
        Map<String,Object> map=new HashMap<>();
        // The password is sent only as its MD5.MD5_32Big output; the code is sent as typed, after
        // trimming.
        map.put("mima",MD5.MD5_32Big(mima));
        map.put("yanzhengma",edt_CAPTCHA.getText().toString().trim());
        HttpTools.jsonRequestPost(url, map,APP.context.getUser_2().getTicket(),false, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                dismissProgressDialog();
                Gson gson=new Gson();
                BaseJavaBean bean=gson.fromJson(response, BaseJavaBean.class);
                // The server's info text is shown in both cases; on a false flag the screen stays
                // open and any running countdown continues.
                showToast(bean.getInfo());
                if (bean.isBOOL()){
                    // Cancelling before finish stops further ticks from writing to the label of a
                    // closing screen.
                    timer.cancel();
                    finish();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissProgressDialog();
                Log.i("-------errorNo------",errorNo+"----"+strMsg);
                // After a network failure the label is reset at once, so a new code can be
                // requested without waiting out the countdown.
                tv_CAPTCHA.setText(R.string.get_identifying_code);
                tv_CAPTCHA.setClickable(true);
                timer.cancel();
                showToast(R.string.hint_net_error);
            }
        });

    }

    @Event(R.id.JzPaySetPasswordActivity_tv_CAPTCHA)
    private void countdown(View v){
         // The Fayanzhengma callbacks dismiss this dialog.
         showProgressDialog();
        //请求验证码
        Fayanzhengma();
        // The countdown starts as soon as the request is sent, without waiting for the reply; the
        // callbacks cancel it if no code was sent.
        timer.start();
    }
    public void Fayanzhengma(){
        String url=NetConfig.Fayanzhengma;
        Map<String,String> map=new HashMap<>();
        // The parameters are the type value "6" and the phone number of the user held in APP.
        map.put("yanzhengleixing","6");
        map.put("shoujihao", APP.context.getUser_2().getShoujihao());
        // Unlike the submit request, this overload is called without a ticket.
        HttpTools.jsonRequestPost(url,map, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                dismissProgressDialog();
                Gson gson=new Gson();
                BaseJavaBean bean=gson.fromJson(response,BaseJavaBean.class);
                // A false flag undoes the countdown so the user can ask again at once; the info
                // text is shown either way.
                if (!bean.isBOOL()) {
                    tv_CAPTCHA.setText("获取验证码");
                    tv_CAPTCHA.setClickable(true);
                    timer.cancel();

                }
                showToast(bean.getInfo());
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dismissProgressDialog();
                Log.i("-------errorNo------",errorNo+"----"+strMsg);
                tv_CAPTCHA.setText("获取验证码");
                tv_CAPTCHA.setClickable(true);
                timer.cancel();
                showToast("无网络连接，请确认后重新获取");
            }
        });
    }
    /**
     * 验证码60秒再重发
     */
    public CountDownTimer timer = new CountDownTimer(60000,1000) {
        public void onTick(long millisUntilFinished) {
            // The guard stops label updates once the activity is finishing; onFinish has no such
            // guard.
            if (!isFinishing()){
                tv_CAPTCHA.setText(millisUntilFinished / 1000 + "秒后重发");
                tv_CAPTCHA.setClickable(false);
            }
        }
        // When the full minute runs out, the label and its clickability are restored, the same as
        // on a failed request.
        public void onFinish() {
            tv_CAPTCHA.setText("获取验证码");
            tv_CAPTCHA.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled only when the screen goes, as in the other code screens: while it is paused the
        // countdown runs on, and onFinish puts the label and its clickability back.
        timer.cancel();
        super.onDestroy();
    }
}
