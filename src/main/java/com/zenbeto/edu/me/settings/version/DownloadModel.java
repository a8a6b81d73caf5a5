/*
 * Starts an APK download through the system DownloadManager, cancelling the request whose id was
 * saved by an earlier call before enqueuing the new one and saving its id.
 */
package com.zenbeto.edu.me.settings.version;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;

/**
 * 下载的Model
 */

public class DownloadModel {
    private static final String DOWNLOAD_FILE = "DOWNLOAD_FILE";
    private static final String REQUEST_ID = "REQUEST_ID";
    private APP mApplication;
    private DownloadManager manager;
    /**
     * The preferences file and key strings match VersionManager's, so both read and replace the
     * same stored request id.
     */
    private SharedPreferences preferences;

    public DownloadModel() {
        mApplication = APP.context;
        manager = (DownloadManager) mApplication.getSystemService(Context.DOWNLOAD_SERVICE);
        preferences = mApplication.getSharedPreferences(DOWNLOAD_FILE, Context.MODE_PRIVATE);
    }

    public void startDownload(String url) {
        long id = preferences.getLong(REQUEST_ID, -1);
        if (id != -1) {
            manager.remove(id);
        }
        doDownload(url);
    }

    private void doDownload(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The file lands as zj.apk in a DOWNLOAD_FILE folder of external public storage.
        request.setDestinationInExternalPublicDir(DOWNLOAD_FILE, "zj.apk");
        request.setTitle(mApplication.getString(R.string.downloading));
        long requestId = manager.enqueue(request);
        // commit writes synchronously, so the new id is stored before this method returns.
        preferences.edit().putLong(REQUEST_ID, requestId).commit();
    }
}
