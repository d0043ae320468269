/*
 * Serializable bean for one output field of a variable data group: its id, name, unit, position
 * number and the id of the group it belongs to, with plain getters and setters.
 */
package com.belnemex.domain;

import java.io.Serializable;

public class AgreementGroupOutfield implements Serializable {

	/**
	 * Fixed so that serialized instances stay loadable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 5340770639292389873L;
    private String id;             /*唯一主键*/	
    private String outfieldName;   /*名称*/	
    private String unit;           /*单位*/	
    /**
     * A primitive int, so an unset position reads as 0 rather than null.
     */
    private int outfieldSn;        /*单元字段序号*/	
    private String groupInfoId;    /*可变数据组信息ID*/	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOutfieldName() {
		return outfieldName;
	}
	public void setOutfieldName(String outfieldName) {
		this.outfieldName = outfieldName;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public int getOutfieldSn() {
		return outfieldSn;
	}
	public void setOutfieldSn(int outfieldSn) {
		this.outfieldSn = outfieldSn;
	}
	public String getGroupInfoId() {
		return groupInfoId;
	}
	public void setGroupInfoId(String groupInfoId) {
		this.groupInfoId = groupInfoId;
	}
}
