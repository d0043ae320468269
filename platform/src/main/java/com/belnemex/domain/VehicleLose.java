/*
 * Records one vehicle loss case: the vehicle identifiers (vehicleId, vin, vehicleNumber, did), the
 * owning organization, device and loss status strings, the last known address, who created the
 * record, and four timestamps. Every accessor passes its value through unchanged, so status
 * transitions and time ordering are not enforced here. The fixed serial ID keeps serialized
 * instances readable when fields are added or removed.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆丢失记录
 */
public class VehicleLose implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * vehicleId, vin and vehicleNumber are stored independently, and nothing checks that they
     * refer to the same vehicle.
     */
    private String vehicleId;
    private String vin;
    private String vehicleNumber;
    private String did;
    private String orgId;
    /**
     * orgName sits beside orgId as a separate value and is not looked up from it.
     */
    private String orgName;
    /**
     * didStatus and loseStatus are Strings with no enumerated values defined here, so any text or
     * null is accepted.
     */
    private String didStatus;
    private String lastAddress;
    private String loseStatus;
    /**
     * createUser and createUserName are separate fields, and setting one does not fill the other.
     */
    private String createUser;
    private String createUserName;
    /**
     * The Date getters return the stored objects themselves, so mutating a returned Date changes
     * this record; nothing here requires lastHeartTime to come before loseTime.
     */
    private Date lastHeartTime;
    private Date loseTime;
    private Date createTime;
    private Date updateTime;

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

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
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

    public String getDidStatus() {
        return didStatus;
    }

    public void setDidStatus(String didStatus) {
        this.didStatus = didStatus;
    }

    public String getLastAddress() {
        return lastAddress;
    }

    public void setLastAddress(String lastAddress) {
        this.lastAddress = lastAddress;
    }

    public String getLoseStatus() {
        return loseStatus;
    }

    public void setLoseStatus(String loseStatus) {
        this.loseStatus = loseStatus;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getLastHeartTime() {
        return lastHeartTime;
    }

    public void setLastHeartTime(Date lastHeartTime) {
        this.lastHeartTime = lastHeartTime;
    }

    public Date getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(Date loseTime) {
        this.loseTime = loseTime;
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
}
