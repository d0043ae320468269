/*
 * Streams a JSON array of records into a one-sheet .xlsx workbook and writes it to an HTTP
 * response as a download. Column definitions come either from the shared Cache, looked up by an
 * export key, or straight from the caller; exportFile also maps coded values through a
 * general-code cache and reformats dates. Both export methods first fill any empty cache map,
 * loading the column XML or, through InitCache, the general codes, so setRedisSingleToolWrite must
 * run before the first export that needs the codes. Each method returns the generated file name,
 * or an empty string when it fails before naming the file.
 */
package com.belnemex.common.sxssfexcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.belnemex.common.Cache;
import com.belnemex.common.redis.RedisSingleTool;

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
 * 通用功能-导出文件工具类
 */
@Component
public class ExportDataFile {
    private static Log logger = LogFactory.getLog(ExportDataFile.class);

    /**
     * Eagerly created shared instance handed out by getInstance; the Redis tool is held on this
     * object, so callers using getInstance must set it on this instance.
     */
    private static ExportDataFile instance = new ExportDataFile();

    private RedisSingleTool redisSingleToolWrite;

    private ExportDataFile() {
    }

    public static ExportDataFile getInstance() {
        return instance;
    }

    public void setRedisSingleToolWrite(RedisSingleTool redisSingleToolWrite) {
        this.redisSingleToolWrite = redisSingleToolWrite;
    }

    /**
     * 导出文件
     *
     * @param exportKey          配置文件对应key
     * @param result             需导出的数据
     * @param sheetName          sheet名称
     * @param rp                 响应对象
     * @return 导出文件的名称
     */
    public String exportFile(String exportKey, String result, String sheetName, HttpServletResponse rp) {
        String pathStr = "";
        // Runs before the column lookup below, since exportDataMap may still be empty on the first
        // call.
        getExportCache();

        // SXSSFWorkbook keeps only a window of rows in memory and flushes older rows to temporary
        // files, which is why dispose() runs in finally.
        SXSSFWorkbook wb = new SXSSFWorkbook();
        try {
            SXSSFSheet sheet = wb.createSheet(sheetName);
            List<ExportDataFileModel> columnKeyTitle = Cache.exportDataMap.get(exportKey);

            Row row = null;
            Cell cell = null;

            // 创建excel的列名
            SXSSFRow row1 = sheet.createRow(0);
            // Header row: cell i gets the display title (fieldValue) of column model i, so the
            // sheet's column order follows list order.
            for (int i = 0; i < columnKeyTitle.size(); i++) {
                // setColumnWidth takes units of 1/256 of a character, so 4560 gives each column a
                // width of about 17.8 characters.
                sheet.setColumnWidth(i, 4560);
                ExportDataFileModel title = columnKeyTitle.get(i);
                if (title != null && !"".equals(title)) {
                    cell = row1.createCell(i);
                    cell.setCellType(Cell.CELL_TYPE_STRING);
                    cell.setCellValue(title.getFieldValue());
                } else {
                    logger.error("参数不合法");
                }
            }
            int index = 1;
            if (result != null) {
                JSONArray objArr = JSONArray.parseArray(result);
                for (int i = 0; i < objArr.size(); i++) {
                    // The row is created and index advanced before the null check, so a null array
                    // element still takes a sheet row and leaves it empty; array element i always
                    // lands on sheet row i+1.
                    SXSSFRow row2 = sheet.createRow(index);
                    index++;
                    JSONObject obje = objArr.getJSONObject(i);
                    if (obje != null) {
                        JSONObject jsoObje = JSONObject.parseObject(obje.toString());
                        for (int c = 0; c < columnKeyTitle.size(); c++) {
                            cell = row2.createCell(c);
                            cell.setCellType(Cell.CELL_TYPE_STRING);

                            ExportDataFileModel title = columnKeyTitle.get(c);
                            // convert is tested before convertTime, so a column with both flags
                            // set gets the code lookup. The lookup key joins the column's general
                            // code and the record's value with an underscore, e.g. code SEX and
                            // value 1 give SEX_1.
                            if (title.getConvert()) {
                                String key = title.getGeneralCode() + "_" + jsoObje.getString(title.getFieldName());
                                cell.setCellValue(Cache.exGeneralCodeMap.get(key));
                            } else if (title.getConvertTime()) {
                                cell.setCellValue(dateFormat(title.getDateFormat(), jsoObje.getString(title.getFieldName())));
                            } else {
                                cell.setCellValue(jsoObje.getString(title.getFieldName()));
                            }
                        }
                    }
                }
            }
            // The name is the current epoch milliseconds plus .xlsx. It is set before the response
            // is written, so a failure while writing still returns the name.
            String fileName = System.currentTimeMillis() + "";
            pathStr = fileName + ".xlsx";
            // 设置响应
            this.setRespone(rp, pathStr);

            OutputStream out = rp.getOutputStream();
            // write serialises the workbook into the response stream; setRespone has to run first
            // so the headers are in place before any body bytes go out.
            wb.write(out);
            out.flush();
            out.close();
        } catch (Exception e) {
            logger.error("导出出错" + e);
        } finally {
            try {
                wb.close();
            } catch (Exception e) {
                logger.error("导出出错" + e);
            }
            // dispose removes the temporary files the streaming workbook wrote to disk; it runs
            // after close even when close throws.
            wb.dispose();
        }
        return pathStr;
    }

    /**
     * 导出报表，列标题由调用方传入
     *
     * @param columnKeyTitle 需导出的标题
     * @param result         需导出的数据
     * @param sheetName      sheet名称
     * @param rp             响应对象
     * @return 导出文件的名称
     */
    public String exportFileForCan(List<ExportDataFileModel> columnKeyTitle, String result, String sheetName, HttpServletResponse rp) {
        String pathStr = "";
        // Fills the shared caches the same way as exportFile, although the columns here come from
        // the caller.
        getExportCache();

        try {
            // The workbook is created inside the try and closed right after writing. No
            // general-code or date conversion is applied in this method.
            SXSSFWorkbook wb = new SXSSFWorkbook();
            SXSSFSheet sheet = wb.createSheet(sheetName);
            Row row = null;
            Cell cell = null;

            // 创建excel的列名
            SXSSFRow row1 = sheet.createRow(0);
            for (int i = 0; i < columnKeyTitle.size(); i++) {
                sheet.setColumnWidth(i, 4560);
                ExportDataFileModel title = columnKeyTitle.get(i);
                if (title != null && !"".equals(title)) {
                    cell = row1.createCell(i);
                    cell.setCellType(Cell.CELL_TYPE_STRING);
                    cell.setCellValue(title.getFieldValue());
                } else {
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
                            // A field missing from the record becomes an empty string, e.g.
                            // columns name and phone over {"name":"A"} give the cells A and an
                            // empty string.
                            cell.setCellValue(jsoObje.containsKey(title.getFieldName()) ? jsoObje.getString(title.getFieldName()) : "");
                        }
                    }
                }
            }
            String fileName = System.currentTimeMillis() + "";
            pathStr = fileName + ".xlsx";

            // 设置响应
            this.setRespone(rp, pathStr);
            OutputStream out = rp.getOutputStream();

            wb.write(out);

            out.flush();
            out.close();
            wb.close();
        } catch (Exception e) {
            logger.error("导出出错" + e);
        }
        return pathStr;
    }


    private void setRespone(HttpServletResponse response, String pathStr) {
        //设置响应
        response.setContentType("application/vnd.ms-excel,charset=utf-8");
        // Only the last setContentType call stays in effect, so the response goes out as
        // application/octet-stream. The attachment header makes browsers save it under the
        // generated name.
        response.setContentType("application/octet-stream");
        response.addHeader("content-disposition", "attachment;filename=" + pathStr);
    }

    // 获取缓存中的内容
    private void getExportCache() {
        // Each map is loaded only while empty, so after the first load later exports reuse it. The
        // general-code load needs the Redis tool, so it is passed to InitCache before
        // getExGeneralCodeCache runs.
        if (Cache.exportDataMap.size() < 1) {
            ReadConfigXML.getXMLData();
        }
        if (Cache.exGeneralCodeMap.size() < 1) {
            InitCache.getInstance().setRedisSingleToolWrite(this.redisSingleToolWrite);
            InitCache.getInstance().getExGeneralCodeCache();
        }
    }

    // 导出文件时间格式转换
    private String dateFormat(String dateFormat, String value) {
        // For any dateFormat other than the two names handled below, the result stays an empty
        // string.
        String time = "";
        // Both format names produce the same pattern; the value is converted to a Date before
        // SimpleDateFormat.format, and any exception leaves "" in the cell.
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
