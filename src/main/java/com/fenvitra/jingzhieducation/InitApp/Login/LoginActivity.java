/*
 * Signs a user in with phone number and password. The identity held in APP.context sets the
 * screen's label and picks which of three login URLs is used. The request carries the MD5-hashed
 * password, the registration id from UmengRegistrar and, when one is known, the last known
 * location. Location updates are registered in initData and onResume and removed in onPause, while
 * lastLocation itself is set only in initData. On success the returned user is stored in
 * APP.context and saved, the activity stack is finished, and the main screen for the identity
 * opens.
 */
package com.fenvitra.jingzhieducation.InitApp.Login;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;
import com.zenbeto.edu.util.ToastUtil;
import com.zenbeto.edu.util.XHttpCallBack;
import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Config.JavaBean.BaseJavaBean;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.Patriarch.PatriarchMainActivity;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.Student.StudentMainActivity;
import com.fenvitra.jingzhieducation.Teacher.TeacherMainActivity;
import com.fenvitra.jingzhieducation.util.MD5;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.KJActivityStack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 功能：登录界面
 *
 */
public class LoginActivity extends BaseActivity implements LocationListener
{
	private TextView Title_titleName;
	private TextView Title_right_tv;
	private ImageView Iv_userIdentity;//用户身份图标
	private TextView tv_userIdentity;//用户身份文本
	private EditText edt_phoneNumber;
	private EditText edt_PassWord;
	private Button btn_commit;

	private LocationManager locationManager;//定位管理器
	private String provider;// 位置提供器
	private Location lastLocation;//上一次位置信息

	@Override
	public void setRootView()
	{
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initData()
	{
		// 获取LocationManager实例
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria(); // 查询条件对象
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);// 设置粗略精度
		criteria.setPowerRequirement(Criteria.POWER_LOW);// 设置低耗电

		// With enabledOnly true, no enabled provider gives null here. The location calls below
		// then throw, the catch absorbs it, and lastLocation stays null; a missing permission is
		// absorbed the same way.
		this.provider = locationManager.getBestProvider(criteria, true); // 获取最佳位置提供器
		try
		{

			// 获取Location
			lastLocation = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, true));
			// 监视地理位置变化
			locationManager.requestLocationUpdates(provider, 5 * 1000, 2, this);//5秒更新一次
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * 初始化组件
	 */
	@Override
	public void initWidget()
	{
		super.initWidget();
		Title_titleName = (TextView) findViewById(R.id.tvTitle);
		Title_right_tv = (TextView) findViewById(R.id.Title_right_tv);
		Title_right_tv.setText(R.string.register);
		Title_right_tv.setVisibility(View.VISIBLE);
		Iv_userIdentity = (ImageView) findViewById(R.id.LoginActivity_Iv_userIdentity);
		tv_userIdentity = (TextView) findViewById(R.id.LoginActivity_tv_userIdentity);
		edt_phoneNumber = (EditText) findViewById(R.id.LoginActivity_edt_phoneNumber);
		edt_PassWord = (EditText) findViewById(R.id.LoginActivity_edt_PassWord);
		btn_commit = (Button) findViewById(R.id.LoginActivity_btn_commit);
		findViewById(R.id.titleLeft).setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		findViewById(R.id.LoginActivity_tv_forgetpassword).setOnClickListener(this);
		Title_right_tv.setOnClickListener(this);
		findViewById(R.id.RegisterActivity_tv_Agreement).setOnClickListener(this);
		setViewInfo();
	}

	/**
	 * 恢复显示时重新监听位置变化

	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// Registered again on each resume because onPause removes the listener.
			locationManager.requestLocationUpdates(provider, 5 * 1000, 2, this);//最短间隔5秒，距离2米再更新
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
	}

	/**
	 * 进入非显示状态
	 */
	@Override
	protected void onPause()
	{
		super.onPause(); // Always call the superclass method first
		try
		{
			//注销该类中的位置监听
			locationManager.removeUpdates(this);

		}
		catch (Exception e)
		{

			e.printStackTrace();
		}

	}

	/**
	 * 设置界面信息

	 */
	public void setViewInfo()
	{
		Title_titleName.setText(R.string.user_login);
		// If the identity matches none of the three UserManager constants, the icon and label keep
		// the layout's defaults.
		switch (APP.context.getUser_2().getUserIdentity())
		{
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
	public void widgetClick(View v)
	{
		super.widgetClick(v);
		switch (v.getId())
		{
		case R.id.titleLeft://界面返回
			finish();
			break;
		case R.id.LoginActivity_btn_commit://登录

			setLoginData();
			break;
		case R.id.LoginActivity_tv_forgetpassword://跳转到忘记密码界面
		{
			// The incoming intent is retargeted with setClass, so its extras are passed on to the
			// opened screen.
			Intent intent = getIntent();
			intent.setClass(aty, ForgetPasswordActivity.class);
			showActivity(aty, intent);
			break;
		}

		case R.id.RegisterActivity_tv_Agreement://服务协议跳转
		{
			Intent intent = getIntent();
			intent.setClass(aty, JZServiceAgreementActivity.class);
			showActivity(aty, intent);
			break;
		}
		case R.id.Title_right_tv://跳转到注册界面
		{
			Intent intent = getIntent();
			intent.setClass(aty, RegisterActivity.class);
			showActivity(aty, intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 跳转主页面
	 */
	public void skipMainActivity()
	{
		// Every activity tracked by KJActivityStack is finished before the identity's main screen
		// is opened.
		KJActivityStack.create().finishAllActivity();
		KJLoger.debug("-----"+APP.context.getUser_2().getUserIdentity());
		// An identity outside the three constants opens no main screen.
		switch (APP.context.getUser_2().getUserIdentity())
		{
		case UserManager.STUDENT:
			skipActivity(aty, StudentMainActivity.class);
			break;
		case UserManager.TEACHER:
			skipActivity(aty, TeacherMainActivity.class);
			break;
		case UserManager.PARENT:
			skipActivity(aty, PatriarchMainActivity.class);
			break;
		}
	}

	/**
	 * 设置登录数据
	 */
	public void setLoginData()
	{
		if (!StringUtils.isPhone(edt_phoneNumber.getText().toString().trim()))
		{ //验证手机号
			ToastUtil.showToast(R.string.hint_invalid_phone);
			return;
		}
		// The password is checked untrimmed against a minimum of 6 characters; an empty field
		// fails too, since its length is 0.
		if ((edt_PassWord.getText().toString().length() < 6))
		{//验证密码
			ToastUtil.showToast(R.string.hint_invalid_password);
			return;
		}
		sendLogin();
	}

	/**
	 * 提交发送服务器
	 */
	public void sendLogin()
	{
		String url = "";
		// For an identity outside the three constants, url stays as the empty string set above.
		switch (APP.context.getUser_2().getUserIdentity())
		{
		case UserManager.STUDENT://学生登录
			url = NetConfig.Denglu_Student;
			break;
		case UserManager.TEACHER://老师登录
			url = NetConfig.Denglu_Teacher;
			break;
		case UserManager.PARENT://家长登录
			url = NetConfig.Denglu_Family;
			break;
		default:
			break;
		}

		String device_token = UmengRegistrar.getRegistrationId(this);

		String shoujihao = edt_phoneNumber.getText().toString().trim();
		String mima = edt_PassWord.getText().toString();
		Map<String, String> map = new HashMap<String, String>();
		map.put("shoujihao", shoujihao);
		map.put("mima", MD5.MD5_32Big(mima));
		// xitong is sent as the fixed value "2".
		map.put("xitong", "2");
		map.put("shibiema", device_token);

		// lng and lat are added only when a last known location was found, each as its decimal
		// string.
		if (lastLocation != null)
		{
			map.put("lng",  lastLocation.getLongitude() + "");
			map.put("lat", lastLocation.getLatitude() + "");
		}

		// onStarted shows the wait dialog; onSuccess and onError both dismiss it.
		HttpTool.post(url, map, new XHttpCallBack()
		{
			@Override
			public void onStarted()
			{
				shoWaitDialog();
			}

			@Override
			public void onSuccess(String result)
			{
				Log.e("--", "---result=" + result);
				Gson gson = new Gson();
				BaseJavaBean javaBean = gson.fromJson(result, BaseJavaBean.class);
				if (javaBean.isBOOL())//成功
				{

					// The response's result field is parsed again with the same Gson into
					// UserManager. It is stored and saved before skipMainActivity runs, which
					// reads the identity back from APP.context.
					UserManager manager = gson.fromJson(javaBean.getResult(), UserManager.class);
					APP.context.setUser(manager);
					APP.context.saveUser();
					skipMainActivity();

				}
				else
					ViewInject.toast(javaBean.getInfo());
				// Runs after either branch, so the dialog is dismissed even after the main screen
				// has been opened.
				dismissWaitDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				super.onError(ex, isOnCallback);
				dismissWaitDialog();
				ToastUtil.showToast(R.string.hint_net_error);
			}
		});
	}

	/**
	 * Starts the login screen from any context with a fresh intent that carries no extras.
	 */
	public static void startLogin(Context context)
	{
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 位置已改变 activity
	 *
	 * @param location Location
	 */
	@Override
	public void onLocationChanged(Location location)
	{

	}

	/**
	 * 定位状态改变，activity
	 *
	 * @param provider String
	 * @param status   int
	 * @param extras   Bundle
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{

	}

	/**
	 * 一个设置可用，activity
	 *
	 * @param provider String
	 */
	@Override
	public void onProviderEnabled(String provider)
	{

	}

	/**
	 * 一个设置不可用，activity
	 *
	 * @param provider String
	 */
	@Override
	public void onProviderDisabled(String provider)
	{

	}

}
