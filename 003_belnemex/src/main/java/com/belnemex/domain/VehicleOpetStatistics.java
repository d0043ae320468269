/*
 * Holds one terminal's statistics snapshot: alarm count, current mileage, run time, vehicle time
 * and running totals for mileage, run days, stops and charge cycles. Fields are plain values
 * behind getters and setters with no computation, and every numeric field is a wrapper type that
 * stays null until set.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 车辆每日统计信息bo
 */
public class VehicleOpetStatistics implements Serializable {
	private static final long serialVersionUID = -3759792658246827622L;

	private String did;// 终端号码
	private Long alarmNum;// 警告数
	private Double mileageNum;// 当前总里程
	/**
	 * runTime and gpsTime are kept as text, so any parsing into hours or a date happens in the
	 * caller and a malformed value is not caught here.
	 */
	private String runTime;// 累计运营的时间(小时)
	private String gpsTime;// 车辆时间
	
	private Double totalMileage;//累计里程
	private Integer totalRunDay;//累计运行天数
	private Integer totalStopay;//累计停车次数
	private Long totalCharge;//累计充电循环
	
	
	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public Long getAlarmNum() {
		return alarmNum;
	}

	public void setAlarmNum(Long alarmNum) {
		this.alarmNum = alarmNum;
	}

	public Double getMileageNum() {
		return mileageNum;
	}

	public void setMileageNum(Double mileageNum) {
		this.mileageNum = mileageNum;
	}

	public String getRunTime() {
		return runTime;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public String getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}

	public Double getTotalMileage() {
		return totalMileage;
	}

	public void setTotalMileage(Double totalMileage) {
		this.totalMileage = totalMileage;
	}

	public Integer getTotalRunDay() {
		return totalRunDay;
	}

	public void setTotalRunDay(Integer totalRunDay) {
		this.totalRunDay = totalRunDay;
	}

	public Integer getTotalStopay() {
		return totalStopay;
	}

	public void setTotalStopay(Integer totalStopay) {
		this.totalStopay = totalStopay;
	}

	public Long getTotalCharge() {
		return totalCharge;
	}

	public void setTotalCharge(Long totalCharge) {
		this.totalCharge = totalCharge;
	}
	
	

}
