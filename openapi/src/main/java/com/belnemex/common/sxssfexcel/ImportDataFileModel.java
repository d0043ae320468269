/*
 * Holds one import column's settings as plain properties; nothing in this class reads, checks or
 * applies them.
 */
package com.belnemex.common.sxssfexcel;

/**
 * 导入列配置
 */
public class ImportDataFileModel {

    private String fieldName;
    private String fieldValue;
    private String generalCode;
    /**
     * A free-form String that this class never interprets.
     */
    private String validate;
    /**
     * Boxed Integer, so a column position can be left null, while convert is a primitive that is
     * false until set.
     */
    private Integer columnNum;
    private boolean convert;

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

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public Integer getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(Integer columnNum) {
        this.columnNum = columnNum;
    }

    public boolean getConvert() {
        return convert;
    }

    public void setConvert(boolean convert) {
        this.convert = convert;
    }
}
