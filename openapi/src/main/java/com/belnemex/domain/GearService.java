/*
 * Serializable bean for one service inside a gear, with its URL and its limits; ServiceGear keeps
 * a list of these.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 档位服务
 */
public class GearService implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Id of the owning gear; the quota test stores TR_GearService rows under a gear_id and reads
     * their limits back for a user of that gear.
     */
    private String gearId;
    private String serviceId;
    private String serviceName;
    private String serviceUrl;
    /**
     * Boxed, so either limit can be null; the gear update test sends a service with quotaMax 50
     * and no concurrentMax and still succeeds. When a user falls back to gear limits, quotaMax
     * shows as quotaSize and concurrentMax as concurrentSize.
     */
    private Integer quotaMax;
    private Integer concurrentMax;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGearId() {
        return gearId;
    }

    public void setGearId(String gearId) {
        this.gearId = gearId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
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
