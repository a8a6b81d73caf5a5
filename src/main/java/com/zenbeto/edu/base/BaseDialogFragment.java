/*
 * Base dialog that inflates its view once through xUtils injection and reuses it. Every resume
 * sizes the window to the screen width minus a 30 dp margin on each side. A result goes to an
 * optional listener and then closes the dialog. As an xUtils request callback, the error, cancel
 * and finish callbacks all dismiss it.
 */
package com.zenbeto.edu.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenvitra.jingzhieducation.InitApp.APP;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.x;

public class BaseDialogFragment<T> extends DialogFragment implements Callback.ProgressCallback<String>{
	/**getDialog.setCancelable 默认是true意味着用户点击外部或按手机back键能取消dialog导致业务中断
	 *在请求网络时如果要屏蔽掉用户的操作，一是setCancelable设为false二是透明度设为true也就是dialog周围是黑色透明的不能点击
	 *透明后setCancelable即使设为true也没有用，OnTouchListener监听屏幕夺状态
	 *setOnKeyListener为手机按键监听，可作处理
	 */
	protected APP mApplication=APP.context;
	protected View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is injected only the first time, so onViewInjected runs once even if the view
		// is requested again.
		if(rootView==null){
			rootView = x.view().inject(this, inflater, container);
			onViewInjected();
		}
		return rootView;
	}
	/**
	 * View注入后回调,在onCreateDialog()回调中还未经过注入,\dialog.findViewById空指针
	 */
	protected void onViewInjected() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		rootView = view;
	}
	
	protected int getHorizontalMargin() {
		return DensityUtil.dip2px(30);
	}
	protected int getWidth(){
		// A screen 1080 px wide at density 3 gives dip2px(30) = 90, so the width is 1080 - 180 =
		// 900 px.
		return mApplication.getScreenWidth()-getHorizontalMargin()*2;
	}
	protected int getHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a subclass's width and height apply each time the dialog
		// returns to the front.
		getDialog().getWindow().setLayout(getWidth(), getHeight());
	}

	public void showToast(String text) {
		Toast.makeText(APP.context, text, Toast.LENGTH_SHORT).show();
	}
	public void showToast(int resId) {
		Toast.makeText(APP.context, resId, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Detaching the kept view from its old parent lets onCreateView return it again
			// without it having two parents.
			if(rootView!=null){
				ViewGroup parent=(ViewGroup) rootView.getParent();
				if(parent!=null){
					parent.removeView(rootView);
				}
			}
		} catch (Exception e) {  }
	}
	
	/**
	 * 回调结果类型
	 * @param <T>
	 */
	public interface OnDialogResultListener<T> {
		void onDialogResult(T result);
	}
	private OnDialogResultListener<T> mListener;
	/**设置结果监听事件*/
	public void setOnDialogResultListener(OnDialogResultListener<T> listener) {
		this.mListener=listener;
	}
	
	/**通知结果*/
	protected void notifyGetResult(T t){
		// The listener is optional, but the dialog is dismissed either way.
		if(mListener!=null){
			mListener.onDialogResult(t);
		}
		dismiss();
	}
	@Override
	public void dismiss() {
		try {
			// Any exception here is ignored, so the repeated dismiss from onError and then
			// onFinished cannot throw.
			super.dismiss();
		} catch (Exception e) { }
	}
	
	@Override
	public void onWaiting() {
	}
	@Override
	public void onStarted() {
	}
	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
	}
	@Override
	public void onSuccess(String result) {
	}
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		dismiss();
		// The toast shows the exception and this dialog's class name.
		showToast("请求出错-->"+ex+"\n"+getClass().getName());
	}
	@Override
	public void onCancelled(Callback.CancelledException cex) {
		dismiss();
	}
	@Override
	public void onFinished() {
		dismiss();
	}
}
