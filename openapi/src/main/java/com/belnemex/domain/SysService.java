/*
 * Serializable bean for one entry of the open service catalogue, read from the SysService table.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 开放服务
 */
public class SysService implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String serviceName;
    private String serviceCode;
    /**
     * The URL path of the service, such as /v/location, the same form of path used by gear
     * services, quota rows and call logs.
     */
    private String serviceUrl;
    private String platformType;
    /**
     * Boxed, so a catalogue row without limits yields null; the catalogue test reads a stored 100
     * back as "quotaMax":100 in the JSON.
     */
    private Integer quotaMax;
    private Integer concurrentMax;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public Integer getQuotaMax() {
        return quotaMax;
    }

    public void setQuotaMax(Integer quotaMax) {
        this.quotaMax = quotaMax;
    }

    public Integer getConcurrentMax() {
        return concurrentMax;
    }

    public void setConcurrentMax(Integer concurrentMax) {
        this.concurrentMax = concurrentMax;
    }
}
