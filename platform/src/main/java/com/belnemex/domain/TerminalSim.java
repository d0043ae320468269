/*
 * Holds one pairing of a terminal ID with a SIM card ID plus its creation time, as a mutable bean
 * whose setters store each value unchecked.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 终端与SIM卡的绑定关系
 */
public class TerminalSim implements Serializable {

    /**
     * The serial ID is fixed, so adding or removing fields keeps older serialized instances
     * readable, with any new fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String terminalId;
    private String simcardId;
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getSimcardId() {
        return simcardId;
    }

    public void setSimcardId(String simcardId) {
        this.simcardId = simcardId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
