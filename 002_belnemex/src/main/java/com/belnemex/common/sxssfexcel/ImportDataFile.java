/*
 * Reads the first sheet of an .xlsx upload into a JSON array of records, checking the header row
 * against a cached template and each cell against per-column rules. importFile needs the header to
 * match its template column for column, while importFileForParamSet accepts any header whose cells
 * all appear in the caller's list and maps columns by header text. Cells pass through getValue,
 * validate and, for code columns, a name-to-code lookup in the shared import map that InitCache
 * fills. The PageModel holds either the records with flag success or the failing rows with flag
 * fail. Checked IO errors become a fail result, and other exceptions reach the caller.
 */
package com.belnemex.common.sxssfexcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.Cache;
import com.belnemex.common.PageModel;
import com.belnemex.redis.core.RedisDaoSupport;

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

public class ImportDataFile {
	private static Log logger = LogFactory.getLog(ImportDataFile.class);
	/**
	 * Shared instance; set its DAO before the first import that finds the code table empty, since
	 * getImportCache passes it on to InitCache.
	 */
	private static ImportDataFile instance = new ImportDataFile();
	private RedisDaoSupport writeJedisDao;

	private ImportDataFile() {
	}

	public static ImportDataFile getInstance() {
		return instance;
	}

	public void setWriteJedisDao(RedisDaoSupport writeJedisDao) {
		this.writeJedisDao = writeJedisDao;
	}

	/**
	 * Errors use the row numbers the sheet shows: r is zero-based, so a problem in data row r=1 is
	 * reported as 2行. Rows that getRow returns as null are skipped.
	 */
	public PageModel importFile(String importKey, InputStream fis) {
		getImportCache();
		PageModel result = new PageModel();
		List<String> errorData = new ArrayList<String>();
		JSONArray jsonArr = new JSONArray();

		try {
			XSSFWorkbook hssfWorkbook = new XSSFWorkbook(fis); // 创建一个工作簿
			XSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0); // 取第一个工作表
			int rowNum = hssfSheet.getLastRowNum();
			XSSFRow hssfRowTitle = hssfSheet.getRow(0);
			
			/*=======================终端导入模板兼容=============================================*/
			if ("terminal".equals(importKey)) {			
				List<ImportDataFileModel> tem = Cache.importDataMap.get(importKey);
				if (!proveTemplate(hssfRowTitle, tem))
					importKey = "terminal2";
			}

			List<ImportDataFileModel> column = Cache.importDataMap.get(importKey);

			if (proveTemplate(hssfRowTitle, column)) {
				for (int r = 1; r <= rowNum; r++) {
					XSSFRow hssfRow = hssfSheet.getRow(r);
					if (hssfRow != null) {
						JSONObject obj = new JSONObject();
						// Columns are read by position, so cell i is checked against template
						// column i; a missing cell counts as null, which only the required rule
						// rejects.
						for (int i = 0; i < column.size(); i++) {
							XSSFCell cell = hssfRow.getCell(i);
							String value,generalCode;
							if (cell != null) {
								value = ImportDataFile.getValue(cell);
							} else {
								value = null;
							}
							ImportDataFileModel model = column.get(i);
							if (!validate(model.getValidate(), value)) {
								errorData.add(r + 1 + "行:" + model.getFieldValue() + ";");
							} else {
								if (model.getConvert()) {
									// A blank code value is stored as it is; a non-blank name must
									// be in the import map, e.g. group status with text Active
									// looks up status_Active and stores its code, otherwise the
									// row is reported.
									if (value != null && !"".equals(value.trim())) {
										String str = model.getGeneralCode() + "_" + value;
										generalCode = Cache.imGeneralCodeMap.get(str);
										if (generalCode != null && !"".equals(generalCode)) {
											obj.put(model.getFieldName(), Cache.imGeneralCodeMap.get(str));
										} else {
											errorData.add(r + 1 + "行:" + model.getFieldValue() + ";");
										}
									} else {
										obj.put(model.getFieldName(), value);
									}
								} else {
									obj.put(model.getFieldName(), value);
								}
							}			
						}
						// The record is added even when one of its cells failed; the array is only
						// returned when no row had an error.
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
	 * Variant for a chosen subset of columns: list holds the accepted header texts, and the
	 * template for importKey supplies the rules for those whose field value is in list.
	 */
	public PageModel importFileForParamSet(String importKey, InputStream fis,List<String> list) {
		getImportCache();
		PageModel result = new PageModel();
		List<String> errorData = new ArrayList<String>();
		JSONArray jsonArr = new JSONArray();

		try {
			XSSFWorkbook hssfWorkbook = new XSSFWorkbook(fis); // 创建一个工作簿
			XSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0); // 取第一个工作表
			int rowNum = hssfSheet.getLastRowNum();
			XSSFRow hssfRowTitle = hssfSheet.getRow(0);
		
			if (proveTemplateForParamSet(hssfRowTitle, list)) {	
				List<ImportDataFileModel> importList = Cache.importDataMap.get(importKey); 
				List<ImportDataFileModel> column = new ArrayList<ImportDataFileModel>(); 
				Map<String,ImportDataFileModel> map = new HashMap<String,ImportDataFileModel>();
				for (int i = 0; i < importList.size(); i++) {
					if(list.contains(importList.get(i).getFieldValue())){
						map.put(importList.get(i).getFieldValue(), importList.get(i));
					}
				}
				// Column order follows the uploaded header, with asterisks removed before the
				// lookup, so the chosen columns may appear in any order in the sheet.
				for(int i=0;i<hssfRowTitle.getLastCellNum();i++){
					XSSFCell cell = hssfRowTitle.getCell(i);
					String value = ImportDataFile.getValue(cell);
					if(value!=null){
						value=value.replace("*", "");
						column.add(map.get(value));
					}	
				}
				for (int r = 1; r <= rowNum; r++) {
					XSSFRow hssfRow = hssfSheet.getRow(r);
					if (hssfRow != null) {
						JSONObject obj = new JSONObject();
						for (int i = 0; i < column.size(); i++) {
							XSSFCell cell = hssfRow.getCell(i);
							String value,generalCode;
							if (cell != null) {
								value = ImportDataFile.getValue(cell);
							} else {
								value = null;
							}
							// Blank and missing cells are skipped without any validation, so a
							// record may leave fields out, and errors here record only the
							// one-based row number.
							if (value != null && !"".equals(value)) {
								ImportDataFileModel model = column.get(i);
								if (!validate(model.getValidate(), value)) {
									errorData.add(r + 1 + "");
								} else {
									if (model.getConvert()) {
										if (value != null) {
											String str = model.getGeneralCode() + "_" + value;
											generalCode = Cache.imGeneralCodeMap.get(str);
											if (generalCode != null && !"".equals(generalCode)) {
												// Converted values keep both forms joined by #, e.g.
												// code 01 for text Active is stored as 01#Active.
												obj.put(model.getFieldName(), Cache.imGeneralCodeMap.get(str)+"#"+value);
											} else {
												errorData.add(r + 1 + "");
											}
										} else {
											obj.put(model.getFieldName(), value);
										}
									} else {
										obj.put(model.getFieldName(), value);
									}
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
	 * Converts a cell to text by type: booleans as true or false, whole numbers without a decimal
	 * point (3.0 becomes 3), other numbers in full (3.5 stays 3.5), and every other type as a
	 * string.
	 */
	private static String getValue(XSSFCell hssfCell) {
		if (hssfCell.getCellType() == XSSFCell.CELL_TYPE_BOOLEAN) {
			// 返回布尔类型的值
			return String.valueOf(hssfCell.getBooleanCellValue());
		} else if (hssfCell.getCellType() == XSSFCell.CELL_TYPE_NUMERIC) {
			// 返回数值类型的值
			DecimalFormat df = new DecimalFormat("0");
			// 整数不带小数点返回，有小数时返回原值
			double value = hssfCell.getNumericCellValue();
			return value == (long) value ? df.format(value) : String.valueOf(value);
		} else {
			// 返回字符串类型的值
			return String.valueOf(hssfCell.getStringCellValue());
		}
	}

	/**
	 * The rule string is JSON turned into a Validate object; checks run left to right and stop at
	 * the first failure, and a null or empty rule string accepts any value.
	 */
	private static boolean validate(String validate, String str) {
		if (validate!=null && !"".equals(validate)) {
			JSONObject obj = JSONObject.parseObject(validate);	 
			Validate val = JSONObject.toJavaObject(obj, Validate.class);	
			return required(val.getRequired(), str) && maxlength(val.getMaxlength(), str)
			&& minlength(val.getMinlength(), str) && numandletter(val.getNumandletter(), str)&&number(val.getNumber(),str)
			&& fixedlength(val.getFixedlength(), str) && numorletterorgroup(val.getNumorletterorgroup(), str)
			&& ischinese(val.isChinese(), str) && numorgroup(val.isNumorgroup(), str)
			&& isValidDate(val.getDateFormat(), str) &&numorletterorChineseOrgroup(val.getNumorletterorChineseOrgroup(), str);
		}
		return true;
	}

	private static boolean required(boolean required, String value) {
		if (required) {
			if (value == null || "".equals(value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Length rules apply only when the limit is positive and the value is non-empty, e.g.
	 * maxlength 5 rejects abcdef but accepts an empty cell.
	 */
	private static boolean maxlength(int param, String value) {
		if (param > 0 && value != null && !"".equals(value)) {
			return value.length() <= param ? true : false;
		}
		return true;
	}

	private static boolean minlength(int param, String value) {
		if (param > 0 && value != null && !"".equals(value)) {
			return value.length() >= param ? true : false;
		}
		return true;
	}

	private static boolean fixedlength(int param, String value) {
		if (param > 0 && value != null && !"".equals(value)) {
			return value.length() == param ? true : false;
		}
		return true;
	}

	/**
	 * Example: ab12 passes, abcd and 1234 fail, and a 41-character mix fails the length limit.
	 */
	private static boolean numandletter(boolean param, String value) {
		if (value != null && param) {
			/* 判断字符串是否为1到40个字符且同时包含数字与字母 */
			return value.matches("^(?![^a-zA-Z]+$)(?!\\D+$).{1,40}$");
			
		}
		return true;
	}

	/**
	 * Example: 123 and a1b2 pass and abc fails; mixed strings are limited to 40 characters while
	 * digit-only strings have no limit.
	 */
	private static boolean numorgroup(boolean param, String value) {
		if (value != null && param) {
			/* 判断字符串是否只含数字或者含数字字母组合 */
			return value.matches("[0-9]+|(?!^\\d+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{1,40}");
			
		}
		return true;
	}
	
	/**
	 * Example: AB12 and AB12. pass, AB.12 and AB12.. fail.
	 */
	private static boolean numorletterorgroup(boolean param, String value) {
		if (value != null && param) {
			/* 判断字符串是否只含数字或者含字母或者含数字字母组合，可以以"."结尾 */
			return value.matches("^([a-zA-Z0-9]+)$|^([a-zA-Z0-9]+)+(\\.)$");
			
		}
		return true;
	}
	
	private static boolean numorletterorChineseOrgroup(boolean param, String value) {
		if (value != null && param) {
			/* 判断字符串是否只含汉字、字母或数字 */
			return value.matches("^[\u4e00-\u9fa5A-Za-z0-9]+$");
					
		}
		return true;
	}

	private static boolean number(boolean number, String value) {
		if (value != null && number) {
			/* 判断字符串是否只含数字 */
			return value.matches("[0-9]+");
		}
		return true;
	}

	private static boolean ischinese(boolean param, String value) {
		if (value != null && param) {
			/* 判断字符串是否全为汉字 */
			return value.matches("[\u4e00-\u9fa5]+$");
			
		}
		return true;
	}

	/**
	 * 判断字符串是否符合给定的日期格式
	 * 
	 */
	public static boolean isValidDate(String param, String value) {
		// Strict parsing with setLenient(false) rejects out-of-range fields such as month 13; a
		// blank pattern or blank value skips the check.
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
		return true;
	}

	/**
	 * 校验导入模板
	 * 
	 */
	private static boolean proveTemplate(XSSFRow hssfRow, List<ImportDataFileModel> list) {
		// Passes only when the header's cell count equals the template size and each header text,
		// with asterisks removed, equals the field value at the same position, e.g. *Name matches
		// Name; a null header row passes.
		boolean flag = true;
		if (hssfRow != null) {
			if (hssfRow.getLastCellNum() == list.size()) {
				for (int i = 0; i < list.size(); i++) {
					XSSFCell cell = hssfRow.getCell(i);
					String value = ImportDataFile.getValue(cell);
					if (value != null)
						value = value.replace("*", "");
					ImportDataFileModel fileName = list.get(i);
					if (!fileName.getFieldValue().equals(value)) {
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
	/**
	 * 校验导入模板
	 * 
	 */
	private static boolean proveTemplateForParamSet(XSSFRow hssfRow, List<String> list) {
		// Passes when every header cell, with asterisks removed, is in list; order and count are
		// free, and a null header row passes.
		boolean flag = true;
		if (hssfRow != null) {
			for (int i = 0; i < hssfRow.getLastCellNum(); i++) {
				XSSFCell cell = hssfRow.getCell(i);
				String value = ImportDataFile.getValue(cell);
				if (value != null)
					value = value.replace("*", "");
				if (!list.contains(value)) {
					flag = false;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Loads the import template and the name-to-code table only while each shared map is empty;
	 * the DAO goes to InitCache before its loader runs, since the loader reads through it.
	 */
	public void getImportCache() {
		if (Cache.importDataMap.size() < 1) {
			ReadConfigXML.getImportDataXML();
		}
		if (Cache.imGeneralCodeMap.size() < 1) {
			InitCache.getInstance().setWriteJedisDao(writeJedisDao);
			InitCache.getInstance().getImGeneralCodeCache();
		}
	}
}
