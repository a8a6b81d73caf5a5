package com.zenbeto.edu.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.fenvitra.jingzhieducation.R;

import org.xutils.common.Callback;

public class HttpBackgroudFragment<T> extends BaseDialogFragment<T> implements Callback.ProgressCallback<String>{
	private ProgressDialog mProgressDialog;
	private String message;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default text is used only if setMessage ran before onCreate. setMessage(int) needs
		// the fragment attached, because it calls getString.
		if(message==null){
			setMessage(R.string.hint_loading);
		}
		// Not cancellable, so back or an outside tap cannot close the dialog mid-request.
		setCancelable(false);
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mProgressDialog=new ProgressDialog(getActivity(), getTheme());
		mProgressDialog.setMessage(message);
		return mProgressDialog;
	}
	/**
	 * Changes the content displayed to the message passed in by <code>resId</code>.
	 * @param resId The resource identifier of the string that should be displayed in the Dialog.
	 */
	public void setMessage(int resId){
		setMessage(getString(resId));
	}
	/**
	 * Changes the content displayed to the message passed in by <code>message</code>.
	 * @param message The string that should be displayed in the Dialog.
	 */
	public void setMessage(String message){
		this.message=message;
		// Before the dialog exists, the text is only stored, and onCreateDialog applies it.
		if(mProgressDialog!=null)
			mProgressDialog.setMessage(message);
	}
	
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// The caller's callback runs before the base class dismisses the dialog and shows the
		// toast.
		if(errorCallback!=null){
			errorCallback.onError(ex, isOnCallback);
		}
		super.onError(ex, isOnCallback);
		
	}
	/**错误回调，在onError()前*/
	public interface OnErrorCallback{
		void onError(Throwable ex, boolean isOnCallback);
	}
	private OnErrorCallback errorCallback;
	/**设置错误回调监听事件*/
	public void setOnErrorCallback(OnErrorCallback callback) {
		this.errorCallback=callback;
	}
}
