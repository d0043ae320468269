/*
 * Serializable bean for an operate module: an id, a module name and a sortNum.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 操作模块
 */
public class OperateModule implements Serializable {
	private String id;
	private String moduleName;
	/**
	 * Boxed Integer, so it may be null when unset; code that sorts by it has to handle that.
	 */
	private Integer sortNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public Integer getSortNum() {
		return sortNum;
	}

	public void setSortNum(Integer sortNum) {
		this.sortNum = sortNum;
	}
}
