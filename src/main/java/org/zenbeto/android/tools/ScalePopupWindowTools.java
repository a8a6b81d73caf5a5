/*
 * Shows a content view in a centered, focusable popup and dims the host activity's window while it
 * is open. showpopupwindow first lowers the window alpha to bgAlpha, then builds a new
 * PopupWindow; the inner dismiss listener sets the alpha back to 1 when the popup closes. The size
 * defaults to the full display. setPopSize and setBgAlpha only take effect on later
 * showpopupwindow calls, and dismiss closes the most recently shown popup if there is one.
 */
package org.zenbeto.android.tools;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

public class ScalePopupWindowTools {
	private Activity activity;
	private int popW;
	private int popH;
	private PopupWindow popup;
	private float bgAlpha = 0.5f;

	public ScalePopupWindowTools(Activity activity) {
		this.activity = activity;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The defaults fill the screen, so a 1080x1920 display gives a 1080x1920 popup until
		// setPopSize is called.
		this.popW = dm.widthPixels;
		this.popH = dm.heightPixels;
	}

	public void setPopSize(int popW, int popH) {
		this.popW = popW;
		this.popH = popH;
	}

	public void showpopupwindow(View contentView) {
		backgroundAlpha();
		popup = new PopupWindow(contentView, popW, popH, false);
		popup.setOnDismissListener(new poponDismissListener());
		BitmapDrawable drawable = new BitmapDrawable();
		popup.setBackgroundDrawable(drawable);
		popup.setFocusable(true);
		popup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}

	/**
	 * 设置背景颜色变化
	 */
	public void backgroundAlpha() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		activity.getWindow().setAttributes(lp);
	}

	public float getBgAlpha() {
		return bgAlpha;
	}

	/**
	 * 设置背景透明度，0.0~1.0
	 */
	public void setBgAlpha(float bgAlpha) {
		this.bgAlpha = bgAlpha;
	}

	class poponDismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {
			// Restore full opacity while keeping the value from setBgAlpha for later shows.
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 1f;
			activity.getWindow().setAttributes(lp);
		}
	}

	public void dismiss() {
		if (popup != null) {
			popup.dismiss();
		}
	}

}
