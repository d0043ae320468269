/*
 * Serializable bean for one insurance operation entry, pointing to an insurance record by
 * insuranceId and carrying vin, operation type, user and time.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 保险操作日志
 */
public class InsuranceLog implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * insuranceId is a plain string; nothing here checks that the referenced record exists.
	 */
	private String insuranceId;
	private String vin;
	private String operateType;
	private String operateUser;
	/**
	 * operateTime is text, set in whatever format the caller uses.
	 */
	private String operateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInsuranceId() {
		return insuranceId;
	}

	public void setInsuranceId(String insuranceId) {
		this.insuranceId = insuranceId;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperateUser() {
		return operateUser;
	}

	public void setOperateUser(String operateUser) {
		this.operateUser = operateUser;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
}
