/*
 * Serializable bean for a SIM card. It holds simNo and iccid, the owning organization, a
 * tbSimSetmealId link with package name, type, fee and monthly flow kept beside it, the operator
 * name, the bound terminal did, an enable flag and create/update audit fields.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * SIM卡
 */
public class Sim implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * simNo and iccid are separate strings; the bean neither relates nor validates them.
     */
    private String simNo;
    private String iccid;
    private String orgId;
    private String orgName;
    /**
     * tbSimSetmealId is a bare string id. packageName, packageType, packageFee and monthFlow sit
     * in this bean as well and are not refreshed when it changes.
     */
    private String tbSimSetmealId;
    private String enableFlag;
    /**
     * operatorsName is free text held as given.
     */
    private String operatorsName;
    private String packageName;
    private String packageType;
    /**
     * monthFlow is a String, so the bean applies no unit or numeric check.
     */
    private String monthFlow;
    /**
     * did is a plain string; the bean does not check that a matching Terminal refers back to this
     * SIM.
     */
    private String did;
    /**
     * createUser and updateUser are unchecked strings, while createTime and updateTime are Dates
     * stored by reference.
     */
    private String createUser;
    private String updateUser;
    private Date createTime;
    private Date updateTime;
    /**
     * packageFee is a boxed Double, so it is null when unset. It is binary floating point, so a
     * value such as 0.1 is not held exactly.
     */
    private Double packageFee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSimNo() {
        return simNo;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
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

    public String getTbSimSetmealId() {
        return tbSimSetmealId;
    }

    public void setTbSimSetmealId(String tbSimSetmealId) {
        this.tbSimSetmealId = tbSimSetmealId;
    }

    public String getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }

    public String getOperatorsName() {
        return operatorsName;
    }

    public void setOperatorsName(String operatorsName) {
        this.operatorsName = operatorsName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getMonthFlow() {
        return monthFlow;
    }

    public void setMonthFlow(String monthFlow) {
        this.monthFlow = monthFlow;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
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

    public Double getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(Double packageFee) {
        this.packageFee = packageFee;
    }
}
