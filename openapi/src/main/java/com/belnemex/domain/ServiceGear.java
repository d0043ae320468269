/*
 * Serializable bean for a service gear: a named bundle of services, each with its own limits, held
 * in serviceList.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 服务档位
 */
public class ServiceGear implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String gearName;
    private Date createTime;
    private Date updateTime;
    /**
     * Updating a gear replaces this list: after an update that sends one service, the gear reports
     * exactly one, whether it had one service before or none.
     */
    private List<GearService> serviceList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGearName() {
        return gearName;
    }

    public void setGearName(String gearName) {
        this.gearName = gearName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public List<GearService> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<GearService> serviceList) {
        this.serviceList = serviceList;
    }
}
