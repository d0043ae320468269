/*
 * Turns filtered alarm-statistics requests into calls on the big-data alarm API and packs the
 * answers into PageModel results for tables and charts. Each public method reads string filters
 * from the request's equal map, splits comma lists into an AlarmStatisticParam or AlarmParams,
 * makes one API call and copies the returned list and total back. In the statistics methods a
 * failure is logged and turns into a result whose data is the number 0, the same marker used when
 * nothing comes back. The per-alarm detail query also joins a vehicle property from VehicleMapper
 * onto each row, and it pages by HBase row keys instead of page numbers.
 */
package com.belnemex.service.analysis.impl;

import com.github.pagehelper.PageInfo;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.Cache;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.domain.AlarmDateInfo;
import com.belnemex.domain.Vehicle;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.analysis.AlarmStatService;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import uml.api.bigdata.BigDataNeAlarmApi;
import uml.api.bigdata.pojo.HbasePage;
import uml.api.bigdata.pojo.xny.AlarmParams;
import uml.api.bigdata.pojo.xny.AlarmStatisticParam;
import uml.api.bigdata.pojo.xny.AlarmStatistics;

/**
 * 报警信息统计实现
 */
@Service
@Transactional
public class AlarmStatServiceImpl implements AlarmStatService {

    protected static Logger log = LoggerFactory.getLogger(AlarmStatServiceImpl.class);

    DecimalFormat df1 = new DecimalFormat("#.0");
    DecimalFormat df2 = new DecimalFormat("#.00");

    /**
     * Read only by the alarm detail query, to copy the vehicle property onto each returned row.
     */
    @Autowired
    private VehicleMapper vehicleMapper;

    /**
     * Source of every statistic and detail page; every method except the alarm type lookup makes
     * at most one call on it.
     */
    @Autowired
    private BigDataNeAlarmApi bigDataNeAlarmApi;

    /**
     * Builds a per-vehicle statistics page grouped by queryType: "1" all alarms, "2" by level, "3"
     * by code, "4" by type. Any other value leaves the page null, so data becomes 0. Filters are
     * optional comma lists, and missing ones stay null rather than empty.
     */
    @Override
    public PageModel getAlarmStatByVehicle(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            // Every value is cast straight to String, so a non-String entry in the equal map
            // throws ClassCastException, which the catch below turns into data 0.
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String queryType = (String) paramModel.getEqualMap().get("queryType");
            String timeMark = (String) paramModel.getEqualMap().get("timeMark");

            String queryTime = (String) paramModel.getEqualMap().get("queryTime");

            String dids = (String) paramModel.getEqualMap().get("dids");
            // Example: dids "d1,d2" gives [d1, d2]. The raw string is also passed on through
            // setDids, so the API receives both forms.
            List<String> didList = null != dids ? Arrays.asList(dids.split(",")) : null;
            String models = (String) paramModel.getEqualMap().get("models");
            if (models != null) {
                // Model names and alarm codes arrive URL-encoded and are decoded as UTF-8 before
                // splitting, so an encoded comma such as %2C also becomes a separator. The level
                // and did lists are split without decoding.
                models = URLDecoder.decode(models, "UTF-8");
            }
            List<String> modelList = null != models ? Arrays.asList(models.split(",")) : null;
            String alarmLevels = (String) paramModel.getEqualMap().get("alarmLevels");
            List<String> alarmLevelList = null != alarmLevels ? Arrays.asList(alarmLevels.split(",")) : null;
            String alarmCodes = (String) paramModel.getEqualMap().get("alarmCodes");
            if (alarmCodes != null) {
                alarmCodes = URLDecoder.decode(alarmCodes, "UTF-8");
            }
            List<String> alarmCodeList = null != alarmCodes ? Arrays.asList(alarmCodes.split(",")) : null;
            int pageNumber = paramModel.getPage();
            int pageSize = paramModel.getLimit();
            String sort = (String) paramModel.getEqualMap().get("sort");

            AlarmStatisticParam param = new AlarmStatisticParam();
            param.setGroupId(orgId);
            // Cascade is fixed to true for every statistics query in this class; no request value
            // can turn it off.
            param.setCascade(true);
            param.setDids(dids);
            param.setDidlist(didList);
            param.setModelList(modelList);
            param.setLevelList(alarmLevelList);
            param.setCodeList(alarmCodeList);
            param.setDay(queryTime);
            param.setTimeMark(timeMark);
            // Page 0 with limit 0 means the caller sent no paging, so the page size falls back to
            // iDisplayLength; for example, iDisplayLength "10" gives page 1 of size 10. A missing
            // or non-numeric iDisplayLength makes parseInt throw, and the request ends with data
            // 0.
            if (pageNumber == 0 && pageSize == 0) {
                pageNumber = 1;
                pageSize = Integer.parseInt((String) paramModel.getEqualMap().get("iDisplayLength"));
            }
            param.setPageNum(pageNumber);
            param.setPageSize(pageSize);

            // Only the exact value "desc" turns reversed order on, and any other non-null sort
            // turns it off. A null sort leaves the param's default untouched.
            if (sort != null) {
                param.setResvers(sort.equals("desc"));
            }

            PageInfo<AlarmStatistics> page = null;

            // A null queryType makes the string switch throw NullPointerException, which is caught
            // and yields data 0.
            switch (queryType) {
                case "1":
                    // 所有

                    page = bigDataNeAlarmApi.getAlarmsVelicleAllStatistics(param);
                    break;

                case "2":
                    // 按报警等级
                    page = bigDataNeAlarmApi.getAlarmsVelicleLevelStatistics(param);
                    break;

                case "3":
                    // 按报警代码
                    page = bigDataNeAlarmApi.getAlarmsVelicleCodeStatistics(param);
                    break;

                case "4":
                    page = bigDataNeAlarmApi.getAlarmsTypeStatistics(param);
                    break;

                default:
                    break;
            }

            // PageInfo's total is a long, and going through String and Integer.valueOf means a
            // total above Integer.MAX_VALUE throws NumberFormatException and lands in the catch.
            // recordsTotal and recordsFiltered get the same total, as no separate filtered count
            // exists.
            if (null != page) {
                result.setData(page.getList());
                result.setRecordsTotal(Integer.valueOf(String.valueOf(page.getTotal())));
                result.setRecordsFiltered(Integer.valueOf(String.valueOf(page.getTotal())));
            } else {
                result.setData(0);
            }
        } catch (Exception e) {
            result.setData(0);
            log.error(e.getMessage());
        }

        return result;
    }

    /**
     * Same request parsing and paging fallback as the per-vehicle method, but grouped by vehicle
     * model. Only queryType "1", "2" and "3" are mapped, so "4" or any other value gives data 0.
     */
    @Override
    public PageModel getAlarmStatByVehicleModel(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String queryType = (String) paramModel.getEqualMap().get("queryType");
            String timeMark = (String) paramModel.getEqualMap().get("timeMark");

            String queryTime = (String) paramModel.getEqualMap().get("queryTime");

            String dids = (String) paramModel.getEqualMap().get("dids");
            List<String> didList = null != dids ? Arrays.asList(dids.split(",")) : null;
            String models = (String) paramModel.getEqualMap().get("models");
            if (models != null) {
                models = URLDecoder.decode(models, "UTF-8");
            }
            List<String> modelList = null != models ? Arrays.asList(models.split(",")) : null;
            String alarmLevels = (String) paramModel.getEqualMap().get("alarmLevels");
            List<String> alarmLevelList = null != alarmLevels ? Arrays.asList(alarmLevels.split(",")) : null;
            String alarmCodes = (String) paramModel.getEqualMap().get("alarmCodes");
            if (alarmCodes != null) {
                alarmCodes = URLDecoder.decode(alarmCodes, "UTF-8");
            }
            List<String> alarmCodeList = null != alarmCodes ? Arrays.asList(alarmCodes.split(",")) : null;
            int pageNumber = paramModel.getPage();
            int pageSize = paramModel.getLimit();
            String sort = (String) paramModel.getEqualMap().get("sort");

            AlarmStatisticParam param = new AlarmStatisticParam();
            param.setGroupId(orgId);
            param.setCascade(true);
            param.setDids(dids);
            param.setDidlist(didList);
            param.setModelList(modelList);
            param.setLevelList(alarmLevelList);
            param.setCodeList(alarmCodeList);
            param.setDay(queryTime);
            param.setTimeMark(timeMark);

            if (pageNumber == 0 && pageSize == 0) {
                pageNumber = 1;
                pageSize = Integer.parseInt((String) paramModel.getEqualMap().get("iDisplayLength"));
            }
            param.setPageNum(pageNumber);
            param.setPageSize(pageSize);

            if (sort != null) {
                param.setResvers(sort.equals("desc"));
            }

            PageInfo<AlarmStatistics> page = null;

            switch (queryType) {
                case "1":
                    // 所有

                    page = bigDataNeAlarmApi.getAlarmsModelAllStatistics(param);
                    break;

                case "2":
                    // 按报警等级
                    page = bigDataNeAlarmApi.getAlarmsModelLevelStatistics(param);
                    break;

                case "3":
                    // 按报警代码
                    page = bigDataNeAlarmApi.getAlarmsModelCodeStatistics(param);
                    break;

                default:
                    break;
            }

            if (null != page) {
                result.setData(page.getList());
                result.setRecordsTotal(Integer.valueOf(String.valueOf(page.getTotal())));
                result.setRecordsFiltered(Integer.valueOf(String.valueOf(page.getTotal())));
            } else {
                result.setData(0);
            }
        } catch (Exception e) {
            result.setData(0);
            log.error(e.getMessage());
        }

        return result;
    }

    /**
     * Returns one page of individual alarm records for a single did and an optional alarm code,
     * paged by row keys. Unlike the statistics methods it rethrows after logging, so callers must
     * handle the failure.
     */
    @Override
    public PageModel queryAlarmDateListByParam(ParamModel paramModel) {
        PageModel pageModel = new PageModel();
        try {
            String timeMark = (String) paramModel.getEqualMap().get("timeMark");

            String queryTime = (String) paramModel.getEqualMap().get("queryTime");
            String did = (String) paramModel.getEqualMap().get("did");
            String alarmCode = (String) paramModel.getEqualMap().get("alarmCode");

            // Only the limit is read; the page number is ignored because the position comes from
            // startRowKey. A null startRowKey is passed through unchanged.
            int pageSize = paramModel.getLimit();
            String startRowKey = (String) paramModel.getEqualMap().get("startRowKey");

            AlarmParams params = new AlarmParams();
            params.setCode(alarmCode);
            params.setDid(did);
            params.setStartRowkey(startRowKey);
            // Reversed is always true here, so the scan runs from later to earlier rows.
            params.setReversed(true);
            params.setPageSize(pageSize);
            // Times are built by adding HHmmss suffixes to a yyyyMMdd value, so queryTime must be
            // an eight-digit yyyyMMdd string. Mark "1" covers that single day from 000000 to
            // 235959, and a null timeMark throws NullPointerException here.
            switch (timeMark) {
                case "1":
                    params.setStartTime(queryTime + "000000");
                    params.setEndTime(queryTime + "235959");
                    break;
                case "2":
                    // Marks "2" and "3" parse queryTime and widen the range to the days returned
                    // by DateUtil's first/last-day-of-week or month helpers, padded to the start
                    // and end of those days.
                    params.setStartTime(DateUtil.getFirstDayOfWeek(DateUtil.dateParse(queryTime, "yyyyMMdd")) + "000000");
                    params.setEndTime(DateUtil.getLastDayOfWeek(DateUtil.dateParse(queryTime, "yyyyMMdd")) + "235959");
                    break;
                case "3":
                    params.setStartTime(DateUtil.getFirstDayOfMonth(DateUtil.dateParse(queryTime, "yyyyMMdd")) + "000000");
                    params.setEndTime(DateUtil.getLastDayOfMonth(DateUtil.dateParse(queryTime, "yyyyMMdd")) + "235959");
                    break;

                default:
                    // Any other mark sets only the end, at the end of today by the server clock,
                    // and leaves the start time unset.
                    params.setEndTime(DateUtil.format(Calendar.getInstance().getTime(), "yyyyMMdd") + "235959");
                    break;
            }

            // The vehicle is fetched before the scan. When rows come back, each one reads its
            // vehicle property, so a did with no vehicle record ends in an exception that this
            // method rethrows.
            Vehicle vehicle = vehicleMapper.queryVehicleVinByDid(did);

            HbasePage c = bigDataNeAlarmApi.getTimeSegmentAlarm(params);

            // A null page, null rows and an empty row list all count as no result: data 0 and
            // recordsTotal 0.
            if (null != c && null != c.getRows() && c.getRows().size() > 0) {
                List<AlarmDateInfo> list = new ArrayList<>();
                List<Map> rows = c.getRows();
                for (Map map : rows) {
                    AlarmDateInfo alarm = new AlarmDateInfo();
                    // Each row map must hold an "alarm" submap of string fields and a "rowKey"
                    // entry; the did comes from the request, not the row.
                    Map<String, String> alarmMap = (Map) map.get("alarm");
                    alarm.setDid(did);
                    alarm.setStartTime(DateUtil.stringToFormat(alarmMap.get("startTime")));
                    alarm.setEndTime(DateUtil.stringToFormat(alarmMap.get("endTime")));
                    alarm.setCode(alarmMap.get("code"));
                    alarm.setLevel(alarmMap.get("level"));
                    alarm.setName(alarmMap.get("name"));
                    alarm.setStartAddress(alarmMap.get("startAddress"));
                    alarm.setEndAddress(alarmMap.get("endAddress"));
                    alarm.setRowKey(map.get("rowKey").toString());
                    alarm.setVehicleProperty(vehicle.getVehicleProperty());
                    list.add(alarm);
                }
                // The list is non-empty here because rows was, so this branch always stores the
                // list.
                pageModel.setData(list.size() > 0 ? list : 0);


                // The four row keys let the caller ask for the next or previous page by sending
                // one back as startRowKey. recordsTotal is not set in this branch.
                pageModel.setNextPageFirstRowKey(c.getNextPageFirstRowKey());
                pageModel.setNextPageLastRowKey(c.getNextPageLastRowKey());
                pageModel.setPrePageFirstRowKey(c.getPrePageFirstRowKey());
                pageModel.setPrePageLastRowKey(c.getPrePageLastRowKey());
            } else {
                pageModel.setData(0);
                pageModel.setRecordsTotal(0);
            }
        } catch (Exception e) {
            pageModel.setData(0);
            log.error(e.getMessage());
            throw e;
        }
        return pageModel;
    }

    /**
     * Builds alarm-level data for a chart from a plain list, with both totals set to the list
     * size. Unlike the table methods it does not URL-decode models or codes, read sort, or fall
     * back to iDisplayLength, so page and limit go through as sent, including 0.
     */
    @Override
    public PageModel getAlarmStatChartByAlarmLevel(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String timeMark = (String) paramModel.getEqualMap().get("timeMark");

            String queryTime = (String) paramModel.getEqualMap().get("queryTime");

            String dids = (String) paramModel.getEqualMap().get("dids");
            List<String> didList = null != dids ? Arrays.asList(dids.split(",")) : null;
            String models = (String) paramModel.getEqualMap().get("models");
            List<String> modelList = null != models ? Arrays.asList(models.split(",")) : null;
            String alarmLevels = (String) paramModel.getEqualMap().get("alarmLevels");
            List<String> alarmLevelList = null != alarmLevels ? Arrays.asList(alarmLevels.split(",")) : null;
            String alarmCodes = (String) paramModel.getEqualMap().get("alarmCodes");
            List<String> alarmCodeList = null != alarmCodes ? Arrays.asList(alarmCodes.split(",")) : null;
            int pageNumber = paramModel.getPage();
            int pageSize = paramModel.getLimit();

            AlarmStatisticParam param = new AlarmStatisticParam();
            param.setGroupId(orgId);
            param.setCascade(true);
            param.setDids(dids);
            param.setDidlist(didList);
            param.setModelList(modelList);
            param.setLevelList(alarmLevelList);
            param.setCodeList(alarmCodeList);
            param.setDay(queryTime);
            param.setTimeMark(timeMark);
            param.setPageNum(pageNumber);
            param.setPageSize(pageSize);

            // A null list gives data 0, while an empty list is stored as empty data with totals 0.
            List<AlarmStatistics> list = bigDataNeAlarmApi.getAlarmsLevelStatistics(param);

            if (null != list) {
                result.setData(list);
                result.setRecordsTotal(list.size());
                result.setRecordsFiltered(list.size());
            } else {
                result.setData(0);
            }
        } catch (Exception e) {
            result.setData(0);
            log.error(e.getMessage());
        }

        return result;
    }

    /**
     * Chart variant of the per-vehicle code statistics. Parameters are built as in the level
     * chart, and the PageInfo total is copied as in the table methods.
     */
    @Override
    public PageModel getAlarmStatChartByVehicle(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String timeMark = (String) paramModel.getEqualMap().get("timeMark");

            String queryTime = (String) paramModel.getEqualMap().get("queryTime");

            String dids = (String) paramModel.getEqualMap().get("dids");
            List<String> didList = null != dids ? Arrays.asList(dids.split(",")) : null;
            String models = (String) paramModel.getEqualMap().get("models");
            List<String> modelList = null != models ? Arrays.asList(models.split(",")) : null;
            String alarmLevels = (String) paramModel.getEqualMap().get("alarmLevels");
            List<String> alarmLevelList = null != alarmLevels ? Arrays.asList(alarmLevels.split(",")) : null;
            String alarmCodes = (String) paramModel.getEqualMap().get("alarmCodes");
            List<String> alarmCodeList = null != alarmCodes ? Arrays.asList(alarmCodes.split(",")) : null;
            int pageNumber = paramModel.getPage();
            int pageSize = paramModel.getLimit();

            AlarmStatisticParam param = new AlarmStatisticParam();
            param.setGroupId(orgId);
            param.setCascade(true);
            param.setDids(dids);
            param.setDidlist(didList);
            param.setModelList(modelList);
            param.setLevelList(alarmLevelList);
            param.setCodeList(alarmCodeList);
            param.setDay(queryTime);
            param.setTimeMark(timeMark);
            param.setPageNum(pageNumber);
            param.setPageSize(pageSize);

            PageInfo<AlarmStatistics> page = bigDataNeAlarmApi.getAlarmsVelicleCodeStatistics_chart(param);

            if (null != page) {
                result.setData(page.getList());
                result.setRecordsTotal(Integer.valueOf(String.valueOf(page.getTotal())));
                result.setRecordsFiltered(Integer.valueOf(String.valueOf(page.getTotal())));
            } else {
                result.setData(0);
            }
        } catch (Exception e) {
            result.setData(0);
            log.error(e.getMessage());
        }

        return result;
    }

    /**
     * Chart variant grouped by vehicle model; otherwise it is built the same way as the
     * per-vehicle chart method.
     */
    @Override
    public PageModel getAlarmStatChartByVehicleModel(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String timeMark = (String) paramModel.getEqualMap().get("timeMark");

            String queryTime = (String) paramModel.getEqualMap().get("queryTime");

            String dids = (String) paramModel.getEqualMap().get("dids");
            List<String> didList = null != dids ? Arrays.asList(dids.split(",")) : null;
            String models = (String) paramModel.getEqualMap().get("models");
            List<String> modelList = null != models ? Arrays.asList(models.split(",")) : null;
            String alarmLevels = (String) paramModel.getEqualMap().get("alarmLevels");
            List<String> alarmLevelList = null != alarmLevels ? Arrays.asList(alarmLevels.split(",")) : null;
            String alarmCodes = (String) paramModel.getEqualMap().get("alarmCodes");
            List<String> alarmCodeList = null != alarmCodes ? Arrays.asList(alarmCodes.split(",")) : null;
            int pageNumber = paramModel.getPage();
            int pageSize = paramModel.getLimit();

            AlarmStatisticParam param = new AlarmStatisticParam();
            param.setGroupId(orgId);
            param.setCascade(true);
            param.setDids(dids);
            param.setDidlist(didList);
            param.setModelList(modelList);
            param.setLevelList(alarmLevelList);
            param.setCodeList(alarmCodeList);
            param.setDay(queryTime);
            param.setTimeMark(timeMark);
            param.setPageNum(pageNumber);
            param.setPageSize(pageSize);

            PageInfo<AlarmStatistics> page = bigDataNeAlarmApi.getAlarmsModelCodeStatistics_chart(param);

            if (null != page) {
                result.setData(page.getList());
                result.setRecordsTotal(Integer.valueOf(String.valueOf(page.getTotal())));
                result.setRecordsFiltered(Integer.valueOf(String.valueOf(page.getTotal())));
            } else {
                result.setData(0);
            }
        } catch (Exception e) {
            result.setData(0);
            log.error(e.getMessage());
        }

        return result;
    }

    /**
     * Ignores paramModel and returns the map held in Cache.alarmTypeMap itself rather than a copy,
     * so any change a caller makes to it is seen by every later caller.
     */
    @Override
    public Map<String, List<Map<String, String>>> queryAlarmTypeListByParam(ParamModel paramModel) {
        return Cache.alarmTypeMap;
    }
}
