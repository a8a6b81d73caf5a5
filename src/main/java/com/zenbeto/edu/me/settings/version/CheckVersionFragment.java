/*
 * Asks the server for the latest Android app version as soon as it is created, and on a successful
 * reply stores it through VersionManager. If the installed version differs it opens
 * VersionInfoFragment. If the version matches it reports the info through notifyGetResult, and a
 * failed reply shows the server's message.
 */
package com.zenbeto.edu.me.settings.version;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.HttpTool;

import java.util.HashMap;

/**
 * 检查版本更新的Fragment
 */

public class CheckVersionFragment extends HttpBackgroudFragment<VersionInfo> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, Object> map = new HashMap<>();
        map.put("apptype", "android");
        map.put("key", "YOUR_APP_KEY");
        HttpTool.get(NetConfig.HuoquAPPVersion, map, this);
    }

    @Override
    public void onSuccess(String result) {
        System.out.println("获取版本-->" + result);
        BaseHttpResult<VersionInfo> data = new Gson().fromJson(result, new TypeToken<BaseHttpResult<VersionInfo>>() {
        }.getType());
        if (data.isBOOL()) {
            VersionInfo versionInfo = data.getResult();
            // This must run before the dialog opens, because VersionInfoFragment reads the info
            // back from VersionManager in its onCreate. It also stamps the time that starts the
            // six-hour window.
            VersionManager.setVersionInfo(versionInfo);
            if (!versionInfo.isMyVersion()) {
                VersionInfoFragment versionInfoFragment = new VersionInfoFragment();
                versionInfoFragment.show(getFragmentManager(), null);
            } else {
                //已经是最新版本
                notifyGetResult(versionInfo);
            }
        } else {
            showToast(data.getInfo());
        }

    }
}
