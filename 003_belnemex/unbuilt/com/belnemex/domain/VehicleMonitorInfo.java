/*
 * Holds one vehicle's monitoring view: identity numbers, model and organisation, SIM and hardware
 * details, protocol id, online, charge and lock states, and system codes for the electric control,
 * motor and battery. Each field is a String with a plain getter and setter and no checks, so
 * status codes are stored as text. Organisation id and name are separate fields that callers must
 * set together.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车辆监控视图bo
 */
public class VehicleMonitorInfo implements Serializable {
	private static final long serialVersionUID = -8753686993599073027L;

	private String vid;
	
	private String vehicleNo;// 车牌号码
	
	private String vin;//车架号
	
	private String vehicleModelId;//车型ID

	private String orgId;// 组织机构id

	private String orgName;// 组织机构名称

	private String simNo;// sim卡号
	
	private String did;
	
	private String hardwareVersion;//硬件版本
	private String agreementId;//商用车CAN协议ID

	/**
	 * Kept as text; no value list for the online state appears here, so readers must agree with
	 * whoever sets it.
	 */
	private String online;//在线状态
	
	private String voltage;//电压等级
	
	/**
	 * The codes are the strings "0", "1" and "2", so comparisons must use string equality, not
	 * integer values.
	 */
	private String vehicleProperty;//车辆性质 0 私人，1 公务，2 其他
	
	//电控系统编号
	private String electricControlCode;
	
	//电机系统编号
	private String motorCode;
	
	//电池系统编号
	private String batteryCode;
	
	/**
	 * 充电状态
	 *  0不充电，1充电
	 */
	private String charge;
	
	/**
	 * 锁车状态(1激活锁车，其他无效)
	 */
	private String lock;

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

	/**
	 * Returns the raw text, with null meaning the charge state was never set, which a caller must
	 * tell apart from "0".
	 */
	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	/**
	 * Only the string "1" means an active lock; getLock returns whatever was set, including null,
	 * so a check such as "1".equals(getLock()) treats null and any other value as not locked.
	 */
	public String getLock() {
		return lock;
	}

	public void setLock(String lock) {
		this.lock = lock;
	}
	
	
}
