/*
 * Query bean bound from JSON with unknown properties ignored: page defaults to 1, the other counts
 * to 0, and the three condition maps start empty but can be replaced, even with null, through
 * their setters.
 */
package com.belnemex.common.obj;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询参数：分页（page 从1开始，limit 每页条数，offset 起始行）与条件（equalMap 等于，likeMap 模糊，inMap 包含）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamModel {

	private int page = 1;
	/**
	 * page, limit and offset are stored separately; nothing here derives offset from page and
	 * limit, so a caller must set whichever the query reads.
	 */
	private int limit;
	private int offset;
	private int rows;
	private Map<String, String> equalMap = new HashMap<String, String>();
	private Map<String, String> likeMap = new HashMap<String, String>();
	private Map<String, Object> inMap = new HashMap<String, Object>();

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public Map<String, String> getEqualMap() {
		return equalMap;
	}

	public void setEqualMap(Map<String, String> equalMap) {
		this.equalMap = equalMap;
	}

	public Map<String, String> getLikeMap() {
		return likeMap;
	}

	public void setLikeMap(Map<String, String> likeMap) {
		this.likeMap = likeMap;
	}

	public Map<String, Object> getInMap() {
		return inMap;
	}

	public void setInMap(Map<String, Object> inMap) {
		this.inMap = inMap;
	}
}
