/*
 * Holds the latest VersionInfo in a static cache backed by a single database row, and decides when
 * to show the update dialog or query the server. CheckVersionFragment feeds it server results
 * through setVersionInfo, and VersionInfoFragment reads them through getVersionInfo. startDownload
 * queues the APK and saves its id in preferences for InstallReceiver. The automatic check reuses
 * the stored info for six hours before asking the server again, and isShowed stops it once the
 * update dialog has appeared.
 */
package com.zenbeto.edu.me.settings.version;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zenbeto.edu.base.BaseDialogFragment;
import com.zenbeto.edu.util.DbUtil;
import com.zenbeto.edu.util.ToastUtil;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 版本管理类
 */

public class VersionManager {
    /**
     * 6 × 60 × 60 × 1000 = 21,600,000 ms, which is six hours.
     */
    private static final long UPDATE_RATE = 6 * 60 * 60 * 1000;//检查版本的间隔时间
    /**
     * InstallReceiver reads the saved download id under this preferences file and key.
     */
    public static final String DOWNLOAD_FILE = "DOWNLOAD_FILE";
    public static final String REQUEST_ID = "REQUEST_ID";
    private static VersionInfo versionInfo;
    static boolean isShowed;

    /**
     * Loads lazily. The first call reads the first VersionInfo row from the database and caches
     * it. On DbException the trace is printed and the cache stays null, so the next call tries
     * again.
     */
    public static VersionInfo getVersionInfo() {
        if (versionInfo == null) {
            try {
                DbManager dbManager = DbUtil.getDbManager();
                versionInfo = dbManager.findFirst(VersionInfo.class);
                return versionInfo;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return versionInfo;
    }

    /**
     * 设置版本信息
     *
     * @param versionInfo
     */
    public static void setVersionInfo(VersionInfo versionInfo) {
        // The cache is updated even if the database write below fails.
        VersionManager.versionInfo = versionInfo;
        try {
            // A fixed id of 1 makes replace overwrite the same row, so only one version record is
            // kept. The timestamp restarts the six-hour window.
            versionInfo.setId(1);
            versionInfo.setLastUpdateTime(System.currentTimeMillis());
            DbUtil.getDbManager().replace(versionInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示版本管理Dialog
     *
     * @param activity
     */
    public static void showVersionDialog(Activity activity) {
        CheckVersionFragment checkVersionFragment = new CheckVersionFragment();
        // CheckVersionFragment passes a result to notifyGetResult only when the server says this
        // version is current, which is the case this toast covers.
        checkVersionFragment.setOnDialogResultListener(new BaseDialogFragment.OnDialogResultListener<VersionInfo>() {
            @Override
            public void onDialogResult(VersionInfo result) {
                //当前版本已经是最新版本
                ToastUtil.showToast(R.string.hint_already_latest_version);
            }
        });
        checkVersionFragment.show(activity.getFragmentManager(), null);
    }

    /**
     * 显示版本管理Dialog(允许自己判断有无检测最新版本)
     *
     * @param activity
     */
    public static void showVersionDialogAllowJudge(Activity activity) {
        if (isShowed) {
            return;
        }
        //先去数据库查询
        VersionInfo versionInfo = getVersionInfo();
        if (versionInfo != null) {
            //判断有无超过6小时
            long lastUpdateTime = versionInfo.getLastUpdateTime();
            // Within the window the stored info decides. If it was checked 2 hours ago and is
            // outdated, the dialog appears; if it is current, nothing appears. If it was checked 7
            // hours ago, or nothing is stored, the method falls through to a server check.
            if (System.currentTimeMillis() - lastUpdateTime <= UPDATE_RATE) {
                //无超过6小时，判断版本号
                if (!versionInfo.isMyVersion()) {
                    //版本号不一致
                    VersionInfoFragment fragment = new VersionInfoFragment();
                    fragment.show(activity.getFragmentManager(), null);
                }
                return;
            }
        }
        //超过6小时
        CheckVersionFragment fragment = new CheckVersionFragment();
        fragment.show(activity.getFragmentManager(), null);
    }

    /**
     * 开始下载版本包
     *
     * @param downloadPath
     */
    public static void startDownload(String downloadPath) {
        final APP app = APP.context;
        DownloadManager manager = (DownloadManager) APP.context.getSystemService(Context.DOWNLOAD_SERVICE);
        final SharedPreferences preferences = app.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
        long id = preferences.getLong(REQUEST_ID, -1);
        if (id != -1) {
            //先移除之前的下载请求，以免同时发起多个下载请求
            manager.remove(id);
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadPath));
        // The file is saved as zj.apk in the public Downloads directory.
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, "zj.apk");
        request.setTitle(app.getString(R.string.downloading));
        long requestId = manager.enqueue(request);
        // commit writes the id synchronously, so InstallReceiver, reading the same file and key,
        // can find it once the download ends.
        preferences.edit().putLong(REQUEST_ID, requestId).commit();
    }
}
