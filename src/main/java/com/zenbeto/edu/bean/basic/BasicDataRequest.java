package com.zenbeto.edu.bean.basic;

/**
 * One entry of "versionlist" in GetBasicData: which basic data ("zidian" or "diqu") and the
 * version stored locally, so the server can answer only what changed.
 */
public class BasicDataRequest {
    private String name;
    private String version;

    public BasicDataRequest(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
