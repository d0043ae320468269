/*
 * Serializable bean for a terminal device. It holds its did, the owning organization's id and
 * name, status, enable flag, terminal and agreement type, SIM number, vin and create/update audit
 * fields, plus an embedded Sim object. The bean only stores these values, so links such as which
 * SIM and vehicle the terminal is bound to must be kept consistent by the code that fills it.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 终端设备
 */
public class Terminal implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String did;
    private String orgId;
    private String orgName;
    /**
     * status and enableFlag are separate free strings; neither is checked against a set of values.
     */
    private String status;
    private String enableFlag;
    private String terType;
    private String agreementType;
    /**
     * simNo is a string kept apart from the sim field. Setting one does not update the other, so
     * the two can disagree.
     */
    private String simNo;
    private String vin;
    private String createUser;
    private String updateUser;
    private Date createTime;
    private Date updateTime;
    /**
     * Holds a whole Sim object by reference, so changes made through getSim() affect that Sim for
     * every holder. It is serialized together with this bean, which works because Sim is
     * Serializable.
     */
    private Sim sim;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }

    public String getTerType() {
        return terType;
    }

    public void setTerType(String terType) {
        this.terType = terType;
    }

    public String getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public String getSimNo() {
        return simNo;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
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

    public Sim getSim() {
        return sim;
    }

    public void setSim(Sim sim) {
        this.sim = sim;
    }
}
