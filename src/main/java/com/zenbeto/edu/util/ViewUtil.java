/*
 * Binds text and images to views: text views hide when given blank text, and image URLs load
 * through xUtils, optionally as a circle with a placeholder on failure.
 */
package com.zenbeto.edu.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.StringUtil;

import org.xutils.ImageManager;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ViewUtil {

	/**
	 * 根据传进来的 str 是否判断让 tv 显示或隐藏文字
	 */
	public static void autoDisplayTextView(TextView tv, String str) {
		if (StringUtil.isTrimEmpty(str)) {
			// GONE rather than INVISIBLE, so the empty view takes no layout space.
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(str);
			tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 把图片 url 绑定到 ImageView
	 */
	public static void bindImageView(ImageView imageView, String url) {
		bindImageView(imageView, url, false);
	}

	/**
	 * Built lazily on the first circular bind and reused for all later ones, so changes to the
	 * builder only take effect before that first call.
	 */
	private static ImageOptions circleOptions;
	/**
	 * 把图片 url 绑定到 ImageView
	 */
	public static void bindImageView(ImageView imageView, String url, boolean circle) {
		ImageManager imageManager = x.image();
		if (circle) {
			if (circleOptions == null) {
				circleOptions =
						new ImageOptions.Builder()
								.setCircular(circle)//设置圆形
								.setFailureDrawableId(R.drawable.headphoto_example)
								.build();
			}
			imageManager.bind(imageView, url, circleOptions);
		} else {
			// Non-circular images use the library's default options, so a failed load shows no
			// fallback drawable.
			x.image().bind(imageView, url);
		}
	}
}
