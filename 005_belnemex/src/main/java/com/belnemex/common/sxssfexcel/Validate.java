/*
 * Holds one set of field rules: a required flag, character-class flags, length limits, a date
 * format and checks on blanks at the ends or inside the text. Every field is public and also has
 * an accessor pair that only reads or writes it, so code may set the rules either way. A new
 * instance has all flags false, all lengths 0 and dateFormat null. How a 0 length or a null format
 * is read is left to the code that uses these rules.
 */
package com.belnemex.common.sxssfexcel;

public class Validate {
    //是否必输
    public boolean required;
    //是否数字
    public boolean number;
    //最大长度
    public int maxlength;
    //最小长度
    public int minlength;
    //是否数字和字母
    public boolean numandletter;
    //固定长度
    public int fixedlength;
    //是否为数字或字母或self
    public boolean numorletterorgroup;
    //是否中文
    public boolean chinese;
    //是否为数字或self
    public boolean numorgroup;
    //日期格式
    public String dateFormat;
    //是否为数字或字母或中文或self
    public boolean numorletterorChineseOrgroup;
    //第一个字符是否需要有空格
    public boolean firstIsHasBlank;
    //最后一个字符是否需要有空格
    public boolean lastIsHasBlank;
    //是否是数字
    public boolean numeric;
    //字符串中间是否需要空格
    public boolean checkSpace;

    /**
     * Plain read with no check; the public field gives the same value directly.
     */
    public boolean getCheckSpace() {
        return checkSpace;
    }

    public void setCheckSpace(boolean checkSpace) {
        this.checkSpace = checkSpace;
    }

    public boolean getNumeric() {
        return numeric;
    }

    public void setNumeric(boolean numeric) {
        this.numeric = numeric;
    }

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

    /**
     * Lengths are stored as given with no range check, so a negative value or a minimum above the
     * maximum is kept as is.
     */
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

    /**
     * Most boolean accessors here use the get prefix; chinese and numorgroup use is, so code that
     * looks accessors up by name must call isChinese and isNumorgroup.
     */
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

    /**
     * Returns the pattern string unchanged; nothing here parses it, so a malformed pattern is not
     * rejected at this point.
     */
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
