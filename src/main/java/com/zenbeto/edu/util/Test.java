/*
 * Helpers that fetch a URL's text and build scaled video thumbnails. The two URL readers differ
 * only in charset and return whatever was read, or an empty string on failure. The thumbnail
 * methods return null when no frame can be produced.
 */
package com.zenbeto.edu.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

public class Test {
	public static String getURLContent(String usrstr) {
		Log.i("adsss", "usrstr==" + usrstr);
		// readLine drops line terminators, so the returned text is all lines joined with no
		// separators.
		StringBuffer sb = new StringBuffer();
		BufferedReader in = null;
		try {
			URL temp = new URL(usrstr);
			Log.i("adsss", "进来了0.1" + temp);
			in = new BufferedReader(new InputStreamReader(temp.openStream(), "gbk"));
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception ioe) {
			// Any failure, including a malformed URL, is swallowed and leaves whatever was
			// appended so far.
			ioe.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();

				} catch (IOException e) {
				}
			}
		}

		String str = sb.toString();
		System.out.println("1" + str);
		return sb.toString();
	}

	public static String getURLContent_8(String usrstr) {
		Log.i("adsss", "usrstr==" + usrstr);
		StringBuffer sb = new StringBuffer();
		BufferedReader in = null;
		try {
			URL temp = new URL(usrstr);
			Log.i("adsss", "进来了0.1" + temp);
			in = new BufferedReader(new InputStreamReader(temp.openStream(), "utf-8"));
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();

				} catch (IOException e) {
				}
			}
		}

		String str = sb.toString();
		System.out.println("1" + str);
		return sb.toString();
	}

	/**
	 * 根据视频的本地链接，获取视频缩略图
	 */
	public static Bitmap getVideoThumbnail(String filePath) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			//压缩重新调整大小为200*200
			bitmap = ThumbnailUtils.extractThumbnail(
					ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND), 200, 200);
		}

		catch (IllegalArgumentException ex) {
			ex.printStackTrace();

		}

		catch (RuntimeException ex) {
			ex.printStackTrace();
		}

		finally {
			try {

				retriever.release();

			} catch (Exception ex) {

				// Ignore failures while cleaning up.
				ex.printStackTrace();
			}
		}

		return bitmap;

	}

	/**
	 * 获取视频缩略图
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap bitmap = null;
		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (bitmap == null) {
			return null;
		}
		System.out.println("w" + bitmap.getWidth());
		System.out.println("h" + bitmap.getHeight());
		// OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap, so only the returned bitmap
		// stays usable.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * 根据文件路径获取当前视频的文件缩略图
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static Bitmap createVideoThumbnail(String filePath, int width, int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int kind = MediaStore.Video.Thumbnails.MICRO_KIND;
		try {
			if (Build.VERSION.SDK_INT >= 14) {
				// From API 14 the overload taking a headers map is used; the map is empty.
				retriever.setDataSource(filePath, new HashMap<String, String>());
			} else {
				retriever.setDataSource(filePath);
			}
			// With no time argument the retriever picks a representative frame of its own
			// choosing.
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			// Assume this is a corrupt video file
		} catch (RuntimeException ex) {
			// Assume this is a corrupt video file.
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
			}
		}
		// kind is fixed, and Video and Images MICRO_KIND share the same value, so this scales
		// whenever a frame was obtained.
		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
}
