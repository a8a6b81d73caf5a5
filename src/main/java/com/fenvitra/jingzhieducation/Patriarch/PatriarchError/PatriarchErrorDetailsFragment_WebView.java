/*
 * Shows the wrong-question detail screen: it inflates the shared all_webview layout and, each time
 * it resumes, asks the hosting BaseActivity to hide its tab bar.
 */
package com.fenvitra.jingzhieducation.Patriarch.PatriarchError;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvitra.jingzhieducation.Base.BaseActivity;
import com.fenvitra.jingzhieducation.Base.BaseBackfragment;
import com.fenvitra.jingzhieducation.R;

/**
 * @fileName PatriarchErrorDetailsFragment_WebView.java
 * @Description 错题详情
 */
public class PatriarchErrorDetailsFragment_WebView extends BaseBackfragment {

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View view = inflater.inflate(R.layout.all_webview, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) getActivity()).hideTab();
	}

	@Override
	public boolean onBackPressed() {
		// Always reports the back press as not handled, since this screen keeps no page history of
		// its own to step through.
		return false;
	}

}
