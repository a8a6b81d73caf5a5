/*
 * Background request that fetches recommended keywords for one keyword type, optionally narrowed
 * by grade and subject dictionary entries, and passes the parsed list to the listener set in
 * newInstance. The request is sent in onCreate. Both the success and error callbacks end by
 * calling notifyGetResult.
 */
package com.zenbeto.edu.keywords;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.bean.Keywords;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐关键字获取
 */
public class GetKeywordsFragment extends HttpBackgroudFragment<List<Keywords>> {
    /* 推荐关键字类型 */
    private int type;
    /* 搜索相关字典 */
    private Zidian[] zidians;
    /* 推荐关键字集合 */
    private List<Keywords> list;

    /**
     * The dictionaries array may be empty or hold null entries; onCreate skips both cases.
     */
    public static GetKeywordsFragment newInstance(int type, BaseDialogFragment.OnDialogResultListener<List<Keywords>> listener, Zidian... zidians) {
        GetKeywordsFragment fragment = new GetKeywordsFragment();
        fragment.type = type;
        fragment.setOnDialogResultListener(listener);
        fragment.zidians = zidians;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 发送请求：type */
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        if (!(zidians == null || zidians.length == 0)) {
            for (Zidian zidian : zidians) {
                if (zidian != null) {
                    // Only types 2 and 7 become request parameters. If two entries share a type,
                    // HashMap.put keeps the later value.
                    switch (zidian.getType()) {
                        /* 年级 */
                        case 2:
                            map.put("nianji", zidian.getValue());
                            break;
                        /* 科目 */
                        case 7:
                            map.put("kemu", zidian.getValue());
                            break;
                    }
                }
            }
        }
        // Success and error callbacks come back to this fragment's onSuccess and onError.
        HttpTool.get(NetConfig.GetKeyWordList, map, this);
    }

    @Override
    public void onSuccess(String result) {
        /* 解析结果集：List<Keywords> */
        System.out.println("关键字-->"+result);
        // The TypeToken keeps the generic type, so Gson parses list elements as Keywords rather
        // than maps.
        BaseHttpResult<List<Keywords>> httpResult = new Gson().fromJson(result, new TypeToken<BaseHttpResult<List<Keywords>>>() {
        }.getType());
        notifyGetResult(httpResult.getResult());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // list is never assigned in this class, so on failure the listener receives null.
        // KeywordSearchFragment treats null as having no keywords.
        super.onError(ex, isOnCallback);
        /* 请求失败时也通知结果 */
        notifyGetResult(list);
    }
}
