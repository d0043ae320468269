/*
 * Streams a JSON array of records into a single-sheet .xlsx workbook and sends it as a download on
 * the servlet response. Both export methods first make sure the shared column and code-table
 * caches are loaded. They then write header row 0 from the column definitions and, from row 1 on,
 * one string cell per column for each array element. exportFile takes its columns from the cached
 * configuration by key and can turn codes into names or format dates, while exportFileForCan takes
 * the columns from the caller and copies values as they are. Errors while building or writing the
 * workbook are logged rather than thrown.
 */
package com.belnemex.common.sxssfexcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.belnemex.common.Cache;
import com.belnemex.redis.core.RedisDaoSupport;

import java.io.IOException;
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

@Component
public class ExportDataFile {
	private static Log logger = LogFactory.getLog(ExportDataFile.class);
	/**
	 * Single shared instance returned by getInstance; its DAO must be set before the first export
	 * that finds the code table empty, because getExportCache hands that DAO to InitCache.
	 */
	private static ExportDataFile instance = new ExportDataFile();

	private RedisDaoSupport writeJedisDao;

	private ExportDataFile() {
	}

	public static ExportDataFile getInstance() {
		return instance;
	}

	public void setWriteJedisDao(RedisDaoSupport writeJedisDao) {
		this.writeJedisDao = writeJedisDao;
	}

	/**
	 * Returns the generated file name once it has been set, even if writing the stream fails after
	 * that; if anything fails earlier, the exception is logged and an empty string comes back.
	 */
	public String exportFile(String exportKey, String result, String sheetName, HttpServletResponse response) {
		String pathStr = "";

		getExportCache();
		SXSSFWorkbook wb = null;
		try {
			wb = new SXSSFWorkbook();// 第一步，创建一个webbook，对应一个Excel文件
			SXSSFSheet sheet = wb.createSheet(sheetName); // 第二步，在webbook中添加一个sheet,对应Excel文件中的sheet
			// An exportKey with no configured columns gives null here; the resulting exception is
			// caught below, so no file is sent and the result is empty.
			List<ExportDataFileModel> columnKeyTitle = Cache.exportDataMap.get(exportKey);
			Row row = null;
			Cell cell = null;
			SXSSFRow row1 = sheet.createRow(0); // 第三步，创建单元格，并设置值表头
			for (int i = 0; i < columnKeyTitle.size(); i++) {
				sheet.setColumnWidth(i, 4560);
				ExportDataFileModel title = columnKeyTitle.get(i);
				if (title!=null && !"".equals(title)) {
					cell = row1.createCell(i);
					cell.setCellType(Cell.CELL_TYPE_STRING);
					cell.setCellValue(title.getFieldValue());	
				}else{
					logger.error("参数不合法");
				}	
			}
			// Row numbers come from index, not i, and each row is created before the null check,
			// so a null array element still leaves an empty row in its place.
			int index = 1;
			if (result != null) {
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
							// The cache key is the column's general code, an underscore and the
							// record's value, so group status with value 1 looks up status_1,
							// which InitCache maps to the display name.
							if(title.getConvert()){
								String key=title.getGeneralCode()+"_"+jsoObje.getString(title.getFieldName());
								cell.setCellValue(Cache.exGeneralCodeMap.get(key));
							}else if(title.getConvertTime()) {
								cell.setCellValue(dateFormat(title.getDateFormat(), jsoObje.getString(title.getFieldName())));
							} else {
								cell.setCellValue(jsoObje.getString(title.getFieldName()));
							}					
						}
					}
				}
			}
			// The download name is the current millisecond count plus .xlsx, so a count of 1234
			// gives 1234.xlsx; two exports in the same millisecond get the same name.
			String fileName = System.currentTimeMillis() + "";
			pathStr = fileName + ".xlsx";
			setRespone(response, pathStr);
			OutputStream out = response.getOutputStream();
			wb.write(out);
			out.flush();
			out.close();
		} catch (Exception E) {
			logger.error("导出出错" + E);
		} finally {
			if (wb != null) {
				try {
					wb.close();
				} catch (IOException e) {
					logger.error("导出出错" + e);
				}
				wb.dispose();
			}
		}
		return pathStr;
	}

	public String exportFileForCan(	List<ExportDataFileModel> columnKeyTitle, String result, String sheetName, HttpServletResponse response) {
		String pathStr = "";

		getExportCache();
		try {
			SXSSFWorkbook wb = new SXSSFWorkbook();// 第一步，创建一个webbook，对应一个Excel文件
			SXSSFSheet sheet = wb.createSheet(sheetName); // 第二步，在webbook中添加一个sheet,对应Excel文件中的sheet
			Row row = null;
			Cell cell = null;
			SXSSFRow row1 = sheet.createRow(0); // 第三步，创建单元格，并设置值表头
			for (int i = 0; i < columnKeyTitle.size(); i++) {
				sheet.setColumnWidth(i, 4560);
				ExportDataFileModel title = columnKeyTitle.get(i);
				if (title!=null && !"".equals(title)) {
					cell = row1.createCell(i);
					cell.setCellType(Cell.CELL_TYPE_STRING);
					cell.setCellValue(title.getFieldValue());	
				}else{
					logger.error("参数不合法");
				}	
			}
			int index = 1;
			if (result != null) {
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
							// A field absent from the record becomes an empty string, e.g. columns
							// name and age against {"name":"A"} give A and an empty cell.
							cell.setCellValue(jsoObje.containsKey(title.getFieldName()) ? jsoObje.getString(title.getFieldName()) : "");						
						}
					}
				}
			}
			String fileName = System.currentTimeMillis() + "";
			pathStr = fileName + ".xlsx";
			setRespone(response, pathStr);
			OutputStream out = response.getOutputStream();
			wb.write(out);
			out.flush();
			out.close();
			wb.close();
		} catch (Exception E) {
			logger.error("导出出错" + E);
		} 
		return pathStr;
	}
	
	/**
	 * The second setContentType replaces the first, so the response goes out as
	 * application/octet-stream with the generated name as the attachment name.
	 */
	private void setRespone(HttpServletResponse response, String pathStr) {
		response.setContentType("application/vnd.ms-excel,charset=utf-8");
		response.setContentType("application/octet-stream");
		// 设置文件头：最后一个参数是设置下载文件名
		response.addHeader("content-disposition", "attachment;filename=" + pathStr);
	}
	/**
	 * Loads the column configuration and the code-to-name table only while each shared map is
	 * empty, so later exports reuse them; the DAO goes to InitCache first because its loader reads
	 * through it.
	 */
	private void getExportCache() {

		if (Cache.exportDataMap.size() < 1) {
			ReadConfigXML.getXMLData();
		}

		if (Cache.exGeneralCodeMap.size() < 1) {
			InitCache.getInstance().setWriteJedisDao(writeJedisDao);
			InitCache.getInstance().getExGeneralCodeCache();
		}
	}
	
	/**
	 * Only the format names UTC_TIME and DATE_TIME produce text, both as yyyy-MM-dd HH:mm:ss; any
	 * other name, or a value that cannot become a date, returns an empty string, the latter also
	 * being logged.
	 */
	private String dateFormat(String dateFormat, String value) {
		String time = "";
		if ("UTC_TIME".equals(dateFormat)) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				time = sdf.format(TypeUtils.castToDate(value));
			} catch (Exception e) {
				logger.error("导出时间转换错误(UTC_TIME):" + value + "--" + e);
			}
		} else if ("DATE_TIME".equals(dateFormat)) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				time = sdf.format(TypeUtils.castToDate(value));
			} catch (Exception e) {
				logger.error("导出时间转换错误(DATE_TIME):" + value + "--" + e);
			}
		}
		return time;
	}
}
