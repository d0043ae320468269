/*
 * Serializable bean for one link between a user and an account on a linked platform, holding the
 * user id, the platform id and that account's login name and password. It has only accessors: no
 * method checks, encodes or changes the values, and every field is null until set.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 用户的关联平台账号 (TR_UserPlatformuser)
 */
public class TrUserPlatformuser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String platformId;
    private String platformUsername;
    private String platformPassword;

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

    public String getPlatformUsername() {
        return platformUsername;
    }

    public void setPlatformUsername(String platformUsername) {
        this.platformUsername = platformUsername;
    }

    public String getPlatformPassword() {
        return platformPassword;
    }

    public void setPlatformPassword(String platformPassword) {
        this.platformPassword = platformPassword;
    }
}
