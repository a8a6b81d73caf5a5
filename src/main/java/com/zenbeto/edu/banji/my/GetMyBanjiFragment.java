/*
 * Loads the current user's MyBanji data. onCreate sends a GET to NetConfig.GetMyClassList with no
 * parameters and this fragment as callback. onSuccess parses the reply with Gson into
 * BaseHttpResult<MyBanji>. When isBOOL() is true the parsed result goes to notifyGetResult;
 * otherwise the server's info text is shown as a toast.
 */
package com.zenbeto.edu.banji.my;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;

public class GetMyBanjiFragment extends HttpBackgroudFragment<MyBanji> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpTool.get(NetConfig.GetMyClassList, null, this);
    }

    @Override
    public void onSuccess(String result) {
        System.out.println("我的班级--->" + result);
        BaseHttpResult<MyBanji> httpResult = new Gson().fromJson(result, new TypeToken<BaseHttpResult<MyBanji>>() {
        }.getType());
        if (httpResult.isBOOL()) {
            notifyGetResult(httpResult.getResult());
        } else {
            showToast(httpResult.getInfo());
        }
    }
}
