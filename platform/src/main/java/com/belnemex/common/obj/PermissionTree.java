/*
 * Node bean for the permission tree: each node holds an id, its parent's id, display text and
 * three string flags, and keeps its children directly in childrenList, so a tree can be walked
 * from the root without using parentId. childrenList starts null rather than empty.
 */
package com.belnemex.common.obj;

import java.util.List;

/**
 * 权限树节点
 */
public class PermissionTree {

	private String nodeId;
	private String parentId;
	private String text;
	private String isexpand;
	private String ischecked;
	private String isChildrenList;
	/**
	 * Null until set, so readers must check before iterating.
	 */
	private List<PermissionTree> childrenList;

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIsexpand() {
		return isexpand;
	}

	public void setIsexpand(String isexpand) {
		this.isexpand = isexpand;
	}

	public String getIschecked() {
		return ischecked;
	}

	public void setIschecked(String ischecked) {
		this.ischecked = ischecked;
	}

	public String getIsChildrenList() {
		return isChildrenList;
	}

	public void setIsChildrenList(String isChildrenList) {
		this.isChildrenList = isChildrenList;
	}

	public List<PermissionTree> getChildrenList() {
		return childrenList;
	}

	public void setChildrenList(List<PermissionTree> childrenList) {
		this.childrenList = childrenList;
	}
}
