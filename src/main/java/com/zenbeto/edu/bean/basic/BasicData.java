/*
 * Carries one batch of shared lookup data in two parts: a Diqu list tagged with diquversion and a
 * Zidian list tagged with zidianversion. It has plain getters and setters only, and nothing checks
 * that a list matches its version.
 */
package com.zenbeto.edu.bean.basic;

import java.util.List;

//增量更新，主要是用于全局需要用到的内容，比如地区，字典数据
public class BasicData {
    private String diquversion;
    private List<Diqu> diqu;
    private String zidianversion;
    private List<Zidian> zidian;

    public String getDiquversion() {
        return diquversion;
    }

    public void setDiquversion(String diquversion) {
        this.diquversion = diquversion;
    }

    public List<Diqu> getDiqu() {
        return diqu;
    }

    public void setDiqu(List<Diqu> diqu) {
        this.diqu = diqu;
    }

    public String getZidianversion() {
        return zidianversion;
    }

    public void setZidianversion(String zidianversion) {
        this.zidianversion = zidianversion;
    }

    public List<Zidian> getZidian() {
        return zidian;
    }

    public void setZidian(List<Zidian> zidian) {
        this.zidian = zidian;
    }
}
