/*
 * Result bean returned by services: data and data2 carry payloads, recordsTotal and
 * recordsFiltered carry counts, flag and resultMsg report an outcome, and four row-key fields hold
 * keys around the current page. It has no logic; flag starts as an empty string, the other
 * reference fields start null and the counts start at 0.
 */
package com.belnemex.common.obj;

/**
 * 返回结果：分页数据与总数，或操作结果（flag、resultMsg）
 */
public class PageModel {

	private Object data;
	private Object data2;
	private long recordsTotal;
	private long recordsFiltered;
	private String resultMsg;
	/**
	 * Starts empty, not null; the export methods of PoiOfficeServiceImpl set it to "success" or
	 * "fail".
	 */
	private String flag = "";
	private String nextPageFirstRowKey;
	private String nextPageLastRowKey;
	private String prePageFirstRowKey;
	private String prePageLastRowKey;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData2() {
		return data2;
	}

	public void setData2(Object data2) {
		this.data2 = data2;
	}

	public long getRecordsTotal() {
		return recordsTotal;
	}

	public void setRecordsTotal(long recordsTotal) {
		this.recordsTotal = recordsTotal;
	}

	public long getRecordsFiltered() {
		return recordsFiltered;
	}

	public void setRecordsFiltered(long recordsFiltered) {
		this.recordsFiltered = recordsFiltered;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getNextPageFirstRowKey() {
		return nextPageFirstRowKey;
	}

	public void setNextPageFirstRowKey(String nextPageFirstRowKey) {
		this.nextPageFirstRowKey = nextPageFirstRowKey;
	}

	public String getNextPageLastRowKey() {
		return nextPageLastRowKey;
	}

	public void setNextPageLastRowKey(String nextPageLastRowKey) {
		this.nextPageLastRowKey = nextPageLastRowKey;
	}

	public String getPrePageFirstRowKey() {
		return prePageFirstRowKey;
	}

	public void setPrePageFirstRowKey(String prePageFirstRowKey) {
		this.prePageFirstRowKey = prePageFirstRowKey;
	}

	public String getPrePageLastRowKey() {
		return prePageLastRowKey;
	}

	public void setPrePageLastRowKey(String prePageLastRowKey) {
		this.prePageLastRowKey = prePageLastRowKey;
	}
}
