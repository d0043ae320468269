/*
 * Serializable bean for a battery pack record: its code and model, three cell counts, and the
 * vehicle id, electric control code and motor code it is tied to. Every field is only stored and
 * returned, with no checks or derived values.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 电池包信息
 */

public class BatteryBag implements Serializable {
	/**
	 * A constant 1L, and changing it makes previously serialized packs fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String batteryCode;
	private String batteryModel;
	/**
	 * The three counts are Integer, so an unset count is null and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer batteryMonomerCount;
	private Integer batterySeekerCount;
	private Integer batteryTotalCount;
	/**
	 * vehicleId is a plain string, and no link to a vehicle record is checked here.
	 */
	private String vehicleId;
	private String electricControlCode;
	private String motorCode;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBatteryCode(String batteryCode) {
		this.batteryCode = batteryCode;
	}

	public String getBatteryModel() {
		return batteryModel;
	}

	public void setBatteryModel(String batteryModel) {
		this.batteryModel = batteryModel;
	}

	public Integer getBatteryMonomerCount() {
		return batteryMonomerCount;
	}

	public void setBatteryMonomerCount(Integer batteryMonomerCount) {
		this.batteryMonomerCount = batteryMonomerCount;
	}

	public Integer getBatterySeekerCount() {
		return batterySeekerCount;
	}

	public void setBatterySeekerCount(Integer batterySeekerCount) {
		this.batterySeekerCount = batterySeekerCount;
	}

	public Integer getBatteryTotalCount() {
		return batteryTotalCount;
	}

	public void setBatteryTotalCount(Integer batteryTotalCount) {
		this.batteryTotalCount = batteryTotalCount;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

}
