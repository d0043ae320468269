/*
 * Reads the first sheet of an .xlsx stream, checks its header row against column definitions from
 * the shared Cache, then validates and converts each data row into a JSON object. Each column
 * model carries its rules as a JSON string, and the static validators check them in a fixed order;
 * coded columns are mapped to internal codes through the import general-code cache. importFile
 * needs the header to match the configured columns exactly, while importFileForParamSet accepts
 * allowed titles in any order. Both return a PageModel holding either the converted rows or the
 * failing rows.
 */
package com.belnemex.common.sxssfexcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.Cache;
import com.belnemex.common.PageModel;
import com.belnemex.common.redis.RedisSingleTool;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 通用功能导入数据文件类
 */
public class ImportDataFile {
    private static Log logger = LogFactory.getLog(ImportDataFile.class);

    /**
     * Shared instance. The class has no Spring annotation, so the Redis tool must be passed in
     * through setRedisSingleToolWrite before a code-cache load.
     */
    private static ImportDataFile instance = new ImportDataFile();

    private RedisSingleTool redisSingleToolWrite;

    private ImportDataFile() {
    }

    public static ImportDataFile getInstance() {
        return instance;
    }

    // 获取单元格的值（字符串形式）
    private static String getValue(XSSFCell hssfCell) {
        // Boolean and numeric cells are turned into text, and every other cell type goes to
        // getStringCellValue. Callers must pass a non-null cell, since it is dereferenced at once.
        if (hssfCell.getCellType() == XSSFCell.CELL_TYPE_BOOLEAN) {
            // 返回布尔类型的值
            return String.valueOf(hssfCell.getBooleanCellValue());
        } else if (hssfCell.getCellType() == XSSFCell.CELL_TYPE_NUMERIC) {
            // 返回数值类型的值
            DecimalFormat df = new DecimalFormat("0");
            // 整数不带小数点返回，有小数时返回原值
            double value = hssfCell.getNumericCellValue();
            // A whole number loses its decimal part, so a cell holding 1001 is read back as 1001,
            // not 1001.0, while 3.5 stays 3.5 through String.valueOf.
            return value == (long) value ? df.format(value) : String.valueOf(value);
        } else {
            // 返回字符串类型的值
            return String.valueOf(hssfCell.getStringCellValue());
        }
    }

    // 校验传入值是否符合配置文件的校验规则
    private static boolean validate(String validate, String value) {
        // 判断配置文件是否需要校验
        if (validate == null || "".equals(validate)) {
            // A null or empty rule string means the column has no rules, so any value, including
            // null, is accepted.
            return true;
        }

        // The rule string is JSON whose keys map onto Validate's properties, e.g.
        // {"required":true,"maxlength":20}.
        JSONObject obj = JSONObject.parseObject(validate);
        Validate val = (Validate) JSONObject.toJavaObject(obj, Validate.class);
        // 验证必填
        if (!required(val.getRequired(), value)) {
            return false;
        }
        // 最大长度
        if (!maxlength(val.getMaxlength(), value)) {
            return false;
        }
        // 最小长度
        if (!minlength(val.getMinlength(), value)) {
            return false;
        }
        // 字母和数字
        if (!numandletter(val.getNumandletter(), value)) {
            return false;
        }
        // 纯数字
        if (!number(val.getNumber(), value)) {
            return false;
        }
        // 固定长度
        if (!fixedlength(val.getFixedlength(), value)) {
            return false;
        }
        // 字母数字，可以点号结尾
        if (!numorletterorgroup(val.getNumorletterorgroup(), value)) {
            return false;
        }
        // 是否为中文
        if (!ischinese(val.isChinese(), value)) {
            return false;
        }
        // 纯数字或字母数字组合
        if (!numorgroup(val.isNumorgroup(), value)) {
            return false;
        }
        // 日期格式
        if (!isValidDate(val.getDateFormat(), value)) {
            return false;
        }
        // 中文、字母或数字
        if (!numorletterorChineseOrgroup(val.getNumorletterorChineseOrgroup(), value)) {
            return false;
        }
        return true;
    }

    // 是否为必填校验
    private static boolean required(boolean required, String value) {
        if (required) {
            // Only null and the empty string fail; a value made of spaces counts as filled.
            if (value == null || "".equals(value)) {
                return false;
            }
        }
        return true;
    }

    // 最大长度校验
    private static boolean maxlength(int param, String value) {
        // A limit of zero or less turns the check off, and null or empty values pass. With param
        // 5, the 6-character value abcdef fails.
        if (param > 0) {
            if (value != null && !"".equals(value)) {
                return value.length() <= param;
            }
        }
        return true;
    }

    // 最小长度校验
    private static boolean minlength(int param, String value) {
        // With param 3, ab fails but an empty value passes, since emptiness is left to required.
        if (param > 0) {
            if (value != null && !"".equals(value)) {
                return value.length() >= param;
            }
        }
        return true;
    }

    // 固定长度校验
    private static boolean fixedlength(int param, String value) {
        // Same pattern as the other length checks: param 4 accepts abcd and rejects abc or abcde.
        if (param > 0) {
            if (value != null && !"".equals(value)) {
                return value.length() == param;
            }
        }
        return true;
    }

    // 字母和数字校验
    private static boolean numandletter(boolean param, String value) {
        if (value != null && param) {
            // The two lookaheads demand at least one letter and at least one digit, and the body
            // allows 1 to 40 characters of any kind. So ab12 and a-1 pass, while abcd, 1234 and an
            // empty string fail.
            return value.matches("^(?![^a-zA-Z]+$)(?!\\D+$).{1,40}$");
        }
        return true;
    }

    // 纯数字或字母数字组合校验
    private static boolean numorgroup(boolean param, String value) {
        if (value != null && param) {
            // The first branch allows digits only, at any length. The second allows 1 to 40
            // letters and digits that are neither all digits nor all letters. So 12345 and a1b2
            // pass, abc fails, and a 41-character letter-digit mix fails.
            return value.matches("[0-9]+|(?!^\\d+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{1,40}");
        }
        return true;
    }

    // 字母数字，可以点号结尾
    private static boolean numorletterorgroup(boolean param, String value) {
        if (value != null && param) {
            // Letters and digits with at most one trailing dot: v12 and v12. pass, while v1.2 and
            // .v fail.
            return value.matches("^([a-zA-Z0-9]+)$|^([a-zA-Z0-9]+)(\\.)$");
        }
        return true;
    }

    // 中文、字母或数字
    private static boolean numorletterorChineseOrgroup(boolean param, String value) {
        if (value != null && param) {
            // Accepts letters, digits and characters in the CJK range U+4E00 to U+9FA5; spaces and
            // punctuation fail.
            return value.matches("^[\u4e00-\u9fa5A-Za-z0-9]+$");
        }
        return true;
    }

    // 数字校验
    private static boolean number(boolean number, String value) {
        if (value != null && number) {
            // Digits only, with no sign, decimal point or length limit, so 007 passes while -7,
            // 1.5 and an empty string fail.
            return value.matches("[0-9]+");
        }
        return true;
    }

    // 中文校验
    private static boolean ischinese(boolean param, String value) {
        if (value != null && param) {
            // Only characters in the U+4E00 to U+9FA5 range pass, so text mixed with letters or
            // digits fails. matches already covers the whole string, so the trailing $ changes
            // nothing.
            return value.matches("[\u4E00-\u9FA5]+$");
        }
        return true;
    }

    // 验证日期格式
    public static boolean isValidDate(String param, String value) {

        // Skipped when either the value or the pattern is blank. setLenient(false) rejects
        // out-of-range fields such as month 13 instead of rolling them over, but parse(String)
        // only needs a leading match, so text after a valid date still passes.
        if (StringUtils.isNotBlank(value) && StringUtils.isNotBlank(param)) {
            SimpleDateFormat format = new SimpleDateFormat(param);
            try {
                format.setLenient(false);
                format.parse(value);
            } catch (ParseException e) {
                logger.error("日期格式化错误");
                return false;
            }
        }
        // 校验通过
        return true;
    }

    // 校验模板是否符合要求
    private static boolean proveTemplate(XSSFRow hssfRow, List<ImportDataFileModel> list) {
        // A missing header row leaves flag true, so a sheet with no row 0 passes this check.
        boolean flag = true;
        // 验证列名是否正确
        if (hssfRow != null) {
            // getLastCellNum is one past the last cell index, so the header's width must equal the
            // number of models before titles are compared one by one. For example, a header
            // *Name|Phone matches models Name and Phone once the asterisk is stripped.
            if (hssfRow.getLastCellNum() == list.size()) {
                for (int i = 0; i < list.size(); i++) {
                    XSSFCell cell = hssfRow.getCell(i);
                    String value = getValue(cell);
                    if (value != null) {
                        value = value.replace("*", "");
                    }
                    ImportDataFileModel model = list.get(i);
                    if (!model.getFieldValue().equals(value)) {
                        flag = false;
                        break;
                    }
                }
            } else {
                flag = false;
            }
        }
        return flag;
    }

    private static boolean proveTemplateForParamSet(XSSFRow hssfRow, List<String> list) {
        boolean flag = true;
        // 验证列名是否正确
        if (hssfRow != null) {
            // Every header cell, with asterisks removed, must be one of the allowed titles. Order
            // does not matter, and allowed titles may be absent from the sheet, e.g. list [A,B,C]
            // accepts the header B|A.
            for (int i = 0; i < hssfRow.getLastCellNum(); i++) {
                XSSFCell cell = hssfRow.getCell(i);
                String value = getValue(cell);
                if (value != null) {
                    value = value.replace("*", "");
                }
                if (!list.contains(value)) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    public void setRedisSingleToolWrite(RedisSingleTool redisSingleToolWrite) {
        this.redisSingleToolWrite = redisSingleToolWrite;
    }

    /**
     * 按配置文件的列定义导入文件并校验数据
     *
     * @param importKey 配置文件对应key
     * @param fis       文件流
     * @return 校验失败的行或导入的数据
     */
    public PageModel importFile(String importKey, InputStream fis) {
        // Loads the column definitions and import codes on first use, before the lookups below
        // read Cache.
        getImportCache();

        PageModel result = new PageModel();
        List<String> errorData = new ArrayList<>();
        JSONArray jsonArr = new JSONArray();// 成功的数据返回对象

        try {
            // 读取Excel工作簿
            XSSFWorkbook hssfWorkbook = new XSSFWorkbook(fis);
            // 获取Excel文档中的第一个表单
            XSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0);

            // 获取Sheet表中所包含的总行数
            // rowNum为最大的行索引值，参数是从索引0开始的，所以不用+1，当rowNum=1时，实际就2行，从第一行开始
            int rowNum = hssfSheet.getLastRowNum();
            // 验证第一行的列名是否正确
            XSSFRow hssfRowTitle = hssfSheet.getRow(0);

            // The terminal import accepts two layouts. When the header does not match the terminal
            // columns, the key switches to terminal2, and the next check decides whether that
            // layout fits.
            if ("terminal".equals(importKey)) {
                List<ImportDataFileModel> tem = Cache.importDataMap.get(importKey);
                if (!proveTemplate(hssfRowTitle, tem)) {
                    importKey = "terminal2";
                }
            }
            List<ImportDataFileModel> column = Cache.importDataMap.get(importKey);
            // Rows run from 1 through getLastRowNum inclusive, since that is the last index, not a
            // count. Rows never written in the file come back null and are skipped.
            if (proveTemplate(hssfRowTitle, column)) {
                // 从第二行开始读取
                for (int r = 1; r <= rowNum; r++) {
                    // 获取当前行
                    XSSFRow hssfRow = hssfSheet.getRow(r);
                    // 判断当前行是否为空；
                    if (hssfRow != null) {
                        JSONObject obj = new JSONObject();
                        // Cells are read by position, so sheet column i is checked against column
                        // model i. An absent cell reads as null, which only the required rule
                        // rejects.
                        for (int i = 0; i < column.size(); i++) {
                            XSSFCell cell = hssfRow.getCell(i);
                            String value = null;
                            if (cell != null) {
                                value = getValue(cell);
                            }

                            ImportDataFileModel model = column.get(i);

                            // 数据校验
                            if (!validate(model.getValidate(), value)) {
                                // r is zero-based, and r + 1 is added as numbers before the string
                                // is joined, so the first data row, r = 1, is reported as row 2
                                // with its column title.
                                errorData.add(r + 1 + "行:" + model.getFieldValue() + ";");
                            } else {
                                // Blank values skip the code lookup and are stored as they are.
                                // Otherwise the key joins the column's general code and the cell
                                // text with an underscore, e.g. SEX and Male give SEX_Male, and a
                                // missing code is reported as an error for that cell.
                                if (model.getConvert() && value != null && !"".equals(value.trim())) {
                                    String key = model.getGeneralCode() + "_" + value;
                                    String generalCode = Cache.imGeneralCodeMap.get(key);
                                    if (generalCode == null || "".equals(generalCode)) {
                                        errorData.add(r + 1 + "行:" + model.getFieldValue() + ";");
                                    } else {
                                        obj.put(model.getFieldName(), Cache.imGeneralCodeMap.get(key));
                                    }
                                } else {
                                    obj.put(model.getFieldName(), value);
                                }
                            }
                        }
                        // The row object is added even when some of its cells failed; the array is
                        // only returned if no errors were recorded at all.
                        jsonArr.add(obj);
                    }
                }
                // A single failing cell turns the whole import into a failure whose data is the
                // error list, so no rows are returned alongside errors.
                if (errorData.size() > 0) {
                    result.setData(errorData);
                    result.setCount(errorData.size());
                    result.setFlag("fail");
                    result.setResultMsg("数据输入不合规则请检查数据修改后重新导入！");
                } else {
                    result.setData(jsonArr);
                    result.setCount(jsonArr.size());
                    result.setFlag("success");
                    result.setResultMsg("success");
                }
            } else {
                result.setData(errorData.add("1"));
                result.setFlag("fail");
                result.setResultMsg("导入模板不符合要求！");
            }
            // Reached only when no IOException is thrown. FileNotFoundException is caught first
            // because it is a subclass of IOException.
            hssfWorkbook.close();
        } catch (FileNotFoundException e) {
            result.setFlag("fail");
            result.setResultMsg("操作失败!");
            logger.error("未获取导入文件错误！");
        } catch (IOException e) {
            result.setFlag("fail");
            result.setResultMsg("操作失败!");
            logger.error("获取io错误！");
        }
        return result;
    }

    /**
     * 按传入的列名导入文件并校验数据
     *
     * @param importKey 配置文件对应key
     * @param fis       文件流
     * @param list      允许的列名
     * @return 校验失败的行或导入的数据
     */
    public PageModel importFileForParamSet(String importKey, InputStream fis, List<String> list) {
        getImportCache();

        PageModel result = new PageModel();
        List<String> errorData = new ArrayList<>();
        JSONArray jsonArr = new JSONArray();// 成功的数据返回对象

        try {
            // 读取Excel工作簿
            XSSFWorkbook hssfWorkbook = new XSSFWorkbook(fis);
            // 获取Excel文档中的第一个表单
            XSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0);

            // 获取Sheet表中所包含的总行数
            // rowNum为最大的行索引值，参数是从索引0开始的，所以不用+1，当rowNum=1时，实际就2行，从第一行开始
            int rowNum = hssfSheet.getLastRowNum();
            // 验证第一行的列名是否正确
            XSSFRow hssfRowTitle = hssfSheet.getRow(0);
            // 校验列名是否都在允许的列表中
            if (hssfRowTitle != null && proveTemplateForParamSet(hssfRowTitle, list)) {
                // Models from the configured list are indexed by title, keeping only titles the
                // caller allows; with duplicate titles, the later model wins.
                List<ImportDataFileModel> importList = Cache.importDataMap.get(importKey);
                List<ImportDataFileModel> column = new ArrayList<>();
                Map<String, ImportDataFileModel> map = new HashMap<>();

                for (int i = 0; i < importList.size(); i++) {
                    if (list.contains(importList.get(i).getFieldValue())) {
                        map.put(importList.get(i).getFieldValue(), importList.get(i));
                    }
                }
                // column is rebuilt in the sheet's header order, so column i matches sheet column
                // i however the file arranges its columns.
                for (int i = 0; i < hssfRowTitle.getLastCellNum(); i++) {
                    XSSFCell cell = hssfRowTitle.getCell(i);
                    String value = getValue(cell);
                    if (value != null) {
                        value = value.replace("*", "");
                        column.add(map.get(value));
                    }
                }
                // 从第二行开始读取
                for (int r = 1; r <= rowNum; r++) {
                    // 获取当前行
                    XSSFRow hssfRow = hssfSheet.getRow(r);
                    // 判断当前行是否为空；
                    if (hssfRow != null) {
                        JSONObject obj = new JSONObject();
                        for (int i = 0; i < column.size(); i++) {
                            XSSFCell cell = hssfRow.getCell(i);
                            String value = null;
                            if (cell != null) {
                                value = getValue(cell);
                            }
                            // Blank cells are skipped before validation, so required never fails
                            // here and the field is simply left out of the row object.
                            if (value == null || "".equals(value)) {
                                continue;
                            }
                            ImportDataFileModel model = column.get(i);

                            // 数据校验
                            if (!validate(model.getValidate(), value)) {
                                // Errors here hold only the row number as text, e.g. 3 for r = 2.
                                // A row with several failing cells is listed once per failure.
                                errorData.add(r + 1 + "");
                            } else {
                                if (model.getConvert() && value != null) {
                                    String key = model.getGeneralCode() + "_" + value;
                                    String generalCode = Cache.imGeneralCodeMap.get(key);
                                    if (generalCode == null || "".equals(generalCode)) {
                                        errorData.add(r + 1 + "");
                                    } else {
                                        // A converted value keeps both the code and the original
                                        // text, joined by #, e.g. code 01 and cell Male give
                                        // 01#Male.
                                        obj.put(model.getFieldName(), Cache.imGeneralCodeMap.get(key) + "#" + value);
                                    }
                                } else {
                                    obj.put(model.getFieldName(), value);
                                }
                            }
                        }
                        jsonArr.add(obj);
                    }
                }
                if (errorData.size() > 0) {
                    result.setData(errorData);
                    result.setCount(errorData.size());
                    result.setFlag("fail");
                    result.setResultMsg("数据输入不合规则请检查数据修改后重新导入！");
                } else {
                    result.setData(jsonArr);
                    result.setCount(jsonArr.size());
                    result.setFlag("success");
                    result.setResultMsg("success");
                }
            } else {
                result.setData(errorData.add("1"));
                result.setFlag("fail");
                result.setResultMsg("导入模板不符合要求！");
            }
            hssfWorkbook.close();
        } catch (FileNotFoundException e) {
            result.setFlag("fail");
            result.setResultMsg("操作失败!");
            logger.error("未获取导入文件错误！");
        } catch (IOException e) {
            result.setFlag("fail");
            result.setResultMsg("操作失败!");
            logger.error("获取io错误！");
        }
        return result;
    }

    /**
     * 获取导入配置文件的缓存
     */
    public void getImportCache() {
        // Same lazy loading as the export side: each map is filled only while empty, and the Redis
        // tool is handed to InitCache before the code map is built.
        if (Cache.importDataMap.size() < 1) {
            ReadConfigXML.getImportDataXML();
        }
        if (Cache.imGeneralCodeMap.size() < 1) {
            InitCache.getInstance().setRedisSingleToolWrite(this.redisSingleToolWrite);
            InitCache.getInstance().getImGeneralCodeCache();
        }
    }
}
