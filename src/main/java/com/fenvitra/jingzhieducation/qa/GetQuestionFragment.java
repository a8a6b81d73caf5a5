/*
 * Runs one GET request in the background and hands the parsed list of JB_WenDaData to
 * notifyGetResult. setRequestParams must be called before the fragment is created, because
 * onCreate sends the request at once with the stored URL and parameters.
 */
package com.fenvitra.jingzhieducation.qa;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_WenDaData;

import java.util.HashMap;
import java.util.List;

/**
 * 类名称 ： GetQuestionFragment
 * 类简述 ： 获取答疑问题
 */
public class GetQuestionFragment extends HttpBackgroudFragment<List<JB_WenDaData>> {

    private String url;
    private HashMap<String, Object> map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes itself as the callback, so the response arrives in onSuccess.
        HttpTool.get(url, map, GetQuestionFragment.this);
    }

    @Override
    public void onSuccess(String result) {
    	System.out.println("获取问答-->result"+result);
        // The body must be a bare JSON array of question objects.
        List<JB_WenDaData> data = new Gson().fromJson(result, new TypeToken<List<JB_WenDaData>>() {
        }.getType());
        notifyGetResult(data);
    }

    public void setRequestParams(String url, HashMap<String, Object> map) {
        this.url = url;
        this.map = map;
    }

}
