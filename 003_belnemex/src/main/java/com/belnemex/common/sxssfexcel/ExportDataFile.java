/*
 * Builds an xlsx workbook from a JSON array string and streams it to an HTTP response as a
 * download. Each export method first calls getExportCache so the column definitions and
 * code-translation maps in Cache are loaded. It then writes a header row from each column's
 * fieldValue and one row per array element from row 1 on, sets the download headers, writes the
 * workbook and releases it through closeQuietly. exportFile takes its columns from
 * Cache.exportDataMap by key and can translate codes and dates; exportFileForCan takes the columns
 * as an argument and copies values as text.
 */
package com.belnemex.common.sxssfexcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.belnemex.common.utils.Cache;
import com.belnemex.redis.core.RedisDaoSupport;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.springframework.stereotype.Component;

/**
 * 动态生成XlsX文件
 */
@Component
public class ExportDataFile {
	
	private static Log logger = LogFactory.getLog(ExportDataFile.class);
	
	/**
	 * Created eagerly with new; whatever DAO this instance holds when an export runs, possibly
	 * null, is handed to InitCache when the code map has to be loaded.
	 */
	private static ExportDataFile instance = new ExportDataFile();
	
	private ExportDataFile() {

	}
	public static ExportDataFile getInstance() {
		return instance;
	}
	
	private RedisDaoSupport writeJedisDao;
	public void setWriteJedisDao(RedisDaoSupport writeJedisDao) {
		this.writeJedisDao = writeJedisDao;
	}
	
	/**
	 * 动态生成xlsx格式的Excel文件
	 * 
	 * @param exportKey
	 * @param result
	 * @param sheetName
	 * @param response
	 * @return
	 */
	public String exportFile(String exportKey,String result,String sheetName,HttpServletResponse response) {
		String pathStr = "";
		OutputStream out = null;
		SXSSFWorkbook wb = null;
		
		// If exportKey has no entry, columnKeyTitle is null and the size call throws; the catch
		// logs it, nothing is written to the response and the method returns an empty string.
		getExportCache();
		
		try {
			wb = new SXSSFWorkbook(); // 创建工作簿
			SXSSFSheet sheet = wb.createSheet(sheetName);
			List<ExportDataFileModel> columnKeyTitle = Cache.exportDataMap.get(exportKey);

			Row row = null;
			Cell cell = null;
			// (x)生成第一行
			SXSSFRow row1 = sheet.createRow(0);
			for (int i = 0; i < columnKeyTitle.size(); i++) {
				// 每列宽度
				sheet.setColumnWidth(i, 76 * 60);
				ExportDataFileModel title = columnKeyTitle.get(i);
				if (title == null || "".equals(title)) {
					logger.error("参数不合法");
					continue;
				}
				cell = row1.createCell(i);
				// 明确类型 字符串
				cell.setCellType(Cell.CELL_TYPE_STRING);
				cell.setCellValue(title.getFieldValue());
			}

			// index counts sheet rows apart from i and advances even for a null array element, so
			// [{..}, null, {..}] gives rows 1 and 3 with an empty row 2.
			int index = 1;
			if (result != null ) {
				JSONArray objArr = JSONArray.parseArray(result);
				for (int i = 0; i < objArr.size(); i++) {
					SXSSFRow row2 = sheet.createRow(index);
					index++;
					JSONObject obje = objArr.getJSONObject(i);
					if (obje != null) {
						JSONObject jsoObje = JSONObject.parseObject(obje.toString());
						for (int c = 0; c < columnKeyTitle.size(); c++) {
							cell = row2.createCell(c);
							cell.setCellType(Cell.CELL_TYPE_STRING);
							ExportDataFileModel title = columnKeyTitle.get(c);
							// A dotted fieldName reads one level down: "dept.name" takes object
							// "dept" from the row and then its "name" value. A third segment is
							// ignored, and a dot at position 0 falls through to the plain lookup;
							// if the nested object is absent the cell gets no value.
							if (title.getFieldName().indexOf(".") > 0) {
								String[] sonName = title.getFieldName().split("\\.");
								JSONObject sonobj = (JSONObject) obje.get(sonName[0]);
								if(sonobj!=null&&sonName!=null&&sonName[1]!=null){
									if(title.getConvert()){
										// Translated values are looked up as generalCode + "_" +
										// raw value, e.g. "SEX_1"; an unmatched key passes null to
										// the cell.
										String key = title.getGeneralCode() + "_" + sonobj.getString(sonName[1]);
										cell.setCellValue(Cache.exGeneralCodeMap.get(key));
									}else if (title.getConvertTime()){
										cell.setCellValue(dateFormat(title.getDateFormat(), sonobj.getString(sonName[1])));
									}
									else{
										cell.setCellValue(sonobj.getString(sonName[1]));
									}
								}

								
							} else {
								if(title.getConvert()){
									String key = title.getGeneralCode() + "_" + jsoObje.getString(title.getFieldName());
									cell.setCellValue(Cache.exGeneralCodeMap.get(key));
								}
								else if (title.getConvertTime()){
									cell.setCellValue(dateFormat(title.getDateFormat(), jsoObje.getString(title.getFieldName())));
								}
								else{
									cell.setCellValue(jsoObje.getString(title.getFieldName()));
								}
							}
						}
					}
				}
			}
			// The download name is the current time in milliseconds plus ".xlsx". It is assigned
			// before writing, so a failure while writing still returns the name, while an earlier
			// failure returns an empty string.
			String fileName = System.currentTimeMillis() + "";
			pathStr = fileName + ".xlsx";
			setRespone(response, pathStr);  
			out = response.getOutputStream();
			wb.write(out);
			out.flush();
		} catch (Exception E) {
			logger.error("导出出错" + E);
		} finally {
			closeQuietly(wb, out);
		}
		return pathStr;
	}

	/**
	 * 动态生成xlsx格式的Excel文件
	 * 
	 * @param columnKeyTitle
	 * @param result
	 * @param sheetName
	 * @param response
	 * @return
	 */
	public String exportFileForCan(List<ExportDataFileModel> columnKeyTitle,String result,String sheetName,HttpServletResponse response) {
		String pathStr = "";
		OutputStream out = null;
		SXSSFWorkbook wb = null;
		getExportCache();
		try {
			wb = new SXSSFWorkbook(); // 创建工作簿
			SXSSFSheet sheet = wb.createSheet(sheetName);
			Row row = null;
			Cell cell = null;
			// (x)生成第一行
			SXSSFRow row1 = sheet.createRow(0);
			for (int i = 0; i < columnKeyTitle.size(); i++) {
				// 每列宽度
				sheet.setColumnWidth(i, 76 * 60);
				ExportDataFileModel title = columnKeyTitle.get(i);
				if (title == null || "".equals(title)) {
					logger.error("参数不合法");
					continue;
				}
				cell = row1.createCell(i);
				// 明确类型 字符串
				cell.setCellType(Cell.CELL_TYPE_STRING);
				cell.setCellValue(title.getFieldValue());
			}

			int index = 1;
			if (result != null ) {
				JSONArray objArr = JSONArray.parseArray(result);
				for (int i = 0; i < objArr.size(); i++) {
					SXSSFRow row2 = sheet.createRow(index);
					index++;
					JSONObject obje = objArr.getJSONObject(i);
					if (obje != null) {
						JSONObject jsoObje = JSONObject.parseObject(obje.toString());
						for (int c = 0; c < columnKeyTitle.size(); c++) {
							cell = row2.createCell(c);
							cell.setCellType(Cell.CELL_TYPE_STRING);
							ExportDataFileModel title = columnKeyTitle.get(c);
							// Only flat keys are read here: a missing key becomes an empty string,
							// and no code or date translation is applied.
							cell.setCellValue(
									jsoObje.containsKey(title.getFieldName()) ? jsoObje.getString(title.getFieldName())
											: "");
						}
					}
				}
			}
			String fileName = System.currentTimeMillis() + "";
			pathStr = fileName + ".xlsx";

			setRespone(response, pathStr); 
			out = response.getOutputStream();
			wb.write(out);
			out.flush();
		} catch (Exception E) {
			logger.error("导出出错" + E);
		} finally {
			closeQuietly(wb, out);
		}
		return pathStr;

	}

	/**
	 * dispose removes the temporary files SXSSF uses for flushed rows. A failure closing the
	 * workbook is logged, so the stream is still closed afterwards.
	 */
	private void closeQuietly(SXSSFWorkbook wb, OutputStream out) {
		if (wb != null) {
			wb.dispose();
			try {
				wb.close();
			} catch (Exception e) {
				logger.error("导出出错" + e);
			}
		}
		if (out != null) {
			try {
				out.close();
			} catch (Exception e) {
				logger.error("导出出错" + e);
			}
		}
	}
	/**
	 * 设置内容和格式
	 * @param response
	 * @param pathStr
	 */
	private void setRespone(HttpServletResponse response, String pathStr){
		// The second setContentType replaces the first, so the response goes out as
		// application/octet-stream with an attachment disposition.
		response.setContentType("application/vnd.ms-excel,charset=utf-8");  
		response.setContentType("application/octet-stream");
		response.addHeader("content-disposition","attachment;filename="+pathStr);
	}
	private void getExportCache(){
		// Each map is loaded only while empty; the DAO is passed to InitCache before its code
		// cache is read, which is why the setter call comes first.
		if (Cache.exportDataMap.size()<1) {
			ReadConfigXML.getXMLData();
		}
		if (Cache.exGeneralCodeMap.size()<1){
			InitCache.getInstance().setWriteJedisDao(writeJedisDao);
			InitCache.getInstance().getExGeneralCodeCache();
		}
	}

	private String dateFormat(String dateFormat,String value){
		SimpleDateFormat sdf;
		String time = "";
		// Both formats use the same pattern. The value is converted to a Date first; a value that
		// cannot be converted is logged and gives "".
		if ("UTC_TIME".equals(dateFormat)){
			try {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				time = sdf.format(TypeUtils.castToDate(value));
			}catch (Exception e){
				logger.error("导出时间转换错误(UTC_TIME):"+ value+"--"+e);
			}
		}else if("DATE_TIME".equals(dateFormat)) {
			try {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				time = sdf.format(TypeUtils.castToDate(value));
			}catch (Exception e){
				logger.error("导出时间转换错误(DATE_TIME):"+ value+"--"+e);
			}

		}

		// Any format other than UTC_TIME and DATE_TIME, including null, returns an empty string
		// without reading the value.
		return time;
	}

}
