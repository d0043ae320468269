/*
 * Gathers a device's latest real-time snapshot: position, mileage and motion readings, several
 * timestamps, battery and drive status values, and three yes-or-no flags for online, running and
 * charging. Nothing here derives one value from another; setting speed, for example, does not
 * change run, so callers must fill each field. Position and total mileage are Double objects that
 * may be null, while most other readings are Strings kept exactly as set.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车辆实时状态
 */
public class VehicleRealTime implements Serializable {
	/**
	 * The serial ID is fixed, so adding fields keeps older serialized snapshots readable, with the
	 * new fields at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String did;
	/**
	 * address is stored separately from the coordinates and is not derived from them here.
	 */
	private String address;//位置
	/**
	 * longitude and latitude are independent Doubles; either one may be null without the other, so
	 * check both before using the pair.
	 */
	private Double longitude;//经度
	private Double latitude;//纬度
	/**
	 * totalMileage is a Double object, so arithmetic on an unset value unboxes null and throws
	 * NullPointerException.
	 */
	private Double totalMileage;//总里程
	private String direction;//方向
	private String temperature;//电机温度
	/**
	 * speed, rotationRate, electricCurren, voltage and the other readings below are Strings, so no
	 * units, rounding or numeric range are applied here, and any arithmetic needs parsing first.
	 */
	private String speed;//速度
	private String rotationRate;//转速
	private String electricCurren;//电流
	/**
	 * lastTime, gpsDateTime and heartbeatTime are separate text timestamps, and nothing here
	 * orders or compares them.
	 */
	private String lastTime;//最后上报时间
	private String gpsDateTime;//GPS时间
	private String heartbeatTime;//心跳时间
	private String positionStatus;//定位状态
	private String wheelLockStatus;//轮锁状态
	private String voltage;//电压
	private String remainingPower;//剩余电量
	private String version;//版本
	private String gear;//档位
	private String gearBrakingStatus;//制动状态
	private String vehicleStatus;//车辆状态
	private String workingMode;//运行模式
	/**
	 * The accessors getdCDCStatus and setdCDCStatus keep the field's lowercase first letter, so
	 * JavaBeans introspection names the property dCDCStatus.
	 */
	private String dCDCStatus;//DC-DC状态
	private String rechargeStatus;//充电状态
	private String insulationResistance;//绝缘电阻
	/**
	 * The three flags are primitive booleans, so an unset flag reads false and an unknown state
	 * cannot be told apart from false.
	 */
	private boolean online;//是否在线
	private boolean run;//是否行驶
	private boolean charge;//是否充电

	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getTotalMileage() {
		return totalMileage;
	}
	public void setTotalMileage(Double totalMileage) {
		this.totalMileage = totalMileage;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getSpeed() {
		return speed;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public String getRotationRate() {
		return rotationRate;
	}
	public void setRotationRate(String rotationRate) {
		this.rotationRate = rotationRate;
	}
	public String getElectricCurren() {
		return electricCurren;
	}
	public void setElectricCurren(String electricCurren) {
		this.electricCurren = electricCurren;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public String getGpsDateTime() {
		return gpsDateTime;
	}
	public void setGpsDateTime(String gpsDateTime) {
		this.gpsDateTime = gpsDateTime;
	}
	public String getHeartbeatTime() {
		return heartbeatTime;
	}
	public void setHeartbeatTime(String heartbeatTime) {
		this.heartbeatTime = heartbeatTime;
	}
	public String getPositionStatus() {
		return positionStatus;
	}
	public void setPositionStatus(String positionStatus) {
		this.positionStatus = positionStatus;
	}
	public String getWheelLockStatus() {
		return wheelLockStatus;
	}
	public void setWheelLockStatus(String wheelLockStatus) {
		this.wheelLockStatus = wheelLockStatus;
	}
	public String getVoltage() {
		return voltage;
	}
	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}
	public String getRemainingPower() {
		return remainingPower;
	}
	public void setRemainingPower(String remainingPower) {
		this.remainingPower = remainingPower;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getGear() {
		return gear;
	}
	public void setGear(String gear) {
		this.gear = gear;
	}
	public String getGearBrakingStatus() {
		return gearBrakingStatus;
	}
	public void setGearBrakingStatus(String gearBrakingStatus) {
		this.gearBrakingStatus = gearBrakingStatus;
	}
	public String getVehicleStatus() {
		return vehicleStatus;
	}
	public void setVehicleStatus(String vehicleStatus) {
		this.vehicleStatus = vehicleStatus;
	}
	public String getWorkingMode() {
		return workingMode;
	}
	public void setWorkingMode(String workingMode) {
		this.workingMode = workingMode;
	}
	public String getdCDCStatus() {
		return dCDCStatus;
	}
	public void setdCDCStatus(String dCDCStatus) {
		this.dCDCStatus = dCDCStatus;
	}
	public String getRechargeStatus() {
		return rechargeStatus;
	}
	public void setRechargeStatus(String rechargeStatus) {
		this.rechargeStatus = rechargeStatus;
	}
	public String getInsulationResistance() {
		return insulationResistance;
	}
	public void setInsulationResistance(String insulationResistance) {
		this.insulationResistance = insulationResistance;
	}
	/**
	 * The boolean getters use the is prefix, which JavaBeans introspection maps to the properties
	 * online, run and charge.
	 */
	public boolean isOnline() {
		return online;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public boolean isRun() {
		return run;
	}
	public void setRun(boolean run) {
		this.run = run;
	}
	public boolean isCharge() {
		return charge;
	}
	public void setCharge(boolean charge) {
		this.charge = charge;
	}
}
