/*
 * Holds one summary line of a vehicle's alarm history: VIN, plate number, device id, alarm level
 * name, and the last address and time, all as Strings. Each accessor stores or returns its field
 * unchanged, so nothing here checks or formats the time or address.
 */
package com.belnemex.domain;

import java.io.Serializable;

public class VehicleHistoryAlarm implements Serializable {

	private static final long serialVersionUID = -209968873390133110L;
    private String vin;
    /**
     * Its accessors are spelled getvNo/setvNo, keeping the lower-case v of the field, so lookups
     * by property name must match that spelling.
     */
    private String vNo;
	private String did;
	private String levelName;
	private String lastAddress;
	/**
	 * Text, not a Date, so it is stored and ordered only as characters.
	 */
	private String lastTime;

	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getvNo() {
		return vNo;
	}
	public void setvNo(String vNo) {
		this.vNo = vNo;
	}

	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getLastAddress() {
		return lastAddress;
	}
	public void setLastAddress(String lastAddress) {
		this.lastAddress = lastAddress;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
}
