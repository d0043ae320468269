/*
 * Serializable bean for one maintenance station: a name, two contact numbers, an address, the
 * owning organization id, two status strings, and creation and update timestamps. It only holds
 * state. Each getter returns its field as stored, and each setter overwrites it without checks, so
 * null or blank values pass through unchanged.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 维修站
 */
public class MaintenceStation implements Serializable {

	/**
	 * Fixed serialization version id; if it is changed, instances serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String stationName;
	private String telephone;
	private String phoneNumber;
	private String address;
	private String orgId;
	/**
	 * flag is kept apart from enableFlag; both are free strings, and this class ties neither to
	 * any set of values.
	 */
	private String flag;
	/**
	 * Stored as a java.util.Date reference, so later changes to the Date object passed to the
	 * setter show through here too.
	 */
	private Date buildTime;
	private Date updateTime;
	private String enableFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Date getBuildTime() {
		return buildTime;
	}

	public void setBuildTime(Date buildTime) {
		this.buildTime = buildTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}
}
