/*
 * Describes a single trip as a plain bean. Its times stay Strings and are never compared, so
 * nothing here ensures that endTime follows startTime.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车辆行程
 */
public class VehicleJourney implements Serializable {
	private static final long serialVersionUID = 1L;

	private String did;//设备号
	private String startTime;//开始时间
	private String endTime;//结束时间
	/**
	 * number is an Integer, so an unset trip number reads as null, not zero.
	 */
	private Integer number;//行程序号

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
	public Integer getNumber() {
		return number;
	}
	public void setNumber(Integer number) {
		this.number = number;
	}
}
