/*
 * Reacts to a broadcast by checking the download whose id VersionManager saved. A failed download
 * is removed and its id forgotten, a successful one is handed to the package installer, and any
 * other status is left alone. The stored id decides which download is checked, not any id carried
 * by the intent.
 */
package com.zenbeto.edu.me.settings.version;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.fenvitra.jingzhieducation.InitApp.APP;

/**
 * 监听APK下载完成广播
 */

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = APP.context.getSharedPreferences(VersionManager.DOWNLOAD_FILE, Context.MODE_PRIVATE);
        long id = preferences.getLong(VersionManager.REQUEST_ID, -1);
        // With no saved id there is no download to check.
        if (id == -1) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query q = new DownloadManager.Query();
        q.setFilterById(id);
        Cursor c = manager.query(q);
        // The system has no row for this id, so the stale id is dropped.
        if (!c.moveToFirst()) {
            c.close();
            preferences.edit().remove(VersionManager.REQUEST_ID).commit();
            return;
        }
        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
        c.close();
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                manager.remove(id);
                preferences.edit().remove(VersionManager.REQUEST_ID).commit();
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                Uri uri = manager.getUriForDownloadedFile(id);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's context.
                // The read grant lets the installer open the downloaded file's content URI.
                context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                break;
        }
    }
}
