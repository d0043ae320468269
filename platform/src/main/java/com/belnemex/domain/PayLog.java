/*
 * Serializable bean for a payment order: order number, vehicleId and vin, member phone, amount,
 * pay type, pay status and pay time, owning organization and enable flag.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 订单
 */
public class PayLog implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String orderNo;
	private String vehicleId;
	/**
	 * vin and memberPhone are held alongside vehicleId; the bean does not keep them in step with
	 * any other record.
	 */
	private String vin;
	private String memberPhone;
	/**
	 * amount is a String, so no numeric rounding or arithmetic happens here; any parsing to a
	 * number is done by the code that uses it.
	 */
	private String amount;
	private String payType;
	private String payStatus;
	/**
	 * payTime is also a String rather than a Date, so its format is whatever the setter receives.
	 */
	private String payTime;
	private String orgId;
	private String enableFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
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
