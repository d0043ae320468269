/*
 * Carries one vehicle's parameter-configuration values as a serializable bean: lock settings,
 * component codes and types, charge count, terminal DID and VIN. All of these are strings except
 * an int existFlag. Accessors only store and return values, with no validation.
 */
package com.belnemex.domain;

import java.io.Serializable;

/***
 * 
 * 参数配置类型
 * 
 */
public class ParameterSetType implements Serializable {

	/**
	 * Fixed value; changing it makes instances serialized under the current value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -7327568483258981517L;
	
	private String lockStatus;    // 锁车状态
	private String vehicleVin;    // vin码
	/**
	 * These lock and reminder settings are free-form strings, and no allowed values are enforced
	 * in this class.
	 */
	private String lockEnable;
	private String remindType;
	private String lockRemind;
	private String motorCode;
	private String batteryCode;
	private String motorControllerCode;
	private String batteryType;
	private String motorType;
	private String motorControllerType;
	/**
	 * Holds a count but is stored as text, so callers must parse it; null or non-numeric text is
	 * not rejected here.
	 */
	private String chargeCount;  // 充电次数
	private String did;          //终端DID
	/**
	 * Primitive int, unlike every other field here, so it defaults to 0 and can never be null.
	 */
	private int    existFlag;
	/**
	 * Static, so bean introspection does not treat it as a property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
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
	/**
	 * Returns 0 when never set, which cannot be told apart from an explicit 0.
	 */
	public int getExistFlag() {
		return existFlag;
	}
	public void setExistFlag(int existFlag) {
		this.existFlag = existFlag;
	}
}
