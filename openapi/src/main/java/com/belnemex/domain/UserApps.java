/*
 * Serializable bean for an application a user registers in the console, with audit fields
 * recording who created and last changed it and when.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户应用
 */
public class UserApps implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    /**
     * A key separate from id; the insert test sets neither and checks only the name, the flag and
     * the creator.
     */
    private String appid;
    private String appName;
    private String appDesc;
    /**
     * The insert test expects createBy to equal the userId that was sent, so creation fills it
     * from the owner.
     */
    private String createBy;
    private String updateBy;
    private Date createTime;
    /**
     * Both times are mutable Date objects that the accessors store and return directly.
     */
    private Date updateTime;
    /**
     * An Integer here, though User keeps its enableFlag as a String; a newly inserted app comes
     * back with 1.
     */
    private Integer enableFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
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

    public Integer getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(Integer enableFlag) {
        this.enableFlag = enableFlag;
    }
}
