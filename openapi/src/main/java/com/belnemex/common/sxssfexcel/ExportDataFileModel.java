/*
 * Holds one export column's settings as plain properties; nothing in this class reads or applies
 * them.
 */
package com.belnemex.common.sxssfexcel;

/**
 * 导出列配置
 */
public class ExportDataFileModel {

    private String fieldName;
    private String fieldValue;
    private String generalCode;
    private String dateFormat;
    /**
     * Primitive booleans, so convert and convertTime are false until set, while the String
     * settings stay null until set.
     */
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

    public boolean getConvert() {
        return convert;
    }

    public void setConvert(boolean convert) {
        this.convert = convert;
    }

    public boolean getConvertTime() {
        return convertTime;
    }

    public void setConvertTime(boolean convertTime) {
        this.convertTime = convertTime;
    }
}
