/*
 * Converts between Android Bitmap objects and Base64 text: a bitmap is JPEG-encoded and then
 * Base64-encoded, and a Base64 string is decoded into bytes and then into a bitmap.
 */
package com.fenvitra.jingzhieducation.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * base64与Bitmap之间转化
 */
public class Base64Tools {


	/**
	 * 把Bitmap转换成Base64
	 */
	public static String bitmapToBase64(Bitmap bitmap) {

		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				// Quality 100 gives the largest JPEG, and JPEG has no alpha channel, so
				// transparency does not survive the round trip.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				// Closing a ByteArrayOutputStream has no effect, so its bytes are still readable
				// here; a null bitmap skips all of this and the method returns null.
				byte[] bitmapByte = baos.toByteArray();
				result = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;

	}

	/**
	 * 把Base64变成图片
	 */
	public static Bitmap base64ToBitmap(String imgString) {
		byte[] buffer = Base64.decode(imgString, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
	}
}
