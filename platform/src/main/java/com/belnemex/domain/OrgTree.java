/*
 * Serializable node of an organization tree. Each node carries its id, name, parent id and level,
 * two UI booleans and a list of child nodes of the same type, so a whole tree can be held from its
 * root downward.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 组织机构树节点
 */
public class OrgTree implements Serializable {
	private String id;
	private String name;
	private String parentId;
	private Integer orgLevel;
	/**
	 * Primitive booleans default to false. The accessor pair isIsParent/setIsParent gives the bean
	 * property the name isParent.
	 */
	private boolean isParent;
	private boolean open;
	private List<OrgTree> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Integer getOrgLevel() {
		return orgLevel;
	}

	public void setOrgLevel(Integer orgLevel) {
		this.orgLevel = orgLevel;
	}

	public boolean isIsParent() {
		return isParent;
	}

	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public List<OrgTree> getChildren() {
		return children;
	}

	public void setChildren(List<OrgTree> children) {
		this.children = children;
	}
}
