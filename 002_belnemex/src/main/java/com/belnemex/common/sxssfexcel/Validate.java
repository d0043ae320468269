/*
 * Per-field validation settings are held here as public fields, each with its own getter and
 * setter, and the class runs no checks itself. A new instance has every boolean flag false, every
 * length 0 and dateFormat null, so a rule counts as set only once a caller changes it. Because the
 * fields are public, callers can read or write them directly without going through the accessors.
 */
package com.belnemex.common.sxssfexcel;

public class Validate {
	public boolean required;
	public boolean number;
	/**
	 * No relation between maxlength and minlength is enforced here; both default to 0 and either
	 * can be set below the other.
	 */
	public int maxlength;
	public int minlength;
	public boolean numandletter;//数字和字母
	/**
	 * A plain int like the other lengths, so 0 cannot be told apart from "never set".
	 */
	public int fixedlength;
	public boolean numorletterorgroup;
	public boolean chinese;
	public boolean numorgroup;//数字或组
	/**
	 * The only reference-typed rule, so it alone can be null, and it is null by default.
	 */
	public String dateFormat;
	public boolean numorletterorChineseOrgroup;
	public boolean firstIsHasBlank;
	public boolean lastIsHasBlank;
	/**
	 * Boolean accessors here mix get- and is-style names; JavaBeans introspection accepts either
	 * form for a boolean property.
	 */
	public boolean getNumorletterorChineseOrgroup() {
		return numorletterorChineseOrgroup;
	}
	public void setNumorletterorChineseOrgroup(boolean numorletterorChineseOrgroup) {
		this.numorletterorChineseOrgroup = numorletterorChineseOrgroup;
	}
	public boolean getNumorletterorgroup() {
		return numorletterorgroup;
	}
	public void setNumorletterorgroup(boolean numorletterorgroup) {
		this.numorletterorgroup = numorletterorgroup;
	}
	public int getFixedlength() {
		return fixedlength;
	}
	public void setFixedlength(int fixedlength) {
		this.fixedlength = fixedlength;
	}
	public boolean getRequired() {
		return required;
	}
	public void setRequired(boolean required) {
		this.required = required;
	}
	
	public int getMaxlength() {
		return maxlength;
	}
	public void setMaxlength(int maxlength) {
		this.maxlength = maxlength;
	}
	public int getMinlength() {
		return minlength;
	}
	public void setMinlength(int minlength) {
		this.minlength = minlength;
	}

	public boolean getNumber() {
		return number;
	}
	public void setNumber(boolean number) {
		this.number = number;
	}
	public boolean getNumandletter() {
		return numandletter;
	}
	public void setNumandletter(boolean numandletter) {
		this.numandletter = numandletter;
	}
	public boolean isChinese() {
		return chinese;
	}
	public void setChinese(boolean chinese) {
		this.chinese = chinese;
	}
	public boolean isNumorgroup() {
		return numorgroup;
	}
	public void setNumorgroup(boolean numorgroup) {
		this.numorgroup = numorgroup;
	}
	public String getDateFormat() {
		return dateFormat;
	}
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	public boolean getFirstIsHasBlank() {
		return firstIsHasBlank;
	}
	public void setFirstIsHasBlank(boolean firstIsHasBlank) {
		this.firstIsHasBlank = firstIsHasBlank;
	}
	public boolean getLastIsHasBlank() {
		return lastIsHasBlank;
	}
	public void setLastIsHasBlank(boolean lastIsHasBlank) {
		this.lastIsHasBlank = lastIsHasBlank;
	}


}
