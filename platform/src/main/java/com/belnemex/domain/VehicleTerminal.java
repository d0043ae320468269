/*
 * Pairs one vehicleId with one terminalId and a creation time; as a mutable bean with no checks,
 * it lets duplicates or empty IDs pass through.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆与终端的绑定关系
 */
public class VehicleTerminal implements Serializable {

    /**
     * The serial ID is fixed, so adding or removing fields keeps older serialized instances
     * readable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String vehicleId;
    private String terminalId;
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
