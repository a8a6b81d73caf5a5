package com.zenbeto.edu.config;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * The one Qiniu configuration every UploadManager of the app uses. Like the API base in NetConfig it
 * comes from a system property: "qiniu.up" (host:port) sends uploads there over http; without it
 * the SDK's own upload hosts are used.
 */
public class UploadConfig {
	public static final Configuration CONFIG = build(System.getProperty("qiniu.up"));

	private static Configuration build(String upHost) {
		Configuration.Builder builder = new Configuration.Builder();
		if (upHost != null) {
			builder.zone(new FixedZone(new String[]{upHost})).useHttps(false);
		}
		return builder.build();
	}
}
