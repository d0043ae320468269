/*
 * Spring service that passes each call to the ImportDataFile or ExportDataFile singleton, first
 * giving it the injected RedisDaoSupport. The exports catch any exception and answer with flag
 * "fail" and a message, or "success" otherwise. The imports return whatever PageModel the
 * singleton builds and let its exceptions through.
 */
package com.belnemex.common.sxssfexcel;

import com.belnemex.common.obj.PageModel;
import com.belnemex.redis.core.RedisDaoSupport;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PoiOfficeServiceImpl implements PoiOfficeService {
	private static Log logger = LogFactory.getLog(PoiOfficeServiceImpl.class);
	@Autowired
	protected RedisDaoSupport writeJedisDao;
	@Override
	public PageModel importFileExcel(String importKey, InputStream fis) {
		// The DAO is set on the shared singleton before each use, so it works with this bean's
		// DAO.
		ImportDataFile.getInstance().setWriteJedisDao(writeJedisDao);
		PageModel pageModel = ImportDataFile.getInstance().importFile(importKey, fis);
		return pageModel;
	}

	@Override
	public PageModel exportFileExcel(String exportKey, String result, String sheetName, HttpServletResponse response) {
		PageModel pageModel = new PageModel();
		try {
			ExportDataFile.getInstance().setWriteJedisDao(writeJedisDao);
			ExportDataFile.getInstance().exportFile(exportKey, result, sheetName, response);
			pageModel.setFlag("success");
			pageModel.setResultMsg("操作成功!");
		} catch (Exception e) {
			pageModel.setFlag("fail");
			pageModel.setResultMsg("操作失败!");
			// Only the export key and the message are logged; the stack trace is not kept.
			logger.error("导出excel出错，导出类型【" + exportKey + "】" + e.getMessage());
		}
		return pageModel;
	}
	
	@Override
	public PageModel exportFileExcelForCan(List<ExportDataFileModel> columnKeyTitle, String result, String sheetName, HttpServletResponse response) {
		PageModel pageModel = new PageModel();
		try {
			ExportDataFile.getInstance().setWriteJedisDao(writeJedisDao);
			ExportDataFile.getInstance().exportFileForCan(columnKeyTitle, result, sheetName, response);
			pageModel.setFlag("success");
			pageModel.setResultMsg("操作成功!");
		} catch (Exception e) {
			pageModel.setFlag("fail");
			pageModel.setResultMsg("操作失败!");
			logger.error("导出excel出错，导出类型【vehicle-CAN】" + e.getMessage());
		}
		return pageModel;
	}
	
	@Override
	public PageModel importFileExcelForParamSet(String importKey, InputStream fis, List<String> list) {
		ImportDataFile.getInstance().setWriteJedisDao(writeJedisDao);
		PageModel pageModel = ImportDataFile.getInstance().importFileForParamSet(importKey, fis,list);
		return pageModel;
	}
}
