/*
 * Static helpers that load a remote image into a view through KJBitmap, showing a placeholder
 * drawable while loading or when loading fails.
 */
package com.fenvitra.jingzhieducation.Student.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenvitra.jingzhieducation.R;

import org.kymjs.kjframe.KJBitmap;

public class ViewFactory {
	public static ImageView getImageView(Context context, String url, int width, int height) {
		// The view_banner layout's root must be an ImageView, since it is cast directly; the image
		// is requested at the given width and height.
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
		KJBitmap kjmap = new KJBitmap();
		kjmap.display(imageView, url, width, height,R.drawable.ic_nophoto);
		return imageView;
	}
	public static void getImageView(Context context,View imageView, String url) {
		KJBitmap kjmap = new KJBitmap();
		kjmap.displayLoadAndErrorBitmap(imageView,url,R.drawable.ic_nophoto,R.drawable.ic_nophoto);
	}
	/**
	 * Uses the head-photo drawable as both loading and error placeholder.
	 */
	public static void getHeadImageView(Context context,View imageView, String url) {
		KJBitmap kjmap = new KJBitmap();
		kjmap.displayLoadAndErrorBitmap(imageView,url,R.drawable.headphoto_example,R.drawable.headphoto_example);
	}
}
