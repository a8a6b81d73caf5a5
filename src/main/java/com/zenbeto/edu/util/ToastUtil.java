/*
 * Shows short toasts on the application context from a string resource id, a char sequence or any
 * object's toString().
 */
package com.zenbeto.edu.util;

import android.widget.Toast;

import com.fenvitra.jingzhieducation.InitApp.APP;

public class ToastUtil {

	public static void showToast(final int id) {
		Toast.makeText(APP.context, id, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(final CharSequence info) {
		Toast.makeText(APP.context, info, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(final Object info) {
		// The String argument binds to the CharSequence overload, so this does not recurse; a null
		// info throws here.
		showToast(info.toString());
	}
}
