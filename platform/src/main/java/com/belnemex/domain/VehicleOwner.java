/*
 * Holds one vehicle owner's contact details (ownerName, mobile, urgentMobile, address), the
 * organization, and the vehicle they relate to (vin, vehicleNumber, vid), along with audit fields
 * and an enable flag. Each accessor stores or returns its field unchanged, so no phone format
 * check or trimming happens here. The fixed serial ID keeps serialized instances readable when
 * fields are added or removed.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 车主
 */
public class VehicleOwner implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String ownerName;
    /**
     * mobile and urgentMobile are plain Strings, and nothing here requires either one to be
     * present or the two to differ.
     */
    private String mobile;
    private String urgentMobile;
    private String address;
    private String orgId;
    private String orgName;
    private String vin;
    private String vehicleNumber;
    private String vid;
    private String createBy;
    private String updateBy;
    /**
     * The dates here are createDate and updateDate, not createTime and updateTime as in User or
     * VehicleFence, so any mapping code must use these names.
     */
    private Date createDate;
    private Date updateDate;
    /**
     * enableFlag is an Integer here, while User and VehicleFence hold theirs as Strings. An unset
     * value therefore reads as null, and comparisons must use the matching type.
     */
    private Integer enableFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUrgentMobile() {
        return urgentMobile;
    }

    public void setUrgentMobile(String urgentMobile) {
        this.urgentMobile = urgentMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Integer getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(Integer enableFlag) {
        this.enableFlag = enableFlag;
    }
}
