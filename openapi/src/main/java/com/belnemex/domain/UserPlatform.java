/*
 * Serializable bean linking a user to a platform; the vehicle sync takes userId, platformId,
 * userName and password as request parameters with these same names.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户关联平台 (userName/password: 关联平台的账号, 只随请求传入)
 */
public class UserPlatform implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    /**
     * After a successful sync, queryUserPlatform for that user lists this platform id.
     */
    private String platformId;
    private String userName;
    private String password;
    /**
     * A mutable Date that the accessors store and return directly.
     */
    private Date createTime;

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

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
