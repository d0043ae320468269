/*
 * Extends ErrorMileage with four text fields: exception time and type, and first and last report
 * times. It adds no logic of its own.
 */
package com.belnemex.domain;

import uml.api.bigdata.pojo.ErrorMileage;

/**
 * 里程异常导出及详情vo
 */
public class ErrorMileageVo extends ErrorMileage {
	/**
	 * All four values are held as Strings; no parsing or formatting happens here.
	 */
	private String exceptionTime;
	private String exceptionType;
	private String firstReportTime;
	private String lastReportTime;

	public String getExceptionTime() {
		return exceptionTime;
	}

	public void setExceptionTime(String exceptionTime) {
		this.exceptionTime = exceptionTime;
	}

	public String getExceptionType() {
		return exceptionType;
	}

	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	public String getFirstReportTime() {
		return firstReportTime;
	}

	public void setFirstReportTime(String firstReportTime) {
		this.firstReportTime = firstReportTime;
	}

	public String getLastReportTime() {
		return lastReportTime;
	}

	public void setLastReportTime(String lastReportTime) {
		this.lastReportTime = lastReportTime;
	}

}
