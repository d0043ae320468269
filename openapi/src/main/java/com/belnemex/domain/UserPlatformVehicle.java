/*
 * Serializable bean for one vehicle fetched from a linked platform and stored under a user's
 * platform link.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 关联平台车辆
 */
public class UserPlatformVehicle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Refers to the owning UserPlatform row, while the vehicle page query is still filtered by
     * userId.
     */
    private String userPlatformId;
    /**
     * The sync test expects each vehicle's terNo (D1, D2) to reappear as a did under the user's
     * token in gw_token_vehicle.
     */
    private String terNo;
    /**
     * May be null: the batch test stores 1001 vehicles without a vehicle number, and every one of
     * them is kept.
     */
    private String vehicleNo;
    private String vin;
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserPlatformId() {
        return userPlatformId;
    }

    public void setUserPlatformId(String userPlatformId) {
        this.userPlatformId = userPlatformId;
    }

    public String getTerNo() {
        return terNo;
    }

    public void setTerNo(String terNo) {
        this.terNo = terNo;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
