/*
 * Carries one battery pack record as a serializable bean: its key, code, model, three Integer
 * counts, the key of the vehicle it belongs to, and electric-control and motor codes. Accessors
 * only store and return values. Nothing checks that the counts agree with each other.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 
 * 电池包信息
 * 
 */
public class BatteryBag implements Serializable {

	/**
	 * Fixed at 1L; changing it makes instances serialized under the current value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 *主键ID 
	 */
	private String id;
	
	/**
	 *电池包编号 
	 */
	private String batteryCode;
	
	/**
	 *电池类型 
	 */
	private String batteryModel;
	
	/**
	 * 单体数
	 */
	private Integer batteryMonomerCount;
	
	/**
	 * 温度探针数量
	 */
	private Integer batterySeekerCount;
	
	/**
	 * 电池总数
	 */
	private Integer batteryTotalCount;
	
	/**
	 * 车辆表主键VID
	 */
	private String vehicleId;
	
	/**
	 * Unlike the documented fields above, these two codes have no checks or links to batteryCode;
	 * each is set on its own.
	 */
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

	public void setBatteryCode(String batteryCode) {
		this.batteryCode = batteryCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBatteryModel() {
		return batteryModel;
	}

	public void setBatteryModel(String batteryModel) {
		this.batteryModel = batteryModel;
	}

	/**
	 * Boxed, so this returns null until set, and unboxing that null throws NullPointerException.
	 */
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

	/**
	 * The bean does not derive or check this total against the monomer count, so callers must keep
	 * the two consistent.
	 */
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
