/*
 * Serializable pair holding an id and a did, each a plain string with a getter and setter and no
 * checks.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * SIM卡与其绑定终端的设备号
 */
public class SimDid implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Null until set; nothing here checks its format.
     */
    private String did;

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
}
