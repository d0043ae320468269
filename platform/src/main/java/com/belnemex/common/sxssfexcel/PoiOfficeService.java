/*
 * Excel import and export operations that report their outcome in a PageModel; the exports write
 * the file to the given HTTP response.
 */
package com.belnemex.common.sxssfexcel;

import com.belnemex.common.obj.PageModel;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public interface PoiOfficeService {

	PageModel exportFileExcel(String exportKey, String result,String sheetName, HttpServletResponse response);
	
	PageModel importFileExcel(String importKey,InputStream fis);

	PageModel exportFileExcelForCan(List<ExportDataFileModel> columnKeyTitle,String result, String sheetName, HttpServletResponse response);

	PageModel importFileExcelForParamSet(String importKey,InputStream fis,List<String> columnList);
}
