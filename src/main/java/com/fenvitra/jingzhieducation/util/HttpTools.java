/*
 * Sends signed HTTP requests through KJHttp. Each method takes the current Unix time in whole
 * seconds and joins it with a fixed access id into the string access_id=, id, timestamp=, seconds.
 * It passes that string through MD5.MD5_32Big and sends the result as the sign header, next to a
 * timestamp header; the ticket overloads also add a ticket header. The POST overloads serialize a
 * map into a JSON body, while the GET overloads send the caller's HttpParams. Every caller
 * callback is wrapped in MyCallBack before KJHttp receives it.
 */
package com.fenvitra.jingzhieducation.util;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.KJLoger;

public class HttpTools {

    /**
     * 带缓存的json请求  post
     */
    public static void jsonRequestPost(String url, Map<String,String> map, boolean cacheflag, HttpCallBack mCallBack ){


        // Each map entry becomes a field of the JSON body; an empty map yields the body {}.
        JSONObject json = new JSONObject(map);

        // Dividing milliseconds by 1000 truncates to whole seconds, so 5,999 ms gives "5". This
        // one string goes into both the signed text and the timestamp header.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // No separator is placed between the id and "timestamp="; this exact concatenation is what
        // gets hashed.
        String Signstr="access_id="+"YOUR_ACCESS_ID"+"timestamp="+timestamp;

        Signstr = MD5.MD5_32Big(Signstr);

        Log.i("-------Signstr----后--",Signstr);

        Log.i("-------timestamp------", timestamp);
        String jsonStr=json.toString();
        Log.i("-------json------", json.toString());
        KJHttp kjh = new KJHttp();
        HttpParams params = new HttpParams();
        params.putHeaders("sign", Signstr);
        params.putHeaders("timestamp", timestamp);

        // The JSON text is sent as the request body, not as form fields.
        params.putJsonParams(jsonStr);
        // cacheflag is passed to KJHttp's jsonPost as its cache switch.
        kjh.jsonPost(url,params,cacheflag,new MyCallBack(mCallBack));

    }

    /**
     * 不带缓存的post提交
     */
    public static void jsonRequestPost(String url, Map<String,String> map, HttpCallBack mCallBack ){

        JSONObject json = new JSONObject(map);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String Signstr="access_id="+"YOUR_ACCESS_ID"+"timestamp="+timestamp;
        Signstr = MD5.MD5_32Big(Signstr);

        Log.i("-------Signstr----后--",Signstr);

        Log.i("-------timestamp------", timestamp);

        String jsonStr=json.toString();
        Log.i("-------json------", json.toString());

        KJHttp kjh = new KJHttp();
        HttpParams params = new HttpParams();
        params.putHeaders("sign", Signstr);
        params.putHeaders("timestamp", timestamp);

        params.putJsonParams(jsonStr);
        // The same signing as the cached overload, but this calls jsonPost without a cache flag.
        kjh.jsonPost(url,params,new MyCallBack(mCallBack));

    }

    /**
     * The map holds Object values, so numbers, lists or nested maps can go into the JSON body; the
     * ticket goes in its own header.
     */
    public static void jsonRequestPost(String url, Map<String,Object> map, String ticket, boolean cacheflag, HttpCallBack mCallBack ){


        JSONObject json = new JSONObject(map);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String Signstr="access_id="+"YOUR_ACCESS_ID"+"timestamp="+timestamp;



        KJHttp kjh = new KJHttp();
        HttpParams params = new HttpParams();
        // The sign is hashed here from Signstr; the debug lines below hash it again only for
        // display.
        params.putHeaders("sign", MD5.MD5_32Big(Signstr));
        params.putHeaders("timestamp",timestamp);
        params.putHeaders("ticket",ticket);





        KJLoger.debug("url---post-----"+url);
        KJLoger.debug("sign--------"+ MD5.MD5_32Big(Signstr));
        KJLoger.debug("timestamp--------"+ String.valueOf(System.currentTimeMillis() / 1000L));
        KJLoger.debug("ticket--------"+ticket);
        KJLoger.debug("json--------"+json.toString());

        params.putJsonParams(json.toString());
        kjh.jsonPost(url,params,cacheflag,new MyCallBack(mCallBack));

    }

    public static void jsonRequestPost(String url, Map<String,Object> map, String ticket, HttpCallBack mCallBack ){

        JSONObject json = new JSONObject(map);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String Signstr="access_id="+"YOUR_ACCESS_ID"+"timestamp="+timestamp;
        KJLoger.debug("-------json------", json.toString());

        KJHttp kjh = new KJHttp();
        HttpParams params = new HttpParams();
        params.putHeaders("sign", MD5.MD5_32Big(Signstr));
        params.putHeaders("timestamp", timestamp);


        KJLoger.debug("sign--------"+ MD5.MD5_32Big(Signstr));
        KJLoger.debug("timestamp--------"+ String.valueOf(System.currentTimeMillis() / 1000L));
        KJLoger.debug("ticket--------"+ticket);
        params.putHeaders("ticket",ticket);
        params.putJsonParams(json.toString());


        kjh.jsonPost(url,params,new MyCallBack(mCallBack));

    }



    /**
     * Adds the sign, timestamp and ticket headers to the caller's own HttpParams object, whose
     * contents supply the request parameters.
     */
    public static void jsonRequestGet(String url, HttpParams params,String ticket,boolean cacheflag, HttpCallBack mCallBack){

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String Signstr="access_id="+"YOUR_ACCESS_ID"+"timestamp="+timestamp;


        KJHttp kjh = new KJHttp();
        params.putHeaders("sign", MD5.MD5_32Big(Signstr));
        params.putHeaders("timestamp",timestamp);
        params.putHeaders("ticket",ticket);
        KJLoger.debug("url-->"+url+"   params-->"+params.getUrlParams());
        kjh.get(url,params,cacheflag,new MyCallBack(mCallBack));

        KJLoger.debug("url---"+url);
        KJLoger.debug("sign---"+ MD5.MD5_32Big(Signstr));
        KJLoger.debug("timestamp---"+ String.valueOf(System.currentTimeMillis() / 1000L));
        KJLoger.debug("ticket---"+ticket);
    }

    public static void jsonRequestGet(String url, HttpParams params,String ticket,HttpCallBack mCallBack){
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String Signstr="access_id="+"YOUR_ACCESS_ID"+"timestamp="+timestamp;


        KJHttp kjh = new KJHttp();
        params.putHeaders("sign", MD5.MD5_32Big(Signstr));
        params.putHeaders("timestamp",timestamp);
        params.putHeaders("ticket",ticket);
        // The same as the cached GET, but this calls KJHttp.get without a cache flag.
        kjh.get(url,params,new MyCallBack(mCallBack));
    }


}
