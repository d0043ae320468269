/*
 * Serializable holder for the result of an OTA upgrade call: a status code, a message, start and
 * end timestamps, an execution value, a trace string and a data string.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * OTA升级接口返回结果（token、接口地址）
 */
public class OtaTokenResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer status;
	private String message;
	private Date timestamp;
	private Date end;
	/**
	 * Boxed Long, so a missing value stays null and can be told apart from zero.
	 */
	private Long execution;
	private String trace;
	/**
	 * data is a single String, so any structured payload stays unparsed in this bean.
	 */
	private String data;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public Long getExecution() {
		return execution;
	}

	public void setExecution(Long execution) {
		this.execution = execution;
	}

	public String getTrace() {
		return trace;
	}

	public void setTrace(String trace) {
		this.trace = trace;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
