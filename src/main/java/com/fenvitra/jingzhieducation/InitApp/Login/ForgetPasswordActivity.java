/*
 * Lets a user reset a forgotten password by phone number. The screen shows the identity held by
 * APP.context. The code button checks the phone number, asks the server for a code and starts a
 * 60-second countdown. The submit button checks phone, password and code, then posts them with the
 * password hashed by MD5.MD5_32Big. The shared timer field ties the code request to the button:
 * ticks disable it, and a failed or unsuccessful code request cancels the timer and re-enables the
 * button at once. A successful reset replaces this screen with LoginActivity, and onDestroy
 * cancels the timer.
 */
package com.fenvitra.jingzhieducation.InitApp.Login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.HttpTools;
import com.fenvitra.jingzhieducation.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 功能：忘记密码界面
 *
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnTouchListener {
    private TextView Title_titleName;
    private TextView Title_right_tv;
    private ImageView Iv_userIdentity;//用户身份图标
    private TextView tv_userIdentity;//用户身份文本
    private EditText edt_phoneNumber;
    private EditText edt_PassWord;
    private EditText edt_VCode;
    private Button btn_GetVCode;
    private ImageView Iv_ShowPassWord;//是否显示密码

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forgetpassword);
    }

    /**
     * 初始化组件
      */

    @Override
    public void initWidget() {
        super.initWidget();
        Title_titleName = (TextView) findViewById(R.id.tvTitle);
        Title_right_tv = (TextView) findViewById(R.id.Title_right_tv);
        Title_right_tv.setText(R.string.login);
        Title_right_tv.setVisibility(View.VISIBLE);
        Iv_userIdentity = (ImageView) findViewById(R.id.ForgetPasswordActivity_Iv_userIdentity);
        Iv_ShowPassWord = (ImageView) findViewById(R.id.ForgetPasswordActivity_Iv_ShowPassWord);
        tv_userIdentity = (TextView) findViewById(R.id.ForgetPasswordActivity_tv_userIdentity);
        edt_phoneNumber = (EditText) findViewById(R.id.ForgetPasswordActivity_edt_phoneNumber);
        edt_PassWord = (EditText) findViewById(R.id.ForgetPasswordActivity_edt_PassWord);
        edt_VCode = (EditText) findViewById(R.id.ForgetPasswordActivity_edt_VCode);
        btn_GetVCode = (Button) findViewById(R.id.ForgetPasswordActivity_btn_GetVCode);
        // Each clickable view registers the activity as its listener, and widgetClick tells them
        // apart by id.
        findViewById(R.id.titleLeft).setOnClickListener(this);
        findViewById(R.id.ForgetPasswordActivity_btn_commit).setOnClickListener(this);
        findViewById(R.id.ForgetPasswordActivity_tv_Agreement).setOnClickListener(this);
        btn_GetVCode.setOnClickListener(this);
        // The eye icon uses a touch listener rather than a click listener, so the password stays
        // visible only while the finger is down.
        Iv_ShowPassWord.setOnTouchListener(this);
        Title_right_tv.setOnClickListener(this);
        // Must run after the lookups above, because it writes into the views they found.
        setViewInfo();
    }

    /**
     * 设置界面信息
     */
    public void setViewInfo() {
        Title_titleName.setText(R.string.get_back_password);
        // If the identity matches none of the three UserManager constants, the icon and label keep
        // whatever the layout gives them.
        switch (APP.context.getUser_2().getUserIdentity()) {
            case UserManager.STUDENT:
                Iv_userIdentity.setBackgroundResource(R.drawable.ic_student);
                tv_userIdentity.setText(R.string.i_am_student);
                break;
            case UserManager.TEACHER:
                Iv_userIdentity.setBackgroundResource(R.drawable.ic_teacher);
                tv_userIdentity.setText(R.string.i_am_teacher);
                break;
            case UserManager.PARENT:
                Iv_userIdentity.setBackgroundResource(R.drawable.ic_parents);
                tv_userIdentity.setText(R.string.i_am_parent);
                break;

        }
    }

    /**
     * 点击监听

     */
    @Override
    public void widgetClick(View v) {
        // The incoming intent is reused for navigation; setClass only changes its target, so any
        // extras it carried go on to the next screen.
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.titleLeft://界面返回

                finish();
                break;
            case R.id.ForgetPasswordActivity_btn_GetVCode://点击获取验证码

                // CountDown checks the phone number itself before any request or countdown starts.
                CountDown();
                break;
            case R.id.ForgetPasswordActivity_btn_commit://提交

                setNewPasswordData();
                break;
            case R.id.ForgetPasswordActivity_tv_Agreement:

                intent.setClass(aty, JZServiceAgreementActivity.class);
                showActivity(aty, intent);
                break;
            case R.id.Title_right_tv:
                // Opened with showActivity, while a successful reset goes through skipActivity in
                // skipMainActivity.
                intent.setClass(aty, LoginActivity.class);
                showActivity(aty, intent);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到登录界面

     */
    public void skipMainActivity() {
        // Opens LoginActivity with the reused incoming intent; it is called only from the reset
        // request's success callback.
        Intent intent = getIntent();
        intent.setClass(aty, LoginActivity.class);
        skipActivity(aty, intent);
    }

    /**
     * 动态 切换是否隐藏密码
     *
     * @param v     View
     * @param event MotionEvent
     * @return true
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.ForgetPasswordActivity_Iv_ShowPassWord) {
            // Press shows the password in plain text and release masks it again, so the password
            // is visible only while the icon is held.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //显示密码
                edt_PassWord.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                Iv_ShowPassWord.setImageResource(R.drawable.ic_register_showpassword_true);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //隐藏密码
                edt_PassWord.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                Iv_ShowPassWord.setImageResource(R.drawable.ic_register_showpassword_false);
            }
            edt_PassWord.postInvalidate();
            //切换后将EditView光标定位到末尾
            CharSequence charSequence = edt_PassWord.getText();
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        }
        // Returning true for ACTION_DOWN is what makes the view deliver the later ACTION_UP here;
        // without it the password would never be masked again.
        return true;
    }

    /**
     * 设置新密码
     */
    public void setNewPasswordData() {
        // The phone number is trimmed before StringUtils.isPhone checks it, and the same trimmed
        // value is what gets sent.
        if (!StringUtils.isPhone(edt_phoneNumber.getText().toString().trim())) {//验证手机号
            ToastUtil.showToast(R.string.hint_invalid_phone);
            return;
        }
        // The password is not trimmed, so spaces count toward the minimum of 6 characters: "abc"
        // is rejected and "abc   " passes.
        if ((edt_PassWord.getText().toString() == null) || (edt_PassWord.getText().toString().equals("")) ||

                (edt_PassWord.getText().toString().length() < 6)) {//验证密码
            ToastUtil.showToast(R.string.hint_invalid_password);
            return;
        }
        // The code must be exactly 6 characters: "12345" and "1234567" are both rejected.
        if ((edt_VCode.getText().toString() == null) || (edt_VCode.getText().toString()
                .equals("")) || (edt_VCode.getText().toString().length() != 6)) {//验证验证码
            ToastUtil.showToast(R.string.hint_invalid_identifying_code);
            return;
        }
        sendNewPassword();
    }

    /**
     * 提交发送服务器
     */
    private void sendNewPassword() {
        String shoujihao = edt_phoneNumber.getText().toString().trim();
        // The password is kept untrimmed, unlike phone and code, so the hash matches exactly what
        // was typed.
        String mima = edt_PassWord.getText().toString();
        String yanzhengma = edt_VCode.getText().toString().trim();
        Map<String, String> map = new HashMap<String, String>();
        map.put("shoujihao",shoujihao);
        map.put("xinmima",MD5.MD5_32Big(mima));
        map.put("yanzhengma",yanzhengma);
        // The identity is turned into its decimal string by concatenation.
        map.put("yonghuleixing", APP.context.getUser_2().getUserIdentity() + "");
        // onPreStart shows the wait dialog, and both onSuccess and onFailure hide it.
        HttpTools.jsonRequestPost(NetConfig.WangjiMima, map, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Dialog_Wait.hide();
                BaseJavaBean javaBean = new Gson().fromJson(response, BaseJavaBean.class);
                // The server's info text is shown whatever the outcome; only isBOOL true moves on
                // to the login screen.
                ViewInject.toast(javaBean.getInfo());
                if (javaBean.isBOOL())//成功
                    skipMainActivity();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.hide();
                Log.i("-------errorNo------", errorNo + "----" + strMsg);
                ToastUtil.showToast(R.string.hint_net_error);
            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                shoWaitDialog();
            }
        });
    }

    //验证码读秒
    public CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks are skipped once the activity is finishing, so the button is not touched while
            // the screen closes.
            if(!isFinishing()) {
                btn_GetVCode.setText(millisUntilFinished / 1000 + "秒后重发");
                btn_GetVCode.setClickable(false);
            }
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again after a full countdown.
            btn_GetVCode.setText(R.string.get_identifying_code);
            btn_GetVCode.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no later tick or finish updates views of a
        // destroyed screen.
        timer.cancel();
        super.onDestroy();
    }

    public void CountDown() {
        if (!StringUtils.isPhone(edt_phoneNumber.getText().toString().trim())) {//验证手机号
            ToastUtil.showToast(R.string.hint_invalid_phone);
            return;
        }
        Fayanzhengma();
        // The countdown starts as soon as the request is sent, not when the server answers; the
        // callbacks below stop it if the request fails.
        timer.start();
    }

    public void Fayanzhengma() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("shoujihao",edt_phoneNumber.getText().toString().trim());
        // yanzhengleixing is sent as the fixed value "2".
        map.put("yanzhengleixing", "2");
        HttpTools.jsonRequestPost(NetConfig.Fayanzhengma, map, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Dialog_Wait.hide();
                Gson gson = new Gson();
                BaseJavaBean javaBean = gson.fromJson(response, BaseJavaBean.class);
                // CountDownTimer.cancel does not call onFinish, so the button label and
                // clickability are restored here by hand.
                if (!javaBean.isBOOL()) {//不成功
                    btn_GetVCode.setText(R.string.get_identifying_code);
                    btn_GetVCode.setClickable(true);
                    timer.cancel();
                }
                ViewInject.toast(javaBean.getInfo());
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Dialog_Wait.hide();
                Log.i("-------errorNo------", errorNo + "----" + strMsg);
                // A network failure also resets the button and stops the countdown, so the user
                // can ask for a code again at once.
                btn_GetVCode.setText(R.string.get_identifying_code);
                btn_GetVCode.setClickable(true);
                timer.cancel();
                ToastUtil.showToast(R.string.hint_net_error);

            }

            @Override
            public void onPreStart() {
                super.onPreStart();
                shoWaitDialog();
            }
        });
    }

}
