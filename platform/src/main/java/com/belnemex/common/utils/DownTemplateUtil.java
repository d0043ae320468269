/*
 * Builds an .xlsx workbook with one sheet whose first row holds column titles, and sends it as a
 * download. downTemplate takes the titles from the cached import configuration for the requested
 * fileName and returns the bytes in a ResponseEntity. dynamicDownTemplateByContent takes titles
 * from the caller and streams straight to the servlet response. Both use writeTemplate, which
 * names the sheet after the file.
 */
package com.belnemex.common.utils;

import com.belnemex.common.sxssfexcel.ImportDataFileModel;
import com.belnemex.common.sxssfexcel.ReadConfigXML;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * 导入模板下载：表头取自 importdatafile.xml 中请求参数 fileName 对应的导入配置
 */
public class DownTemplateUtil {

	public static ResponseEntity<byte[]> downTemplate(HttpServletRequest request) throws IOException {
		String fileName = request.getParameter("fileName");
		// The import configuration is loaded only while the cache is still empty, so later
		// requests reuse it.
		if (Cache.importDataMap.size() < 1) {
			ReadConfigXML.getImportDataXML();
		}
		List<String> headers = new ArrayList<String>();
		// Titles keep the order of the configured fields for this fileName.
		for (ImportDataFileModel model : Cache.importDataMap.get(fileName)) {
			headers.add(model.getFieldValue());
		}
		// The workbook is buffered in memory so the whole file becomes the response body.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTemplate(headers, fileName, out);
		HttpHeaders httpHeaders = new HttpHeaders();
		httpHeaders.setContentType(MediaType.APPLICATION_OCTET_STREAM);
		httpHeaders.setContentDispositionFormData("attachment", URLEncoder.encode(fileName, "UTF-8") + ".xlsx");
		return new ResponseEntity<byte[]>(out.toByteArray(), httpHeaders, HttpStatus.OK);
	}

	public static void dynamicDownTemplateByContent(HttpServletRequest request, HttpServletResponse response,
			List<String> headers, String fileName) throws IOException {
		// Headers are set before the body is written, because they cannot change once the output
		// stream has committed the response.
		response.setContentType("application/octet-stream");
		response.addHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8") + ".xlsx");
		writeTemplate(headers, fileName, response.getOutputStream());
	}

	private static void writeTemplate(List<String> headers, String sheetName, OutputStream out) throws IOException {
		// try-with-resources closes the workbook. The output stream is left open for whoever owns
		// it.
		try (XSSFWorkbook wb = new XSSFWorkbook()) {
			XSSFSheet sheet = wb.createSheet(sheetName);
			XSSFRow row = sheet.createRow(0);
			for (int i = 0; i < headers.size(); i++) {
				// 76 * 60 = 4560 in POI's 1/256-character units, about 17.8 characters per column.
				sheet.setColumnWidth(i, 76 * 60);
				row.createCell(i).setCellValue(headers.get(i));
			}
			wb.write(out);
		}
	}
}
