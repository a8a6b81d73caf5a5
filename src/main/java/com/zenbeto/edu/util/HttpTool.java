/*
 * Builds signed xUtils HTTP requests and sends them as GET with query parameters or POST with a
 * Gson JSON body. Both paths first call getRequestParams, which adds the sign and timestamp
 * headers, the user ticket when present and the connect timeout.
 */
package com.zenbeto.edu.util;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.util.StringUtil;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpTool {

    /**
     * Connect timeout in milliseconds applied to every request.
     */
    private static int DEFAULT_TIME_OUT = 8000;

    private static final String ACCESS_ID = "YOUR_ACCESS_ID";

    @SuppressLint("DefaultLocale")
    private static RequestParams getRequestParams(String url) {
        // Seconds since the epoch; the same value is sent as a header and folded into the sign, so
        // both must match.
        long timestamp = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams(url);

        // Sign is the uppercase MD5 hex of "access_id=" + ACCESS_ID + "timestamp=" + timestamp
        // with no separator. For timestamp T, the hashed text ends in "timestamp=T".
        params.addHeader("sign", MD5.md5("access_id=" + ACCESS_ID + "timestamp=" + timestamp).toUpperCase());
        params.addHeader("timestamp", timestamp+"");
        String token =  APP.context.getUser_2().getTicket();
        //有的时候登陆 token 有可能是空的
        if (!StringUtil.isTrimEmpty(token)){
            // Sent only when the ticket is non-blank, so requests made before login go out without
            // it.
            params.addHeader("ticket", token);
        }
        params.setConnectTimeout(DEFAULT_TIME_OUT);
        System.out.println("sign-->" + MD5.md5("access_id=" + ACCESS_ID + "timestamp=" + timestamp).toUpperCase());
        System.out.println("timestamp-->" + timestamp);
        return params;
    }


    public static Callback.Cancelable get(String url, Map<String, ?> params, Callback.CommonCallback<String> commonCallback) {
        RequestParams requestParams = getRequestParams(url);
        if (params != null) {
            for (Map.Entry<String, ?> v : params.entrySet()) {
                // Each value becomes a query parameter via toString(), so a null value in the map
                // throws before the request is sent.
                requestParams.addQueryStringParameter(v.getKey(), v.getValue().toString());
            }
        }
        System.out.println("url-->" + requestParams.getUri());
        System.out.println("params-->" + params);
        return x.http().get(requestParams, commonCallback);
    }

    public static Callback.Cancelable post(String url, Object params, Callback.CommonCallback<String> commonCallback) {
        RequestParams requestParams = getRequestParams(url);
        // The whole params object is serialized by Gson and sent as the JSON request body instead
        // of form fields.
        requestParams.setAsJsonContent(true);
        String json = new Gson().toJson(params);
        requestParams.setBodyContent(json);
        System.out.println("url-->" + requestParams.getUri());
        System.out.println("json-->" + json);
        return x.http().post(requestParams, commonCallback);
    }
}
