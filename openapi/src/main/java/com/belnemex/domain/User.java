/*
 * Serializable bean for a console user: login data, status flags, the gateway token, and the gear
 * whose services give default limits.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userName;
    private String userPhone;
    private String contactPhone;
    private String password;
    /**
     * Kept apart from password, so one request object can carry both the current and the new
     * value.
     */
    private String newPassword;
    /**
     * Gateway rows are keyed by token rather than by user id; the tests reach user p-u's logs,
     * quotas and vehicles through rows stored under p-u-tok.
     */
    private String token;
    /**
     * userType and locked are boxed Integers and may be null, while enableFlag is a String here
     * but an Integer in UserApps.
     */
    private Integer userType;
    private String authenticationStatus;
    private Integer locked;
    private String enableFlag;
    /**
     * When the gateway holds no quota rows for the user's token, the quota query falls back to the
     * limits of this gear's services.
     */
    private String gearId;
    /**
     * createTime and updateTime are mutable Date objects that the accessors store and return
     * directly.
     */
    private Date createTime;
    private Date updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public Integer getLocked() {
        return locked;
    }

    public void setLocked(Integer locked) {
        this.locked = locked;
    }

    public String getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }

    public String getGearId() {
        return gearId;
    }

    public void setGearId(String gearId) {
        this.gearId = gearId;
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
