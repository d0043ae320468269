/*
 * Extends the library VehicleStatistics with a nullable workDays count; every inherited member
 * comes from that parent without being overridden.
 */
package com.belnemex.domain;

import uml.api.bigdata.pojo.VehicleStatistics;

/**
 * 车辆运营统计vo
 */
public class VehicleStatisticsVo extends VehicleStatistics{
	private static final long serialVersionUID = 8647759276486924726L;
	private Integer workDays;

	public Integer getWorkDays() {
		return workDays;
	}

	public void setWorkDays(Integer workDays) {
		this.workDays = workDays;
	}

}
