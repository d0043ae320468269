/*
 * Groups a set of alarm-category values with a list of raw detail rows into one serializable
 * result object. It has no behavior beyond paired getters and setters that store or return each
 * field unchanged, so any totals or row contents are computed and filled by the caller. Every
 * alarm value is a boxed Long, so a category that was never set reads back as null, not zero.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VehicleAlarmInfo implements Serializable {

	/**
	 * Same serialVersionUID value as VehicleHistoryAlarm; the value only has to stay stable for
	 * each class on its own, so the match has no effect.
	 */
	private static final long serialVersionUID = -209968873390133110L;
	/**
	 * Each of these Long fields starts as null; code that sums or prints them must handle null
	 * separately from 0.
	 */
	private Long acceleration;
    private Long deceleration;
    private Long fault;
    private Long highTemperature;
    private Long lowVoltage;
    private Long inZone;
    private Long outZone;
    private Long overRotationRate;
    private Long overSpeed;
    private Long overSpeedInZone;
	private Long shock;
	private Long position;
	private Long acc;
	private Long move;
	private Long outage;
    /**
     * Starts as an empty list so that getRows returns a non-null list unless setRows(null) is
     * called. It uses the raw Map type, so the key and value types of each row are not checked at
     * compile time.
     */
    private List<Map> rows =  new ArrayList<Map>();

    public Long getAcceleration() {
		return acceleration;
	}
	public void setAcceleration(Long acceleration) {
		this.acceleration = acceleration;
	}
	public Long getDeceleration() {
		return deceleration;
	}
	public void setDeceleration(Long deceleration) {
		this.deceleration = deceleration;
	}
	public Long getFault() {
		return fault;
	}
	public void setFault(Long fault) {
		this.fault = fault;
	}
	public Long getHighTemperature() {
		return highTemperature;
	}
	public void setHighTemperature(Long highTemperature) {
		this.highTemperature = highTemperature;
	}
	public Long getLowVoltage() {
		return lowVoltage;
	}
	public void setLowVoltage(Long lowVoltage) {
		this.lowVoltage = lowVoltage;
	}
	public Long getInZone() {
		return inZone;
	}
	public void setInZone(Long inZone) {
		this.inZone = inZone;
	}
	public Long getOutZone() {
		return outZone;
	}
	public void setOutZone(Long outZone) {
		this.outZone = outZone;
	}
	public Long getOverRotationRate() {
		return overRotationRate;
	}
	public void setOverRotationRate(Long overRotationRate) {
		this.overRotationRate = overRotationRate;
	}
	public Long getOverSpeed() {
		return overSpeed;
	}
	public void setOverSpeed(Long overSpeed) {
		this.overSpeed = overSpeed;
	}
	public Long getOverSpeedInZone() {
		return overSpeedInZone;
	}
	public void setOverSpeedInZone(Long overSpeedInZone) {
		this.overSpeedInZone = overSpeedInZone;
	}

	public List<Map> getRows() {
		return rows;
	}
	/**
	 * Replaces the list reference itself; later changes the caller makes to the passed list show
	 * through getRows.
	 */
	public void setRows(List<Map> rows) {
		this.rows = rows;
	}
	public Long getShock() {
		return shock;
	}
	public void setShock(Long shock) {
		this.shock = shock;
	}
	public Long getPosition() {
		return position;
	}
	public void setPosition(Long position) {
		this.position = position;
	}
	public Long getAcc() {
		return acc;
	}
	public void setAcc(Long acc) {
		this.acc = acc;
	}
	public Long getMove() {
		return move;
	}
	public void setMove(Long move) {
		this.move = move;
	}
	public Long getOutage() {
		return outage;
	}
	public void setOutage(Long outage) {
		this.outage = outage;
	}
}
