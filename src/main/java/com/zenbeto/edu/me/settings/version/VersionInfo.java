/*
 * xUtils table row for the newest app version the server offers. The id is fixed and not
 * generated, so every instance writes to the same single row. lastUpdateTime records when the
 * version was last checked. isMyVersion compares the installed package's versionName with
 * VersionName.
 */
package com.zenbeto.edu.me.settings.version;

import android.content.pm.PackageManager;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.x;

/**
 * The latest app version the server offers (HuoquAPPVersion), kept in one row (id 1) with the
 * time it was last checked.
 */
@Table(name = "VersionInfo")
public class VersionInfo {
    /**
     * With autoGen false, the id set in code is kept. Every instance targets row 1 unless setId
     * changes it.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id = 1;

    @Column(name = "VersionName")
    private String VersionName;

    @Column(name = "Size")
    private String Size;

    @Column(name = "Remark")
    private String Remark;

    @Column(name = "DownloadPath")
    private String DownloadPath;

    @Column(name = "lastUpdateTime")
    private long lastUpdateTime;

    public void setId(int id) {
        this.id = id;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getSize() {
        return Size;
    }

    public String getRemark() {
        return Remark;
    }

    public String getDownloadPath() {
        return DownloadPath;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Whether the installed app already is this version.
     */
    public boolean isMyVersion() {
        try {
            String installed = x.app().getPackageManager().getPackageInfo(x.app().getPackageName(), 0).versionName;
            // This is exact string equality: "1.2" and "1.2.0" count as different, and a null
            // VersionName gives false.
            return installed != null && installed.equals(VersionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the version counts as not installed.
            return false;
        }
    }
}
