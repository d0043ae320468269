/*
 * Holds one sampled point of a vehicle's track: motor speed, speed, tank level, GPS time and
 * coordinates, sample index and total mileage. Every field is a String, so numbers such as
 * latitude or speed are stored as text and callers parse them.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车辆行驶轨迹bo
 */
public class VehicleTrackInfo implements Serializable {
	private static final long serialVersionUID = 8747272419825945160L;
	
	private String motorRpm;//电机转速（rev/min）
	private String speed;//速度
	private String fAdd;//油箱液位高度
	private String gpsDatetime;//gps时间
	private String gpsLat;//GPS纬度
	private String gpsLon;//GPS经度
	private String index;//采集的序号
	private String totalMileage;//总里程
	
	public String getMotorRpm() {
		return motorRpm;
	}
	public void setMotorRpm(String motorRpm) {
		this.motorRpm = motorRpm;
	}
	public String getSpeed() {
		return speed;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	/**
	 * The accessors keep the field's lowercase first letter, getfAdd not getFAdd; tools that map
	 * properties by accessor name rely on this spelling.
	 */
	public String getfAdd() {
		return fAdd;
	}
	public void setfAdd(String fAdd) {
		this.fAdd = fAdd;
	}

	public String getGpsDatetime() {
		return gpsDatetime;
	}
	public void setGpsDatetime(String gpsDatetime) {
		this.gpsDatetime = gpsDatetime;
	}
	public String getGpsLat() {
		return gpsLat;
	}
	public void setGpsLat(String gpsLat) {
		this.gpsLat = gpsLat;
	}
	public String getGpsLon() {
		return gpsLon;
	}
	public void setGpsLon(String gpsLon) {
		this.gpsLon = gpsLon;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getTotalMileage() {
		return totalMileage;
	}
	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}
	
	
}
