/*
 * Serializable bean holding a group's own record fields (org, enable flag, audit users and times,
 * groupName, groupSn) together with item fields (fieldNameEn, fieldName, unit) and a string map.
 * It has no logic: each getter and setter returns or stores exactly the value given.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * CAN数据组（协议分组），也用作分组项
 */
public class AgreementGroup implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable when members change in compatible ways.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String description;
    private String orgId;
    private String orgName;
    /**
     * enable is held as text, not a boolean, so its allowed values come only from callers.
     */
    private String enable;
    private String createBy;
    private String updateBy;
    private String groupName;
    private String fieldNameEn;
    private String fieldName;
    private String unit;
    /**
     * createTime and updateTime are mutable Dates stored by reference, so this bean and its
     * callers share the same instance.
     */
    private Date createTime;
    private Date updateTime;
    /**
     * groupSn is boxed and stays null until set.
     */
    private Integer groupSn;
    /**
     * The map is stored by reference, so later changes the caller makes to it show through here.
     */
    private Map<String, String> canGroupMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFieldNameEn() {
        return fieldNameEn;
    }

    public void setFieldNameEn(String fieldNameEn) {
        this.fieldNameEn = fieldNameEn;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public Integer getGroupSn() {
        return groupSn;
    }

    public void setGroupSn(Integer groupSn) {
        this.groupSn = groupSn;
    }

    public Map<String, String> getCanGroupMap() {
        return canGroupMap;
    }

    public void setCanGroupMap(Map<String, String> canGroupMap) {
        this.canGroupMap = canGroupMap;
    }
}
