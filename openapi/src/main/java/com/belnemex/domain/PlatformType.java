/*
 * Serializable bean naming an external platform and the base URL used to reach it.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 平台类型
 */
public class PlatformType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String platformName;
    /**
     * The sync tests set this to a stub server URL, and the vehicle sync then reads that
     * platform's account and vehicles from there.
     */
    private String platformUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public void setPlatformUrl(String platformUrl) {
        this.platformUrl = platformUrl;
    }
}
