/*
 * Holds process-wide lookup tables as public static mutable maps and one list, which other code
 * reads and fills directly through the class name. Export and import data are kept as lists of
 * file models per string key. The other tables map Excel column names, general codes, vehicle
 * signal ids, names and units, alarm codes and parameter settings. Several tables describe the
 * same vehicle signals from the name side and from the id side.
 */
package com.belnemex.common.utils;

import com.belnemex.common.sxssfexcel.ExportDataFileModel;
import com.belnemex.common.sxssfexcel.ImportDataFileModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and starts empty when the class loads, so all callers share one copy of
 * each table and see no entries until other code fills them. For canInfoMap, viewFlag 6 with
 * column order 2 for one vehicle gives the key VIN_6_2.
 */
public class Cache {
    //导出数据
    public static Map<String, List<ExportDataFileModel>> exportDataMap = new HashMap<>();
    //导入数据
    public static Map<String, List<ImportDataFileModel>> importDataMap = new HashMap<>();
    //excel导入列字段中文名-通用编码（key:excel列名,value:2020，2010，1010，1020）
    public static Map<String, String> exGeneralCodeMap = new HashMap<>();
    //excel导出列字段中文名-通用编码（key:2020,value:excel列名，）
    public static Map<String, String> imGeneralCodeMap = new HashMap<>();
    //套餐信息（key:setMeal）
    public static Map<String, Object> imSetMealMap = new HashMap<>();

    /**
     * 导入：车辆信息对照表
     * 导出主表：车辆信息
     * 从1开始，0：canId
     * key:VIN码_viewFlag_columnOrder
     * value:基础表字段
     * viewFlag说明：0：通用基本数据表； 1:超员警告;
     *               2:OBD正常; 3:OBD故障;
     *               4:发动机故障码; 5:底座故障码;
     *               6:SOC; 7:电压; 8:电流; 9:SOH      备注项
     */
    public static Map<String, String> canInfoMap = new HashMap<>();
    /**
     * 同可乐的车辆信息表，key:canId,value:1,2,3,...,  说明：对应canInfoMap的element字段
     */
    public static Map<String, String> canInfoIdValueMap = new HashMap<>();
    /**
     * 同车辆信息表，key:canName,value:canId
     */
    public static Map<String, String> canInfoIdMap = new HashMap<>();
    /**
     * 车辆信息表，key:canName,value:canUnit
     */
    public static Map<String, String> canInfoUnitMap = new HashMap<>();
    /**
     * 同车辆信息表,key:canName,value:1,2,3,...,  说明：对应canInfoMap的element字段
     */
    public static Map<String, String> canInfoIdNameMap = new HashMap<>();
    /**
     * 车辆信息表，key：canId,value:canUnit
     */
    public static Map<String, String> canInfoIdUnitMap = new HashMap<>();
    /**
     * key:canId
     */
    public static Map<String, List<Map<String, String>>> alarmTypeMap = new HashMap<>();
    /**
     * 睿驰的报警表，key:alarmCode,value:alarmType
     */
    public static List<Map<String, String>> ruichiAlarmTypeMap = new ArrayList<>();
    /**
     * key:canId,value:转义值
     */
    public static Map<String, String> canEscapeMap = new HashMap<>();
    /**
     * key:alarmCode,value:alarmLevel
     */
    public static Map<String, String> alarmCodeMap = new HashMap<>();
    //参数设置表
    public static Map<String, String> paramSetMap = new HashMap<>();
}
