/*
 * Serializable value holder with four String properties, a name plus dosage, quota and concurrent
 * sizes, each read and written through a plain getter and setter.
 */
package com.belnemex.domain;

import java.io.Serializable;

public class MyQuota implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across recompiles as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1766342386109987621L;

	private String name;
	
	private String dosageSize;
	
	private String quotaSize;
	
	private String concurrentSize;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDosageSize() {
		return dosageSize;
	}

	public void setDosageSize(String dosageSize) {
		this.dosageSize = dosageSize;
	}

	public String getQuotaSize() {
		return quotaSize;
	}

	public void setQuotaSize(String quotaSize) {
		this.quotaSize = quotaSize;
	}

	public String getConcurrentSize() {
		return concurrentSize;
	}

	public void setConcurrentSize(String concurrentSize) {
		this.concurrentSize = concurrentSize;
	}
	
	
	
}
