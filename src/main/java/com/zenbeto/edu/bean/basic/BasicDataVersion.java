/*
 * Persists the version string and a last-update timestamp for each of the two data sets, Diqu and
 * Zidian, through the xUtils database annotations. The timestamp fields are stored under different
 * column names, so queries must use lastUpdateDiquTime and lastUpdateZidianTime.
 */
package com.zenbeto.edu.bean.basic;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BasicDataVersion")
public class BasicDataVersion {
    @Column(name = "id", isId = true, autoGen = false)
    private int id = 1;

    @Column(name = "diquversion")
    private String diquversion;

    @Column(name = "lastUpdateDiquTime")
    private long diquLastUpdateTime;

    @Column(name = "zidianversion")
    private String zidianversion;

    @Column(name = "lastUpdateZidianTime")
    private long zidianLastUpdateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDiquversion() {
        return diquversion;
    }

    public void setDiquversion(String diquversion) {
        this.diquversion = diquversion;
    }

    public long getDiquLastUpdateTime() {
        return diquLastUpdateTime;
    }

    public void setDiquLastUpdateTime(long diquLastUpdateTime) {
        this.diquLastUpdateTime = diquLastUpdateTime;
    }

    public String getZidianversion() {
        return zidianversion;
    }

    public void setZidianversion(String zidianversion) {
        this.zidianversion = zidianversion;
    }

    public long getZidianLastUpdateTime() {
        return zidianLastUpdateTime;
    }

    public void setZidianLastUpdateTime(long zidianLastUpdateTime) {
        this.zidianLastUpdateTime = zidianLastUpdateTime;
    }
}
