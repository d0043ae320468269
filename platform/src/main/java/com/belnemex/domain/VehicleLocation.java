/*
 * Carries one vehicle's identifiers, organization name, province, city, address and GPS time, all
 * as Strings, plus a citys array; the accessors store and return values unchanged.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车辆地理分布（所在省市）
 */
public class VehicleLocation implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid;
	private String vin;
	private String vehicleNumber;
	private String did;
	private String orgName;
	private String province;
	private String city;
	private String address;
	/**
	 * gpsTime is text, not a Date, so no parsing or time zone handling happens here.
	 */
	private String gpsTime;
	/**
	 * citys is a separate array from city, and the class does not keep the two in step. getCitys
	 * returns the same array that setCitys received, so element changes through either reference
	 * are shared.
	 */
	private String[] citys;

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

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}

	public String[] getCitys() {
		return citys;
	}

	public void setCitys(String[] citys) {
		this.citys = citys;
	}

}
