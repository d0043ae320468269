/*
 * Holds one vehicle's monitoring snapshot as a serializable bean: identifiers, the owning
 * organization, terminal details, component codes, and status values such as online, voltage,
 * charge and lock. All of these are strings except the Integer VCU flag. Accessors only store and
 * return values, so every field stays null until it is set, and nothing here checks the values.
 */
package com.belnemex.domain;

import java.io.Serializable;

public class VehicleMonitorInfo implements Serializable{

	/**
	 * Fixed value, so changing it makes instances serialized under the current value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -8753686993599073027L;
	
	private String vid;// 车辆VID
	private String vehicleNo;// 车牌
	private String vin;// 车架号
	private String vehicleModelId;// 对应车型ID
	private String orgId;// 机构ID(运营机构)
	private String  orgName;//机构名称
	private String simNo;// 电话号码
	private String did;// DID
	private String hardwareVersion;// 硬件版本号
	private String agreementId;// 协议ID
	/**
	 * Online state is stored as text rather than a boolean, so callers compare string values; no
	 * parsing happens here.
	 */
	private String online;// 车辆是否在线
	/**
	 * Voltage is text too, so any numeric use needs the caller to parse it and to handle null.
	 */
	private String voltage;// 电压
	private String vehicleProperty;// 车辆性质(营运/非营运)
	/**
	 * These three component codes are set and read independently; nothing here ties them to each
	 * other or to the vid.
	 */
	private String electricControlCode;
	private String motorCode;
	private String batteryCode;
	private String charge;//充电状态
	private String lock;//锁车状态
	/**
	 * Boxed Integer, so an unset flag stays null and stays distinct from any number.
	 */
	private Integer supportVCU; //是否支持VCU 1:支持 

	/**
	 * Returns null until set; unboxing that null to int throws NullPointerException, so compare
	 * with equals or check null first.
	 */
	public Integer getSupportVCU() {
		return supportVCU;
	}

	public void setSupportVCU(Integer supportVCU) {
		this.supportVCU = supportVCU;
	}

	public String getElectricControlCode() {
		return electricControlCode;
	}

	public void setElectricControlCode(String electricControlCode) {
		this.electricControlCode = electricControlCode;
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

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getVehicleNo() {
		return vehicleNo;
	}

	public void setVehicleNo(String vehicleNo) {
		this.vehicleNo = vehicleNo;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getVehicleModelId() {
		return vehicleModelId;
	}

	public void setVehicleModelId(String vehicleModelId) {
		this.vehicleModelId = vehicleModelId;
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

	public String getSimNo() {
		return simNo;
	}

	public void setSimNo(String simNo) {
		this.simNo = simNo;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public String getAgreementId() {
		return agreementId;
	}

	public void setAgreementId(String agreementId) {
		this.agreementId = agreementId;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getVoltage() {
		return voltage;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public String getVehicleProperty() {
		return vehicleProperty;
	}

	public void setVehicleProperty(String vehicleProperty) {
		this.vehicleProperty = vehicleProperty;
	}

	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public String getLock() {
		return lock;
	}

	public void setLock(String lock) {
		this.lock = lock;
	}
	
}
