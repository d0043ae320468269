/*
 * Reads the first sheet of an .xlsx upload and checks its header row against field settings that
 * the shared Cache holds for an import key. It then validates each data row cell by cell and
 * builds one JSON object per row. getImportCache runs first in both import methods. It fills the
 * field-settings map and the code-conversion map only when they are empty. Each cell becomes a
 * string through getValue and passes through the validate chain. Fields marked for conversion are
 * then looked up in the code map. The answer comes back in a PageModel: the row objects with flag
 * "success", or the error entries with flag "fail".
 */
package com.belnemex.common.sxssfexcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.utils.Cache;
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
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

//导入获取excel中有效数据方法
public class ImportDataFile {
	/**
	 * Pattern "0" prints whole numbers with no exponent and no decimals. The instance is static
	 * and shared, and DecimalFormat is not thread-safe, so getValue formats inside synchronized
	 * (df).
	 */
	static DecimalFormat df = new DecimalFormat("0"); //创建一个格式化类型变量，为了后面防止long类型读取成科学计数法
	private static Log logger = LogFactory.getLog(ImportDataFile.class);
	private static ImportDataFile instance = new ImportDataFile();

	private RedisDaoSupport writeJedisDao;

	/**
	 * Private, so the only instance is the one returned by getInstance.
	 */
	private ImportDataFile() {
	}

	public static ImportDataFile getInstance() {
		return instance;
	}

	/**
	 * 根据XSSFCell类型设置数据
	 * 
	 * @param cell
	 * @return
	 */
	private static String getValue(XSSFCell cell) {
		// A missing cell gives null. Callers treat null as an empty value, and the header checks
		// treat it as a name that never matches.
		if (cell == null) {
			return null;
		}
		//布尔类型
		if (cell.getCellType() == Cell.CELL_TYPE_BOOLEAN) {
			return String.valueOf(cell.getBooleanCellValue());
		} else if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) { //数据类型
			Double doubleVal = cell.getNumericCellValue();
			Long longVal = doubleVal.longValue(); //long类型可以用来匹配大数字
			//两个值相同时转成long型
			if (doubleVal == longVal.doubleValue()) {
				synchronized (df) { return df.format(cell.getNumericCellValue()); }
			}
			//两值不相等时不做处理
			return String.valueOf(cell.getNumericCellValue());
		}
		//字符串类型
		return String.valueOf(cell.getStringCellValue()).trim();
	}
	//数据校验
	private static boolean validate(String validate, String value) {
		// An empty or null rule means the cell has no checks.
		if (validate == null || "".equals(validate)) {
			return true;
		}

		// The rule is JSON text mapped onto Validate. The checks are joined with &&, so the first
		// failure ends the chain. Each check passes when its flag is off or its length limit is 0
		// or less.
		JSONObject obj = JSONObject.parseObject(validate);
		Validate val = JSONObject.toJavaObject(obj, Validate.class);

		return required(val.getRequired(), value)
				&& maxlength(val.getMaxlength(), value)
				&& minlength(val.getMinlength(), value)
				&& numandletter(val.getNumandletter(), value)
				&& number(val.getNumber(), value)
				&& fixedlength(val.getFixedlength(), value)
				&& numorletterorgroup(val.getNumorletterorgroup(), value)
				&& ischinese(val.isChinese(), value)
				&& numorgroup(val.isNumorgroup(), value)
				&& isValidDate(val.getDateFormat(), value)
				&& numorletterorChineseOrgroup(
						val.getNumorletterorChineseOrgroup(), value)
				&& isNumeric(val.getNumeric(), value)
				&& checkSpace(val.getCheckSpace(), value);
	}

	/**
	 * 检查是否含有空格
	 * 
	 */
	public static boolean checkSpace(boolean checkSpace, String val) {
		// Example: "ab c" has a space at index 2 and fails. "abc" gives -1 and passes.
		if (checkSpace && val != null) {
			return val.indexOf(" ") <= 0;
		} else {
			return true;
		}
	}

	/**
	 * 判断数字校验
	 */
	public static boolean isNumeric(boolean numeric, String val) {
		if (numeric && val != null) {
			// The * also matches an empty string, so "" passes here. number() uses + and rejects
			// it.
			return val.matches("^[0-9]*$");
		} else {
			return true;
		}
	}

	// 非空验证
	private static boolean required(boolean required, String value) {
		if (required && (value == null || "".equals(value))) {
			return false;
		}
		return true;
	}

	// 最大长度验证
	private static boolean maxlength(int param, String value) {
		// Empty values skip every length check. With a maximum of 5, "abcdef" (length 6) fails.
		if (param > 0 && value != null && !"".equals(value)) {
			return value.length() <= param;
		}
		return true;
	}

	// 最小长度验证
	private static boolean minlength(int param, String value) {
		if (param > 0 && value != null && !"".equals(value)) {
			return value.length() >= param;
		}
		return true;
	}

	// 固定长度验证
	private static boolean fixedlength(int param, String value) {
		if (param > 0 && value != null && !"".equals(value)) {
			return value.length() == param;
		}
		return true;
	}

	// 判断字符串是否含有字母和数字(是否为空需要写到外面)
	private static boolean numandletter(boolean param, String value) {
		if (value != null && param) {
			// The two lookaheads reject text with no letter and text with no digit, so "abc123"
			// passes while "abc" and "123" fail. Any other characters are allowed, up to 40 in
			// total.
			return value
					.matches("^(?![^a-zA-Z]+$)(?!\\D+$).{1,40}$");
		}
		return true;
	}

	// 判断字符串是否为纯数字或字母数字组合(是否为空需要写到外面)
	private static boolean numorgroup(boolean param, String value) {
		if (value != null && param) {
			// Accepts digits only, of any length, or a 1–40 letter-and-digit mix that holds at
			// least one of each. "a1b2" passes and "abc" fails.
			return value.matches("[0-9]+|(?!^\\d+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{1,40}");
		}
		return true;
	}

	// 字母或数字开头可以以点结尾,其他的符号不行
	private static boolean numorletterorgroup(boolean param, String value) {
		if (value != null && param) {
			// Only letters and digits, with one optional dot at the very end. "A12." passes and
			// "A.12" fails.
			return value.matches("^([a-zA-Z0-9]+)$|^([a-zA-Z0-9]+)(\\.)$");
		}
		return true;
	}
	
	// 只能包含字母、数字或汉字,其他的符号不行
	private static boolean numorletterorChineseOrgroup(boolean param, String value) {
		// isNotBlank skips the check for whitespace-only values, while most of the other checks
		// skip only null.
		if (StringUtils.isNotBlank(value) && param) {
			return value.matches("^[\u4e00-\u9fa5A-Za-z0-9]+$");
		}
		return true;
	}
	// 数字验证
	private static boolean number(boolean number, String value) {
		if (value != null && number) {
			// Needs at least one digit, so an empty string fails when the flag is set.
			return value.matches("[0-9]+");
		}
		return true;
	}
	// 汉字校验
	private static boolean ischinese(boolean param, String value) {

		if (value != null && param) {
			return value.matches("[\u4e00-\u9fa5]+$");
		}
		return true;

	}
	
	public static boolean isValidDate(String param, String value) {
		if (StringUtils.isNotBlank(value) && StringUtils.isNotBlank(param)) {
			// A new formatter per call. Turning leniency off makes values such as month 13 fail
			// instead of rolling over into the next year.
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
	 * 通过解析excel中表头数据和导入缓存中数据校验数据正确性方法(功能)拆分；
	 * 表头行为空时视为通过
	 * @param hssfRow 当前行表头数据
	 * @param list 导入配置中的字段列表
	 * @return 表头结果判断
	 */
	private static boolean proveTemplate(XSSFRow hssfRow,
			List<ImportDataFileModel> list) {
		boolean flag = true;
		// A sheet with no header row passes this check.
		if (hssfRow == null) {
			return flag;
		}

		// getLastCellNum is one past the last cell index. A header with cells 0 to 4 gives 5 and
		// must match a 5-field list.
		if (hssfRow.getLastCellNum() != list.size()) {
			return false;
		}

		// 校验表头
		for (int i = 0; i < list.size(); i++) {
			XSSFCell cell = hssfRow.getCell(i);
			String value = getValue(cell);
			if (value != null) {
				// Asterisks are stripped, so a header written "*Name" compares as "Name".
				value = value.replace("*", "");
			}
			ImportDataFileModel field = list.get(i);
			// Position matters: cell i must carry the display name of field i.
			if(!field.getFieldValue().equals(value)){
				flag = false;
				break;
			}
		}
		
		return flag;
	}
	
	/**
	 * 通过解析excel中表头数据和导入缓存中数据校验数据正确性方法(功能)拆分；
	 * 表头行为空时视为通过
	 * @param hssfRow 当前行表头数据
	 * @param list 导入模版中的字段显示名称，如：终端编号
	 * @return 表头结果判断
	 */
	private static boolean proveTemplateForParamSet(XSSFRow hssfRow,
			List<String> list) {
		// Unlike proveTemplate, this only needs each header cell to appear in the list. Order and
		// count are free, so a header may use just some of the names.
		boolean flag = true;
		if (hssfRow == null) {
			return flag;
		}

		// 校验表头
		for (int i = 0; i <  hssfRow.getLastCellNum(); i++) {
			XSSFCell cell = hssfRow.getCell(i);
			String value = getValue(cell);
			if (value != null) {
				value = value.replace("*", "");
			}
			// 校验表头和导入模板相同
			if(!list.contains(value)){
				flag = false;
				break;
			}
		}
		return flag;
	}

	public void setWriteJedisDao(RedisDaoSupport writeJedisDao) {
		this.writeJedisDao = writeJedisDao;
	}

	/**
	 * 读取xlsx文件;
	 * @param importKey 导入模板KEY值
	 * @param fis 
	 * @return 返回pageModel对象
	 */
	public PageModel importFile(String importKey, InputStream fis) {
		// Both cache maps must be filled before the lookups below.
		getImportCache(); //查询缓存
		PageModel result = new PageModel(); //创建pageModel对象
		List<String> errorData = new ArrayList<String>();
		List<Object> dataList = new ArrayList<Object>();
		JSONArray jsonArr = new JSONArray();
		try {
			XSSFWorkbook hssfWorkbook = new XSSFWorkbook(fis); //读取文件
			XSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0); //读取文件中第一个sheet表
			// 获取最大行数
			int rowNum = hssfSheet.getLastRowNum(); 
			
			// 获取第一行
			XSSFRow hssfRowTitle = hssfSheet.getRow(0); //第一行的表头
			
			// 终端导入表头与terminal模板不符时改用terminal2模板
			if ("terminal".equals(importKey)) {
				// When the header does not fit the "terminal" layout, the key switches to
				// "terminal2". The check that follows then decides against that second layout.
				List<ImportDataFileModel> tem = Cache.importDataMap.get(importKey);
				if (!proveTemplate(hssfRowTitle, tem)) {
					importKey = "terminal2";
				}
			}

			//根据KEY值从cache中获取存入的数据
			List<ImportDataFileModel> column = Cache.importDataMap.get(importKey);//配置文件中导入配置信息
			
			// 校验表头
			if(proveTemplate(hssfRowTitle, column) && rowNum>0){
				// 跳过表头，从第二行开始读取数据
				for (int r = 1; r <= rowNum; r++) {
					// Rows absent from the sheet add no object and no error.
					XSSFRow hssfRow = hssfSheet.getRow(r);
					if (hssfRow == null) {
						continue;
					}
					JSONObject obj = new JSONObject();
					String cacheKey;//编码缓存的key值
					String generalCode;//缓存中对应的编码值
					// Cell i is read against field i, so columns follow the order of the field
					// settings.
					for (int i = 0; i < column.size(); i++) {
						XSSFCell cell = hssfRow.getCell(i);
						String value;
						if (cell != null) {
							value = getValue(cell);
						} else {
							value = null;
						}

						// Error entries use the 1-based sheet row. For r = 3 and the field "Name"
						// the entry is "4行:Name;". A row with errors is still added to jsonArr,
						// but only the errors are returned.
						ImportDataFileModel model = column.get(i);

						//通过解析后的规则做数据校验,校验不通过时记录错误
						if(!validate(model.getValidate(),value)){
							
							//记录有错数据
							errorData.add(r + 1 + "行:"+model.getFieldValue() + ";");
							
						}else if(model.getConvert() && value != null && !"".equals(value.trim())){
							// 需要转换的字段通过编码缓存取得对应的编码
							cacheKey = model.getGeneralCode()+"_"+ value;
							// The lookup key joins the field's code group and the cell text. Group
							// "status" and value "Active" give "status_Active".
							generalCode = Cache.imGeneralCodeMap.get(cacheKey);
							if (generalCode == null || "".equals(generalCode)) {
								errorData.add(r + 1 + "行:"+model.getFieldValue() + ";");
							} else {
								//如果字段名中遇到"."就需要按子对象存储
								if(model.getFieldName().indexOf(".") > 0){
									// A dotted name such as "org.id" stores into obj.org.id. Only
									// the first two parts are used, and each later dotted field
									// with the same prefix adds to the same sub-object.
									String [] sonNames = model.getFieldName().split("\\.");//根据.切割得到数组
									if(sonNames != null && sonNames.length>0){
										//因为一般只有俩层，如果关联了三层会丢失第三层以下的数据
										JSONObject sonObj;
										if(obj.get(sonNames[0]) ==null){
											//第一次的时候赋值
											sonObj = new JSONObject();
											// Converted nested fields store "code#value", while a
											// flat converted field (below) stores just the code.
											sonObj.put(sonNames[1], Cache.imGeneralCodeMap.get(cacheKey)+"#"+value);
											obj.put(sonNames[0], sonObj);
										}else{
											sonObj = (JSONObject) obj.get(sonNames[0]);
											sonObj.put(sonNames[1], Cache.imGeneralCodeMap.get(cacheKey)+"#"+value);
											//将JSONObject往obj存入
											obj.put(sonNames[0], sonObj);
										}
									}
								}else{
									obj.put(model.getFieldName(),
											Cache.imGeneralCodeMap.get(cacheKey));
								}
							}
						}else{
							// Also reached by conversion fields whose value is null or blank. The
							// raw value, possibly null, is stored without a lookup.
							if(model.getFieldName().indexOf(".") > 0){
								String [] sonNames = model.getFieldName().split("\\.");//根据.切割得到数组
								if(sonNames != null && sonNames.length>0){
									//因为一般只有俩层，如果关联了三层会丢失第三层以下的数据
									JSONObject sonObj;
									if(obj.get(sonNames[0]) ==null){
										//第一次的时候赋值
										sonObj = new JSONObject();
										sonObj.put(sonNames[1], value);
										obj.put(sonNames[0], sonObj);
									}else{
										sonObj = (JSONObject) obj.get(sonNames[0]);
										sonObj.put(sonNames[1], value);
										//将JSONObject往obj存入
										obj.put(sonNames[0], sonObj);
									}
								}else{
									obj.put(model.getFieldName(), value);
								}
							}else{
								obj.put(model.getFieldName(), value);
							}
						}
					}
					// Every present row is added, whatever its validation result.
					jsonArr.add(obj);
				}
				
				// 业务校验收集错误数据
				if(errorData.size() > 0){
					// On any error the data holds only the error strings, never the rows.
					dataList.addAll(errorData);
					result.setData(dataList);
					result.setRecordsTotal(errorData.size());
					result.setFlag("fail");
					result.setResultMsg("数据输入不合规则请检查数据修改后重新导入！");
				}else{
					result.setData(jsonArr);
					result.setRecordsTotal(jsonArr.size());
					result.setFlag("success");
					result.setResultMsg("success");
				}
				
			}else{
				// 判断是无数据还是模板问题
				if(rowNum>0){
					errorData.add("1");
				}else{
					errorData.add("2");
				}
				dataList.addAll(errorData);
				result.setData(dataList);
				result.setFlag("fail");
				result.setResultMsg("导入模板不符合要求！");
			}
			hssfWorkbook.close();
		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so it must be caught first to
			// get its own log message.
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
	 * 读取xlsx文件;
	 * @param importKey 导入模板KEY值
	 * @param fis 
	 * @param list 导入模板中的字段显示名称，如：终端编号
	 * @return 返回pageModel对象
	 */
	public PageModel importFileForParamSet(String importKey, InputStream fis, List<String> list) {
		// Unlike importFile, a missing header row fails the template check here.
		getImportCache(); //查询缓存
		PageModel result = new PageModel(); //创建pageModel对象
		List<String> errorData = new ArrayList<String>();
		JSONArray jsonArr = new JSONArray();
		try {
			XSSFWorkbook hssfWorkbook = new XSSFWorkbook(fis); //读取文件
			XSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0); //读取文件中第一个sheet表
			// 获取最大行数(0开始)
			int rowNum = hssfSheet.getLastRowNum(); 
			// 获取第一行
			XSSFRow hssfRowTitle = hssfSheet.getRow(0); //第一行的表头
			// 校验表头
			if(hssfRowTitle != null && proveTemplateForParamSet(hssfRowTitle, list)&& rowNum>0){
				// 根据KEY值从cache中获取导入模板字段配置
				List<ImportDataFileModel> importList = Cache.importDataMap.get(importKey);
				// 按表头顺序排列的字段配置
				List<ImportDataFileModel> column = new ArrayList<ImportDataFileModel>(); 
				// Maps each display name to its field setting, keeping only names from the given
				// list.
				Map<String,ImportDataFileModel> map = new HashMap<String, ImportDataFileModel>();
				for (int i = 0; i < importList.size(); i++) {
					// 只保留表头中出现的字段配置
					if(list.contains((importList.get(i).getFieldValue()))){
						map.put((importList.get(i).getFieldValue()), importList.get(i));
					}
				}
				// Rebuilds the field order from the sheet's header. Any header layout whose names
				// are all in the list can be imported.
				for (int i = 0; i < hssfRowTitle.getLastCellNum(); i++) {
					XSSFCell cell = hssfRowTitle.getCell(i);
					String value = getValue(cell);
					if (value != null) {
						value = value.replace("*", "");
						column.add(map.get(value));
					}
				}

				// 校验实体字段
				for (int r = 1; r <= rowNum; r++) {
					XSSFRow hssfRow = hssfSheet.getRow(r);
					if (hssfRow == null) {
						continue;
					}
					JSONObject obj = new JSONObject();
					String cacheKey;//编码缓存的key值
					String generalCode;//缓存中对应的编码值
					// Cell i is read against the field found under header cell i.
					for (int i = 0; i < column.size(); i++) {
						XSSFCell cell = hssfRow.getCell(i);
						String value;
						if (cell != null) {
							value = getValue(cell);
						} else {
							value = null;
						}
						// 表格空数据不校验
						if(value == null || "".equals(value)){
							continue;
						}
						ImportDataFileModel model = column.get(i);

						//通过解析后的规则做数据校验,校验不通过时记录错误
						if(!validate(model.getValidate(),value)){
							//记录有错数据
							errorData.add(r + 1 + "");
						}else if(model.getConvert() && value != null){
							// 需要转换的字段通过编码缓存取得对应的编码
							cacheKey = model.getGeneralCode()+"_"+ value;
							generalCode = Cache.imGeneralCodeMap.get(cacheKey);
							if (generalCode == null || "".equals(generalCode)) {
								errorData.add(r + 1 + "");
							} else {
								// Conversion always stores "code#value" under the field name as
								// given. Dotted names are not nested in this method.
								obj.put(model.getFieldName(),
										Cache.imGeneralCodeMap.get(cacheKey)+"#"+value);
							}
						}else{
							obj.put(model.getFieldName(), value);
						}
					}
					jsonArr.add(obj);
				}
				
				// 业务校验收集错误数据
				if(errorData.size() > 0){
					result.setData(errorData);
					result.setRecordsTotal(errorData.size());
					result.setFlag("fail");
					result.setResultMsg("数据输入不合规则请检查数据修改后重新导入！");
				}else{
					result.setData(jsonArr);
					result.setRecordsTotal(jsonArr.size());
					result.setFlag("success");
					result.setResultMsg("success");
				}
				
			}else{
				// This method reports "1" for every header failure, including a sheet with no data
				// rows.
				errorData.add("1");
				result.setData(errorData);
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
	 * 获取导入缓存数据集到内存中
	 */
	public void getImportCache() {
		// 导入配置获取
		if (Cache.importDataMap.size() < 1) {
			// 解析导入配置xml到缓存中
			ReadConfigXML.getImportDataXML();
		}
		// 导入转换用的编码数据获取
		if (Cache.imGeneralCodeMap.size() < 1) {
			// The code map is loaded through the InitCache singleton, which first receives this
			// instance's writeJedisDao.
			InitCache.getInstance().setWriteJedisDao(writeJedisDao);
			InitCache.getInstance().getImGeneralCodeCache();
		}
	}
	
}
