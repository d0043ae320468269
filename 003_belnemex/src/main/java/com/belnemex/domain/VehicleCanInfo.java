/*
 * Carries one CAN-bus reading for a vehicle, keyed by VIN, device id and GPS time, as a
 * serializable bean. Every field is a String, including the measurements, and each accessor stores
 * or returns its field unchanged, so no parsing, unit conversion or range check happens here.
 * Callers that need numbers must convert them themselves and deal with null, empty or non-numeric
 * text.
 */
package com.belnemex.domain;

import java.io.Serializable;

public class VehicleCanInfo implements Serializable{

	/**
	 * A fixed value keeps the serialized form compatible as long as fields are not removed or
	 * retyped.
	 */
	private static final long serialVersionUID = 6806363848580774684L;
	
	private String vin;

	private String did;

	private String gpsTime;

	/**
	 * Measurements are held as text exactly as received; comparing them as strings orders "100"
	 * before "20", so convert before sorting or comparing.
	 */
	private String rotationRate;

	private String motorTemp;

	private String electricCurrent;
	
	private String voltage;
	
	private String speed;

	/**
	 * Stored and returned as is; nothing in this class builds it from vin or gpsTime.
	 */
	private String rowKey;
	
	private String vehicleProperty;
	
	private String totalMileage;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}

	public String getRotationRate() {
		return rotationRate;
	}

	public void setRotationRate(String rotationRate) {
		this.rotationRate = rotationRate;
	}

	public String getMotorTemp() {
		return motorTemp;
	}

	public void setMotorTemp(String motorTemp) {
		this.motorTemp = motorTemp;
	}

	public String getElectricCurrent() {
		return electricCurrent;
	}

	public void setElectricCurrent(String electricCurrent) {
		this.electricCurrent = electricCurrent;
	}

	public String getVoltage() {
		return voltage;
	}

	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getRowKey() {
		return rowKey;
	}

	public void setRowKey(String rowKey) {
		this.rowKey = rowKey;
	}

	public String getVehicleProperty() {
		return vehicleProperty;
	}

	public void setVehicleProperty(String vehicleProperty) {
		this.vehicleProperty = vehicleProperty;
	}

	public String getTotalMileage() {
		return totalMileage;
	}

	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}
	
}
