/*
 * Sends JSON POST requests through KJHttp, either building params from a JSON body plus a sign
 * header or passing caller-built params; results arrive only through the callback.
 */
package org.zenbeto.android.tools;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class EncryptHttpTools {

	public static void jsonRequest(String url, String json, String headers,
			final HttpCallBack httpCallBack) {
		final KJHttp kjh = new KJHttp();
		HttpParams params = new HttpParams();
		// The headers argument is used as the single sign header value.
		params.putHeaders("sign", headers);
		params.putJsonParams(json);
		kjh.jsonPost(url, params, httpCallBack);
	}

	public static void jsonRequest(String url, HttpParams params,
			final HttpCallBack httpCallBack) {
		final KJHttp kjh = new KJHttp();
		kjh.jsonPost(url, params, httpCallBack);
	}
}
