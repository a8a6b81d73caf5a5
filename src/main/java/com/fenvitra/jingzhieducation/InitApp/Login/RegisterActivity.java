/*
 * Registration screen that checks a phone number, password and verification code, then posts them
 * to the register endpoint and moves to LoginActivity when the server accepts. initWidget binds
 * the views and hands clicks to widgetClick, which sends each button to its own path. The code
 * button runs CountDown, which sends the code request and starts the shared 60-second timer. The
 * submit button runs setRegisterData, which validates and then calls sendRegister. The timer field
 * is shared by the send-code callbacks, which cancel it when the server refuses or the request
 * fails, and by onDestroy.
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

public class RegisterActivity extends BaseActivity implements View.OnTouchListener {

	private TextView Title_titleName, Title_right_tv,tv_userIdentity;//标题,标题右侧TextView,显示身份的TextView
	private ImageView Iv_userIdentity, Iv_ShowPassWord;//身份,显示密码
	private EditText edt_phoneNumber, edt_PassWord, edt_VCode;//电话，密码，验证码
	private Button btn_GetVCode;//获取验证码

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_register);
	}

	
	
	@Override
	public void initWidget() {
		super.initWidget();
		Title_titleName = (TextView) findViewById(R.id.tvTitle);
		Title_right_tv = (TextView) findViewById(R.id.Title_right_tv);
		// The right-hand title text is the login link; widgetClick sends it to skipMainActivity.
		Title_right_tv.setText(R.string.login);
		Title_right_tv.setVisibility(View.VISIBLE);

		Iv_userIdentity = (ImageView) findViewById(R.id.RegisterActivity_Iv_userIdentity);
		Iv_ShowPassWord = (ImageView) findViewById(R.id.RegisterActivity_Iv_ShowPassWord);
		tv_userIdentity = (TextView) findViewById(R.id.RegisterActivity_tv_userIdentity);
		edt_phoneNumber = (EditText) findViewById(R.id.RegisterActivity_edt_phoneNumber);
		edt_PassWord = (EditText) findViewById(R.id.RegisterActivity_edt_PassWord);
		edt_VCode = (EditText) findViewById(R.id.RegisterActivity_edt_VCode);
		btn_GetVCode = (Button) findViewById(R.id.RegisterActivity_btn_GetVCode);
		// Each id given this listener is a case in widgetClick; the eye icon gets a touch listener
		// instead so that press and release can be handled apart.
		findViewById(R.id.titleLeft).setOnClickListener(this);
		findViewById(R.id.RegisterActivity_btn_commit).setOnClickListener(this);
		findViewById(R.id.RegisterActivity_tv_Agreement).setOnClickListener(this);
		btn_GetVCode.setOnClickListener(this);
		Iv_ShowPassWord.setOnTouchListener(this);
		Title_right_tv.setOnClickListener(this);
		// Runs last because it writes into the views found above.
		setViewInfo();

	}

	/**
	 * 设置页面数据
	 */
	public void setViewInfo() {
		Title_titleName.setText(R.string.register_user);
		// Identity comes from the app-wide user object; any value other than the three constants
		// leaves the icon and text as the layout set them.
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

		default:
			break;
		}

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeft:
			finish();
			break;
		
		case R.id.RegisterActivity_tv_Agreement:
			/*服务协议界面*/
			Intent intent = getIntent();
			intent.setClass(aty, JZServiceAgreementActivity.class);
			showActivity(aty, intent);
		    break;
		case R.id.RegisterActivity_btn_GetVCode:
			//设置验证码按钮计时器
			CountDown();
			break;
		case R.id.RegisterActivity_btn_commit:
			/*提交注册*/
			setRegisterData();
			break;
		case R.id.Title_right_tv:
			/*跳转登录界面*/
			skipMainActivity();
		}
	}
    /**
     * 发送验证码并开始倒计时
     */
	public void CountDown() {
		// An invalid number only shows a toast, so neither the request nor the countdown starts.
		if (StringUtils.isPhone(edt_phoneNumber.getText().toString().trim())) {
			Fayanzhengma();
			// The timer starts as soon as the request is sent, not on its reply; Fayanzhengma
			// cancels it and re-enables the button if the send fails or is refused.
			timer.start();
		} else {
			// 显示文本
			ToastUtil.showToast(R.string.hint_invalid_phone);
		}
	}
	public  void skipMainActivity(){
		// Same Intent reuse as the agreement link, so extras reach LoginActivity.
		Intent intent=getIntent();
		intent.setClass(aty, LoginActivity.class);
		skipActivity(aty, intent);
	
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only press and release change the state: holding the icon shows the password as plain
		// text, and lifting the finger masks it again.
		if (v.getId() == R.id.RegisterActivity_Iv_ShowPassWord) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				edt_PassWord
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				Iv_ShowPassWord
						.setImageResource(R.drawable.ic_register_showpassword_true);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				edt_PassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
				Iv_ShowPassWord.setImageResource(R.drawable.ic_register_showpassword_false);
			}
			edt_PassWord.postInvalidate();
			// Puts the cursor back at the end of the text after the display method changes.
			CharSequence charSequence = edt_PassWord.getText();
			if (charSequence instanceof Spannable) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
		}
		// Returns true for every event so the view keeps getting the events that follow the press,
		// including the release.
		return true;
	}

	
	/**
	 *	校验输入后发送注册请求
	 */
	
	public void setRegisterData(){
		// Checks run in order (phone, then password of at least 6 characters, then a code of
		// exactly 6 characters), and the first one that fails shows a toast and stops; for example
		// a password "12345" fails and "123456" passes.
		if (StringUtils.isPhone(edt_phoneNumber.getText().toString().trim())) {
			if (edt_PassWord.getText().toString() == null || edt_PassWord.getText().toString().equals("")||edt_PassWord.getText().toString().length() < 6) {
				ToastUtil.showToast(R.string.hint_invalid_identifying_code);
			}else if(edt_VCode.getText().toString() == null || edt_VCode.getText().toString().equals("")||edt_VCode.getText().toString().length() != 6){
				ToastUtil.showToast(R.string.hint_invalid_identifying_code);
			}else {
				sendRegister();
			}

		} else {
			// 显示文本
			ToastUtil.showToast(R.string.hint_invalid_phone);
		}
		

	}
	public void sendRegister() {
		// Phone and code are trimmed, but the password is taken as typed and only its
		// MD5.MD5_32Big result goes into the request.
		String shoujihao = edt_phoneNumber.getText().toString().trim();
		String mima = edt_PassWord.getText().toString();
		String yanzhengma = edt_VCode.getText().toString().trim();
		Map<String, String> map = new HashMap<String, String>();
		map.put("shoujihao", shoujihao);
		map.put("mima",MD5.MD5_32Big(mima) );
		map.put("yanzhengma", yanzhengma);
		// The identity number becomes a string, such as an int 2 becoming "2".
		map.put("zhuceleixing",APP.context.getUser_2().getUserIdentity()+"");
		Log.i("-------NetConfig.ZhuCe------", NetConfig.ZhuCe);
		// onPreStart shows the wait dialog, and both the success and failure callbacks hide it.
		HttpTools.jsonRequestPost(NetConfig.ZhuCe, map, new HttpCallBack() {
			public void onSuccess(String t) {
				super.onSuccess(t);
				Dialog_Wait.hide();
				Log.i("-------onSuccess------", t);
				Gson gson = new Gson();
				// The server's info text is shown on any reply, but only a true isBOOL leaves for
				// the login screen.
				BaseJavaBean javaBean = gson.fromJson(t, BaseJavaBean.class);
				ViewInject.toast(javaBean.getInfo());
				if (javaBean.isBOOL()) {
					skipMainActivity();					
				}
				
			}
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.hide();
				ToastUtil.showToast(R.string.hint_net_error);
			}

			public void onPreStart() {
				super.onPreStart();
				shoWaitDialog();
			}
		});
	}

	/*
	 * 发验证码
	 */
	public void Fayanzhengma() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("shoujihao", edt_phoneNumber.getText().toString().trim());
		map.put("yanzhengleixing", 3 + "");
		Log.i("-------NetConfig.Fayanzhengma------", NetConfig.Fayanzhengma);
		HttpTools.jsonRequestPost(NetConfig.Fayanzhengma, map, new HttpCallBack() {
			public void onSuccess(String t) {
				super.onSuccess(t);
				Dialog_Wait.hide();
				Gson gson = new Gson();
				BaseJavaBean javaBean = gson.fromJson(t, BaseJavaBean.class);
				// On a refused send, the button label and click are restored and the countdown
				// stops, so another code can be asked for at once; an accepted send leaves the
				// countdown running.
				if (!javaBean.isBOOL()) {
					btn_GetVCode.setText(R.string.get_identifying_code);
					btn_GetVCode.setClickable(true);
					timer.cancel();
				}
				ViewInject.toast(javaBean.getInfo());
			}

			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Dialog_Wait.hide();
				btn_GetVCode.setText(R.string.get_identifying_code);
				btn_GetVCode.setClickable(true);
				timer.cancel();
				ToastUtil.showToast(R.string.hint_net_error);
			}

			public void onPreStart() {
				super.onPreStart();
				shoWaitDialog();
			}
		});
	}

	
	/**
	 * 验证码的计时器
	 */
	@Override
	public void onDestroy() {
		// Cancelled before teardown so no later tick writes to the button of a finished activity.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Counts 60000 ms in 1000 ms steps; the label uses whole seconds, so 45300 ms left shows as 45
	 * by integer division.
	 */
	public CountDownTimer timer = new CountDownTimer(60000, 1000) {
		public void onTick(long millisUntilFinished) {
			// Skips label updates once the activity is finishing.
			if (!isFinishing()) {
				btn_GetVCode.setText(millisUntilFinished / 1000 + "秒后重发");
				btn_GetVCode.setClickable(false);
			}
		}

		// When the count ends, the original label and clickability come back.
		public void onFinish() {
			btn_GetVCode.setText(R.string.get_identifying_code);
			btn_GetVCode.setClickable(true);
		}
	};
}
