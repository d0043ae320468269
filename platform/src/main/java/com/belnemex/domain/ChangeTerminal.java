/*
 * Serializable bean recording one terminal change for a vehicle: vehicle and org identity, the old
 * and new did, the new terminal id, change and creation times, the creating user and a type. There
 * is no logic; each setter stores the value as given, and nothing here checks one field against
 * another.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆更换终端记录
 */
public class ChangeTerminal implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String vehicleId;
    private String vin;
    private String vehicleNumber;
    private String orgId;
    private String orgName;
    /**
     * oldDid and newDid are two independent strings; nothing here requires them to differ.
     */
    private String oldDid;
    private String newDid;
    private String newTerminalId;
    /**
     * changeTimeStr and changeTime are independent. Setting one leaves the other as it was, so
     * code that reads both must fill both.
     */
    private String changeTimeStr;
    private String createUser;
    /**
     * Dates are stored by reference, so the caller and this bean share the same instance.
     */
    private Date changeTime;
    private Date createTime;
    /**
     * type is a boxed Integer whose codes are defined by callers, and it may be null.
     */
    private Integer type;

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

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOldDid() {
        return oldDid;
    }

    public void setOldDid(String oldDid) {
        this.oldDid = oldDid;
    }

    public String getNewDid() {
        return newDid;
    }

    public void setNewDid(String newDid) {
        this.newDid = newDid;
    }

    public String getNewTerminalId() {
        return newTerminalId;
    }

    public void setNewTerminalId(String newTerminalId) {
        this.newTerminalId = newTerminalId;
    }

    public String getChangeTimeStr() {
        return changeTimeStr;
    }

    public void setChangeTimeStr(String changeTimeStr) {
        this.changeTimeStr = changeTimeStr;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(Date changeTime) {
        this.changeTime = changeTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
