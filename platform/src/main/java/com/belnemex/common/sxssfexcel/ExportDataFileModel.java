/*
 * Column settings for an Excel export, one per column; the two boolean getters report whether a
 * column needs code-to-name conversion or date formatting.
 */
package com.belnemex.common.sxssfexcel;

/**
 * 导出列配置：fieldName 数据字段，fieldValue 列标题，generalCode 通用编码类型，dateFormat 时间格式
 */
public class ExportDataFileModel {

	private String fieldName;
	private String fieldValue;
	private String generalCode;
	private String dateFormat;
	private boolean convert;
	private boolean convertTime;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getGeneralCode() {
		return generalCode;
	}

	public void setGeneralCode(String generalCode) {
		this.generalCode = generalCode;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * 配置了通用编码的列需转换
	 */
	public boolean getConvert() {
		// True when set by hand or when generalCode is non-empty, so setConvert(false) cannot turn
		// off a column that has a code type; null code with convert false gives false.
		return convert || (generalCode != null && !generalCode.isEmpty());
	}

	public void setConvert(boolean convert) {
		this.convert = convert;
	}

	/**
	 * 配置了时间格式的列需转换
	 */
	public boolean getConvertTime() {
		// Same rule for dateFormat; an empty string counts as unset.
		return convertTime || (dateFormat != null && !dateFormat.isEmpty());
	}

	public void setConvertTime(boolean convertTime) {
		this.convertTime = convertTime;
	}
}
