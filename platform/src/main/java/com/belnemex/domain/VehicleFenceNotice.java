/*
 * Describes one fence crossing notice: the fence (id and name), the vehicle's did and vin, the
 * in-out type, the coordinate and address text, the notice time and the orgId. All of these are
 * Strings set and read without checks.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车辆围栏进出通知
 */
public class VehicleFenceNotice implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String fenceId;
	private String fenceName;
	private String did;
	private String vin;
	/**
	 * This field shares its name and String type with VehicleFence's inOutType, but nothing here
	 * ties the two together.
	 */
	private String inOutType;
	private String coordinate;
	private String address;
	/**
	 * noticeTime is a String, not a Date, so no parsing or time zone handling applies in this
	 * class, and any ordering by it is textual unless callers parse it.
	 */
	private String noticeTime;
	private String orgId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFenceId() {
		return fenceId;
	}

	public void setFenceId(String fenceId) {
		this.fenceId = fenceId;
	}

	public String getFenceName() {
		return fenceName;
	}

	public void setFenceName(String fenceName) {
		this.fenceName = fenceName;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getInOutType() {
		return inOutType;
	}

	public void setInOutType(String inOutType) {
		this.inOutType = inOutType;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
}
