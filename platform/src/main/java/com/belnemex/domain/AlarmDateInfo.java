/*
 * Serializable bean for one alarm record: the did, start and end times, code, level and name,
 * start and end addresses, rowKey and vehicleProperty. Each accessor stores or returns the value
 * as given.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 一辆车某时间段内的报警记录
 */
public class AlarmDateInfo implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String did;
	/**
	 * Times are Strings, so their format is whatever the caller sets; nothing here parses them.
	 */
	private String startTime;
	private String endTime;
	/**
	 * code and level are text too, so any comparison on them is a string comparison.
	 */
	private String code;
	private String level;
	private String name;
	private String startAddress;
	private String endAddress;
	/**
	 * rowKey is kept as an opaque string.
	 */
	private String rowKey;
	private String vehicleProperty;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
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

}
