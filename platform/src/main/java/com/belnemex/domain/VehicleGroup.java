/*
 * Carries one vehicle-to-group binding, with vin, vehicleNumber and orgName alongside the vid and
 * group IDs. The class never splits the multi-value ID strings, so callers must do that.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车辆-分组绑定（绑定时 vid、解绑时 id 可为逗号分隔的多个）
 */
public class VehicleGroup implements Serializable {
	/**
	 * No serial ID is declared, so the one Java serialization computes changes whenever fields are
	 * added or removed.
	 */
	private String id;
	private String vid;
	private String groupId;
	private String vin;
	private String vehicleNumber;
	private String orgName;
	private String bindFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getBindFlag() {
		return bindFlag;
	}

	public void setBindFlag(String bindFlag) {
		this.bindFlag = bindFlag;
	}
}
