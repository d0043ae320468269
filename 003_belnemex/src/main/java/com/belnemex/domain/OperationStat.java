/*
 * Serializable row for an operations summary per vehicle model, holding the model code, brand
 * name, number of vehicles in service and total mileage.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 营运主页
 */
public class OperationStat implements Serializable{
    private static final long serialVersionUID = 391574018707475112L;

    private String did;//车型编号
    private String modelName;//品牌
    /**
     * vehicleNum is an int and defaults to 0, while totalMileage is a Double and stays null when
     * unset, so unboxing it needs a null check.
     */
    private int vehicleNum;//在营车辆数
    private Double totalMileage;//累计公里数

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(int vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public Double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(Double totalMileage) {
        this.totalMileage = totalMileage;
    }
}
