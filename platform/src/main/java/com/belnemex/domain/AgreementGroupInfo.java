/*
 * Serializable bean for a group under an agreement, with id, groupName, agreementId and groupSn.
 * It has only plain accessors.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * CAN数据组下的分组
 */
public class AgreementGroupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String groupName;
    private String agreementId;
    /**
     * groupSn is boxed, so null means it was never set.
     */
    private Integer groupSn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public Integer getGroupSn() {
        return groupSn;
    }

    public void setGroupSn(Integer groupSn) {
        this.groupSn = groupSn;
    }
}
