/*
 * Holds a fence definition (name, orgId, coordinate text, fence and in-out type strings, enable
 * flag, audit stamps) and, in the same object, vehicle fields plus the vids, unBindVids and
 * unBingAll strings. Every accessor stores or returns its field unchanged, so no coordinate
 * parsing, type check or list splitting happens here. The fixed serial ID keeps serialized
 * instances readable across added or removed fields.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 车辆围栏（也承载围栏绑定、未绑定车辆的行）
 */
public class VehicleFence implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String orgId;
	/**
	 * coordinate is one opaque String; its format is defined by whatever writes and reads it, not
	 * by this class.
	 */
	private String coordinate;
	/**
	 * fenceType, inOutType and enableFlag are Strings with no enumerated values here, so any text,
	 * including null, is accepted.
	 */
	private String fenceType;
	private String inOutType;
	private String enableFlag;
	private String createBy;
	private Date createTime;
	private String updateBy;
	private Date updateTime;
	/**
	 * The vehicle fields are independent of the fence fields, so an instance may fill either
	 * group, both, or neither.
	 */
	private String vid;
	private String vin;
	private String vehicleNumber;
	private String did;
	/**
	 * vids, unBindVids and unBingAll are kept as raw Strings and are never split or validated in
	 * this class.
	 */
	private String vids;
	private String unBindVids;
	private String unBingAll;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	public String getFenceType() {
		return fenceType;
	}

	public void setFenceType(String fenceType) {
		this.fenceType = fenceType;
	}

	public String getInOutType() {
		return inOutType;
	}

	public void setInOutType(String inOutType) {
		this.inOutType = inOutType;
	}

	public String getEnableFlag() {
		return enableFlag;
	}

	public void setEnableFlag(String enableFlag) {
		this.enableFlag = enableFlag;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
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

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getVids() {
		return vids;
	}

	public void setVids(String vids) {
		this.vids = vids;
	}

	public String getUnBindVids() {
		return unBindVids;
	}

	public void setUnBindVids(String unBindVids) {
		this.unBindVids = unBindVids;
	}

	public String getUnBingAll() {
		return unBingAll;
	}

	public void setUnBingAll(String unBingAll) {
		this.unBingAll = unBingAll;
	}
}
