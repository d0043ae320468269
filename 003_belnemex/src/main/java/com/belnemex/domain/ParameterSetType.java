/*
 * Serializable bean for per-vehicle settings and parts data: the anti-theft lock status and enable
 * flag, two reminder fields, motor, battery and controller codes and types, a charge count, a
 * model code and an existence flag. Each value is only stored and returned through getters and
 * setters.
 */
package com.belnemex.domain;

import java.io.Serializable;

public class ParameterSetType implements Serializable {
    
    /**
     * A fixed id that keeps serialized copies loadable while the class stays compatible.
     */
    private static final long serialVersionUID = -7327568483258981517L;
    private String lockStatus;/*车辆防盗锁状态*/
    private String vehicleVin;
    private String lockEnable;/*车辆防盗锁可锁不可锁*/
    /**
     * remindType and lockRemind carry the same description but are independent fields, and writing
     * one leaves the other unchanged.
     */
    private String remindType;/*锁车提醒*/
    private String lockRemind; /*锁车提醒*/
	private String motorCode;/*电机编码*/
	private String batteryCode;/*电池编码*/
	private String motorControllerCode;/*电机控制器编号*/
	private String batteryType;/*电池类型*/
	private String motorType;/*电机类型*/
	private String motorControllerType;/*电机控制器类型*/
	/**
	 * The charge count is kept as a String, so callers must parse it before doing arithmetic, and
	 * a non-numeric value is not rejected here.
	 */
	private String chargeCount;/*充电次数*/
	private String did;
	/**
	 * existFlag is the only primitive field, so it reads 0 when never set, while every other field
	 * reads null.
	 */
	private int existFlag;
	
	public String getLockStatus() {
		return lockStatus;
	}
	public void setLockStatus(String lockStatus) {
		this.lockStatus = lockStatus;
	}
	public String getLockEnable() {
		return lockEnable;
	}
	public void setLockEnable(String lockEnable) {
		this.lockEnable = lockEnable;
	}
	public String getRemindType() {
		return remindType;
	}
	public void setRemindType(String remindType) {
		this.remindType = remindType;
	}
	public String getLockRemind() {
		return lockRemind;
	}
	public void setLockRemind(String lockRemind) {
		this.lockRemind = lockRemind;
	}
	public String getMotorCode() {
		return motorCode;
	}
	public void setMotorCode(String motorCode) {
		this.motorCode = motorCode;
	}
	public String getBatteryCode() {
		return batteryCode;
	}
	public void setBatteryCode(String batteryCode) {
		this.batteryCode = batteryCode;
	}
	public String getMotorControllerCode() {
		return motorControllerCode;
	}
	public void setMotorControllerCode(String motorControllerCode) {
		this.motorControllerCode = motorControllerCode;
	}
	public String getBatteryType() {
		return batteryType;
	}
	public void setBatteryType(String batteryType) {
		this.batteryType = batteryType;
	}
	public String getMotorType() {
		return motorType;
	}
	public void setMotorType(String motorType) {
		this.motorType = motorType;
	}
	public String getMotorControllerType() {
		return motorControllerType;
	}
	public void setMotorControllerType(String motorControllerType) {
		this.motorControllerType = motorControllerType;
	}
	public String getChargeCount() {
		return chargeCount;
	}
	public void setChargeCount(String chargeCount) {
		this.chargeCount = chargeCount;
	}
	/**
	 * A static accessor for the constant. Bean introspection skips static methods, so it does not
	 * appear as a property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getVehicleVin() {
		return vehicleVin;
	}
	public void setVehicleVin(String vehicleVin) {
		this.vehicleVin = vehicleVin;
	}
	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public int getExistFlag() {
		return existFlag;
	}
	public void setExistFlag(int existFlag) {
		this.existFlag = existFlag;
	}
	

	
}
