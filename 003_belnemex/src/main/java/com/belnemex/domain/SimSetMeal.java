/*
 * Serializable bean describing a SIM data package, with id, fee, type, carrier name, description,
 * monthly data allowance and package name, and plain accessors.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 套餐
 */
public class SimSetMeal   implements Serializable {
    /**
     * A fixed id; change it only once old serialized packages no longer need to load.
     */
    private static final long serialVersionUID = 7780856568628752510L;

    private String id;
    /**
     * The fee is a Double, so it is null when not set and unboxing it to double throws.
     */
    private Double packageFee;//套餐费用
    private String packageType;//套餐类别
    private String operatorsName;//运营商名称
    private String description;//描述
    /**
     * The monthly allowance is free text, and no unit or number is parsed from it.
     */
    private String monthFlow;//月流量
    private String packageName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(Double packageFee) {
        this.packageFee = packageFee;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getOperatorsName() {
        return operatorsName;
    }

    public void setOperatorsName(String operatorsName) {
        this.operatorsName = operatorsName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMonthFlow() {
        return monthFlow;
    }

    public void setMonthFlow(String monthFlow) {
        this.monthFlow = monthFlow;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
