/*
 * Serializable record of one parameter-setting command sent to a terminal. It holds the did, vin
 * and organization the command targets, the command type, the parameter payload and its name, a
 * set number, the send status, an execution count, and who created the record and when. It only
 * stores values: every getter returns the field as last set, and every setter overwrites it
 * without checks.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 终端参数设置指令记录
 */
public class SendCommandHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String did;
    private String vin;
    private String orgId;
    private String orgName;
    private String type;
    /**
     * param and paramName are separate strings; the bean neither derives one from the other nor
     * parses param.
     */
    private String param;
    private String paramName;
    private String paramsetNo;
    private String sendStatus;
    /**
     * executeCount is a String, not a number, so incrementing it means parsing outside this class.
     * A non-numeric value would fail in that parsing, not here.
     */
    private String executeCount;
    /**
     * createUser and createUserName are stored separately, so they can disagree if only one is
     * set.
     */
    private String createUser;
    private String createUserName;
    private Date createTime;
    /**
     * updateTime is a Date stored by reference; it stays null until its setter is called.
     */
    private Date updateTime;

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

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamsetNo() {
        return paramsetNo;
    }

    public void setParamsetNo(String paramsetNo) {
        this.paramsetNo = paramsetNo;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getExecuteCount() {
        return executeCount;
    }

    public void setExecuteCount(String executeCount) {
        this.executeCount = executeCount;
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
