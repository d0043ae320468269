/*
 * Serializable tree node for a real-time CAN tab. The same type serves as a group and as a data
 * item under it, linked through its children list.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 实时CAN分组页签：分组（text/type）及其下的数据项（children）
 */
public class RealTimeCanTab implements Serializable {
	private static final long serialVersionUID = 1L;

	private String text;//名称
	private String type;//分组序号
	private String value;//值
	/**
	 * The recursive type allows any depth; nothing here limits nesting or guards against cycles.
	 */
	private List<RealTimeCanTab> children;//子项

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public List<RealTimeCanTab> getChildren() {
		return children;
	}
	public void setChildren(List<RealTimeCanTab> children) {
		this.children = children;
	}
}
