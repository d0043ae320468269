/*
 * Serializable bean for one node of a permission tree, holding its parent link, name, URL, icon,
 * type, sort order and a checked marker.
 */
package com.belnemex.domain;

import java.io.Serializable;

/**
 * 权限（菜单），parentId 为 -1 的是根
 */
public class Permission implements Serializable {
	private String id;
	/**
	 * A string id, not an object reference, so building the tree means matching each parentId
	 * against other entries' id.
	 */
	private String parentId;
	private String name;
	private String url;
	private String icon;
	private String type;
	private Integer sortNum;
	/**
	 * isChecked is a String rather than a boolean, so its values are whatever callers store.
	 */
	private String isChecked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getSortNum() {
		return sortNum;
	}

	public void setSortNum(Integer sortNum) {
		this.sortNum = sortNum;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}
}
