/*
 * Reads the file at the given path into a byte array sized from available() and returns it
 * Base64-encoded with Android's DEFAULT flags, which wrap lines.
 */
package com.zenbeto.edu.util;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;

public class Base64Util {

	/**
	 * 把文件转base64字符串
	 *
	 * @param filePath 文件路径
	 */
	public static String file2Base64(String filePath) {
		// Stays null when the path is null or an IOException occurs, so callers must handle a null
		// result.
		String base64Str = null;
		if (filePath != null) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(filePath);
				byte[] bytes = new byte[fis.available()];
				fis.read(bytes);
				base64Str = Base64.encodeToString(bytes, Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				System.gc();
			}

		}
		return base64Str;
	}

}
