/*
 * Serializable bean for a vehicle's insurance record: vehicle id, vin and did, a status, build,
 * effective and expiration times, org and an enable flag. It has only plain accessors.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车辆保险
 */
public class Insurance implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String vehicleId;
	private String vin;
	private String did;
	/**
	 * status is a boxed Integer, so it can be null until set.
	 */
	private Integer status;
	/**
	 * The three times are Strings; no date parsing or ordering check happens here.
	 */
	private String buildTime;
	private String effectiveTime;
	private String expirationTime;
	private String orgId;
	/**
	 * enableFlag is text, so its allowed values come from callers.
	 */
	private String enableFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getBuildTime() {
		return buildTime;
	}

	public void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}

	public String getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public String getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(String expirationTime) {
		this.expirationTime = expirationTime;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}
}
