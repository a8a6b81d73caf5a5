/*
 * Loads dictionary (Zidian) entries for one or more type codes and groups them by type into a
 * ZidianSplit, using the local database as a six-hour cache of the server's basic data. onCreate
 * either posts the cached zidian version to the server or reads the database and dismisses. A
 * non-empty download replaces the table, records the version and time, and is grouped by the
 * requested types. Other replies and errors fall back to a database query over the same types, and
 * every path hands its split to notifyGetResult.
 */
package com.zenbeto.edu.basic;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.base.HttpBackgroudFragment;
import com.zenbeto.edu.bean.basic.BasicData;
import com.zenbeto.edu.bean.basic.BasicDataRequest;
import com.zenbeto.edu.bean.basic.BasicDataVersion;
import com.zenbeto.edu.bean.basic.Zidian;
import com.zenbeto.edu.bean.basic.ZidianSplit;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.DbUtil;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.setSystem.SystemTool;

import java.util.HashMap;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class GetZidianFragment extends HttpBackgroudFragment<ZidianSplit> {
    private static final long UPDATE_RATE = 6 * 60 * 60 * 1000;

    /**
     * The type codes come in as varargs; they select and group entries in both getFromDB and
     * filter.
     */
    public static GetZidianFragment newInstance(BaseDialogFragment.OnDialogResultListener<ZidianSplit> listener, int... types) {
        GetZidianFragment fragment = new GetZidianFragment();
        fragment.types = types;
        fragment.setOnDialogResultListener(listener);
        return fragment;
    }

    private BasicDataVersion dataVersion;
    private DbManager dbManager;
    private int[] types;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        if (needUpdate()) {
            getFromNet();
        } else {
            getFromDB();
            dismiss();
        }
    }

    private void init() {
        dbManager = DbUtil.getBasicDataDbManager();
        try {
            dataVersion = dbManager.findFirst(BasicDataVersion.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (dataVersion == null) {
            dataVersion = new BasicDataVersion();
        }
    }

    private void getFromNet() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lang", SystemTool.isChinese() ? "zh_cn" : "en");
        map.put("versionlist", new BasicDataRequest[]{
                new BasicDataRequest("zidian", dataVersion.getZidianversion())
        });

        HttpTool.post(NetConfig.GetBasicData, map, this);
    }

    @Override
    public void onSuccess(String result) {
        System.out.println("zidianresult-->" + result);
        BaseHttpResult<BasicData> data = null;
        data = new Gson().fromJson(result, new TypeToken<BaseHttpResult<BasicData>>() {
        }.getType());
        if (data.isBOOL()) {
            BasicData basicData = data.getResult();
            if (basicData == null) {
                getFromDB();
            } else {
                List<Zidian> zidianList = basicData.getZidian();
                if (zidianList != null && zidianList.size() > 0) {
                    save(basicData.getZidianversion(), zidianList);
                    filter(zidianList);
                } else {
                    // An empty download still stamps the version and time, which defers the next
                    // server request for six hours.
                    saveVersion(basicData.getZidianversion());
                    getFromDB();
                }
            }
        } else {
            getFromDB();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Cached entries are delivered before the parent's error handling runs.
        getFromDB();
        super.onError(ex, isOnCallback);
    }

    private void getFromDB() {
        try {
            // The in clause matches any of the requested types in one query.
            List<Zidian> list = dbManager.selector(Zidian.class).where("Type", "in", types).findAll();
            ZidianSplit split = new ZidianSplit();
            // With a single type, the whole list is handed to split.set for that type. With
            // several types, each entry is added to the group for its own type through split.get.
            if (types.length == 1) {
                split.set(types[0], list);
            } else {
                for (Zidian zidian : list) {
                    split.get(zidian.getType()).add(zidian);
                }
            }
            notifyGetResult(split);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private boolean needUpdate() {
        // This is the same six-hour test as for regions, but it reads the zidian timestamp, so the
        // two caches expire separately while sharing one version record.
        return System.currentTimeMillis() - dataVersion.getZidianLastUpdateTime() > UPDATE_RATE;
    }

    private void save(String version, List<Zidian> list) {
        try {
            // The whole table is dropped before the downloaded list is saved, and the version is
            // stamped only if both calls succeed.
            dbManager.dropTable(Zidian.class);
            dbManager.save(list);
            saveVersion(version);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void saveVersion(String version) {
        dataVersion.setZidianversion(version);
        dataVersion.setZidianLastUpdateTime(System.currentTimeMillis());
        try {
            dbManager.replace(dataVersion);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * This builds a new split instead of editing the list, so the list just saved stays whole, and
     * entries of unrequested types are skipped. For example, types {1, 3} and entries of types 1,
     * 2 and 3 give groups 1 and 3, with type 2 left out.
     */
    private void filter(List<Zidian> list) {
        ZidianSplit split = new ZidianSplit();
        for (Zidian zidian : list) {
            for (int type : types) {
                // break stops at the first match, so a type listed twice in types still adds each
                // entry only once.
                if (zidian.getType() == type) {
                    split.get(type).add(zidian);
                    break;
                }
            }
        }
        notifyGetResult(split);
    }
}
