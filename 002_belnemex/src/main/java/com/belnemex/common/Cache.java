/*
 * Holds four public static HashMaps shared across the application: two from string keys to lists
 * of export or import data file models, and two from string to string.
 */
package com.belnemex.common;

import com.belnemex.common.sxssfexcel.ExportDataFileModel;
import com.belnemex.common.sxssfexcel.ImportDataFileModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类名: Cache
 * @说明: 缓存
 */
public class Cache {

    public static Map<String, List<ExportDataFileModel>> exportDataMap = new HashMap<>();
    public static Map<String, List<ImportDataFileModel>> importDataMap = new HashMap<>();
    public static Map<String, String> exGeneralCodeMap = new HashMap<>();
    public static Map<String, String> imGeneralCodeMap = new HashMap<>();
}
