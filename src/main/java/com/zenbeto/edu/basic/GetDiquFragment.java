/*
 * Loads region (Diqu) records for one Remark value, using a local database as a cache of the
 * server's basic data. onCreate reads the stored version record. If more than six hours have
 * passed since the last update, it posts the cached version to the server; otherwise it queries
 * the database and dismisses at once. A successful reply with a non-empty list replaces the cached
 * table, stamps the new version and time, and returns the list filtered to the Remark. An empty
 * list, a missing result, a false flag or a network error all fall back to the database query, and
 * every path hands its list to notifyGetResult.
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
import com.zenbeto.edu.bean.basic.Diqu;
import com.zenbeto.edu.bean.http.BaseHttpResult;
import com.zenbeto.edu.config.NetConfig;
import com.zenbeto.edu.util.DbUtil;
import com.zenbeto.edu.util.HttpTool;
import com.fenvitra.jingzhieducation.setSystem.SystemTool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class GetDiquFragment extends HttpBackgroudFragment<List<Diqu>> {
    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours; the int arithmetic fits without
     * overflow.
     */
    private static final long UPDATE_RATE = 6 * 60 * 60 * 1000;

    public static GetDiquFragment newInstance(BaseDialogFragment.OnDialogResultListener<List<Diqu>> listener, int remark) {
        GetDiquFragment fragment = new GetDiquFragment();
        fragment.remark = remark;
        fragment.setOnDialogResultListener(listener);
        return fragment;
    }


    /**
     * Version and last-update time of the cached basic data. init reads them and saveVersion
     * rewrites them.
     */
    private BasicDataVersion dataVersion;
    private DbManager dbManager;
    /**
     * Only records whose Remark equals this value are returned, both from the database and after a
     * download.
     */
    private int remark;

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

    public void setRemark(int remark) {
        this.remark = remark;
    }

    private void init() {
        dbManager = DbUtil.getBasicDataDbManager();
        try {
            dataVersion = dbManager.findFirst(BasicDataVersion.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A missing or unreadable version record is replaced by a new object, so needUpdate and
        // getFromNet never see null.
        if (dataVersion == null) {
            dataVersion = new BasicDataVersion();
        }
    }

    private void getFromNet() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lang", SystemTool.isChinese() ? "zh_cn" : "en");
        // Only the diqu table is requested, tagged with the locally cached version.
        map.put("versionlist", new BasicDataRequest[]{
                new BasicDataRequest("diqu", dataVersion.getDiquversion())
        });


        HttpTool.post(NetConfig.GetBasicData, map, this);
    }

    @Override
    public void onSuccess(String result) {
        System.out.println("diqu-->" + result);
        BaseHttpResult<BasicData> data = null;
        data = new Gson().fromJson(result, new TypeToken<BaseHttpResult<BasicData>>() {
        }.getType());
        if (data.isBOOL()) {
            BasicData basicData = data.getResult();
            if (basicData == null) {
                getFromDB();
            } else {
                List<Diqu> diquList = basicData.getDiqu();
                if (diquList != null && diquList.size() > 0) {
                    // save must run before filter, because filter removes non-matching entries
                    // from this same list. In the reverse order only one Remark's records would be
                    // cached.
                    save(basicData.getDiquversion(), diquList);
                    filter(diquList);
                } else {
                    // An empty list still records the version and time, so for the next six hours
                    // data is read from the database without asking the server.
                    saveVersion(basicData.getDiquversion());
                    getFromDB();
                }
            }
        } else {
            getFromDB();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Cached data is delivered before the parent's error handling runs.
        getFromDB();
        super.onError(ex, isOnCallback);
    }

    private void getFromDB() {
        try {
            notifyGetResult(dbManager.selector(Diqu.class).where("Remark", "=", remark).findAll());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private boolean needUpdate() {
        // For example, a last update seven hours ago gives 25,200,000 ms, which is more than
        // 21,600,000, so the server is asked; five hours ago gives 18,000,000, so the database is
        // read.
        return System.currentTimeMillis() - dataVersion.getDiquLastUpdateTime() > UPDATE_RATE;
    }

    private void save(String version, List<Diqu> list) {
        try {
            // All existing rows are deleted before the full list is saved, so the table mirrors
            // the latest download. The version is stamped only if both calls succeed.
            dbManager.delete(Diqu.class);
            dbManager.save(list);
            saveVersion(version);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void saveVersion(String version) {
        dataVersion.setDiquversion(version);
        dataVersion.setDiquLastUpdateTime(System.currentTimeMillis());
        try {
            // replace inserts the version row or overwrites it, so findFirst in init reads the
            // updated values next time.
            dbManager.replace(dataVersion);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void filter(List<Diqu> list) {
        // Iterator.remove edits the list in place; removing through the list inside a for-each
        // loop would throw ConcurrentModificationException.
        Iterator<Diqu> i = list.iterator();
        while (i.hasNext()) {
            Diqu diqu = i.next();
            if (diqu.getRemark() != remark) {
                i.remove();
            }
        }
        notifyGetResult(list);
    }
}
