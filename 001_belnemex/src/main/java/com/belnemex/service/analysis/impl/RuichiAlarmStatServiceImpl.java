/*
 * Sends a paged query for custom alarm statistics to a remote big-data REST endpoint and turns its
 * JSON reply into a PageModel. It also hands back the alarm type list held in a static cache. The
 * request map is built from the caller's equalMap, where the comma-separated dids and the
 * URL-decoded alarm codes become lists. The reply's status, data.records and data.total then fill
 * the page. A failed call, a non-zero status or an empty record set all give data 0, and
 * exceptions only log their message.
 */
package com.belnemex.service.analysis.impl;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.BigDataRestUtil;
import com.belnemex.common.utils.Cache;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.analysis.RuichiAlarmStatService;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description: 瑞驰自定义报警相关接口实现
 */
@Service
@Transactional
public class RuichiAlarmStatServiceImpl implements RuichiAlarmStatService {

    protected static Logger log = LoggerFactory.getLogger(RuichiAlarmStatServiceImpl.class);

    DecimalFormat df1 = new DecimalFormat("#.0");

    DecimalFormat df2 = new DecimalFormat("#.00");

    @Autowired
    private VehicleMapper vehicleMapper;

    @Autowired
    private BigDataRestUtil bigDataRestUtil;

    /**
     * 根据瑞驰自定义报警类型，查询瑞驰自定义报警统计列表
     *
     * @param paramModel
     * @return
     */
    @Override
    public PageModel getRuichiAlarmsVehicleCodeStatistics(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            HashMap<String, Object> paramMap = new HashMap<>();

            paramMap.put("groupId", paramModel.getEqualMap().get("orgId"));
            // Always asks for the organisation and its sub-groups.
            paramMap.put("cascade", true); //默认级联查询
            String dids = (String) paramModel.getEqualMap().get("dids");
            // "a,b" becomes ["a","b"]; when dids is absent the key is still put, holding null.
            List<String> didList = null != dids ? Arrays.asList(dids.split(",")) : null;
            paramMap.put("didList", didList);

            paramMap.put("day", paramModel.getEqualMap().get("queryTime"));
            String alarmCodes = (String) paramModel.getEqualMap().get("alarmCodes");
            if (alarmCodes != null) {
                // Decoding comes before splitting, so an encoded comma (%2C) in the raw value also
                // becomes a separator.
                alarmCodes = URLDecoder.decode(alarmCodes, "UTF-8");
            }
            List<String> alarmCodeList = null != alarmCodes ? Arrays.asList(alarmCodes.split(",")) : null;
            paramMap.put("alarmNameList", alarmCodeList);
            paramMap.put("ruichiTimeMarkEnum", paramModel.getEqualMap().get("timeMark"));

            paramMap.put("pageNum", paramModel.getPage());
            paramMap.put("pageSize", paramModel.getLimit());

            // The last argument is only a description of the call; the map above is the request
            // body.
            String resStr = bigDataRestUtil.restPost("/alarm/getRuichiAlarmsVehicleCodeStatistics", paramMap, "瑞驰自定义报警-报警统计-车辆统计-报警类型，根据车辆查询报警统计列表");

            JSONObject resJsonObject = JSONUtil.parseObj(resStr);
            // Only status 0 counts as success; any other status leaves data 0 and no totals.
            if (0 == (resJsonObject.getInt("status"))) {
                JSONObject data = resJsonObject.getJSONObject("data");
                JSONArray records = data.getJSONArray("records");
                // With an empty records array the totals stay unset and data becomes 0, so a
                // caller cannot tell this apart from an error.
                if (records.size() > 0) {
                    result.setData(JSONUtil.toList(records, HashMap.class));
                    result.setRecordsTotal(data.getInt("total"));
                    result.setRecordsFiltered(data.getInt("total"));
                } else {
                    result.setData(0);
                }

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
     * 查询瑞驰自定义报警类型列表
     *
     * @return
     */
    @Override
    public List<Map<String, String>> queryRuichiAlarmTypeListByParam() {
        // Returns the cache's own list rather than a copy, so a change made by a caller is seen by
        // every later caller.
        return Cache.ruichiAlarmTypeMap;
    }
}
