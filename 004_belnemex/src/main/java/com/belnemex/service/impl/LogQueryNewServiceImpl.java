/*
 * Reads interface call logs for one user from openplatform-service. queryLog posts filters and a
 * row-key cursor to /api/interfaceLogList and maps each returned record into a display map. It
 * also records the first and last row keys in data2 so the caller can request the neighbouring
 * page. queryLogDetail posts one row key to /api/interfaceLog and returns that record's data
 * object unchanged. Both derive the same token from the userId and report failures through msg.
 */
package com.belnemex.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSON;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.belnemex.common.BigDataRestUtil;
import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.common.UUIDGenerator;
import com.belnemex.service.LogQueryNewService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogQueryNewServiceImpl implements LogQueryNewService {

    @Autowired
    BigDataRestUtil bigDataRestUtil;

    private Logger log = LoggerFactory.getLogger(LogQueryNewServiceImpl.class);

    @Override
    public PageModel queryLog(ParamModel param) {
        PageModel result = new PageModel();

        try {

            // A missing or empty userId returns only the message, and nothing is sent.
            if (param.getEqualMap().get("userId") == null || "".equals(param.getEqualMap().get("userId"))) {
                result.setMsg("参数为空!");
            } else {
                // The token is the caller's identity for the remote service.
                String token = UUIDGenerator.md5Token((String) param.getEqualMap().get("userId"));
                Map<String, Object> reqParam = new HashMap<>();
                reqParam.put("token", token);
                reqParam.put("startTime", param.getEqualMap().get("startTime"));
                reqParam.put("endTime", param.getEqualMap().get("endTime"));
                if (param.getEqualMap().get("statusCode") != null) {
                    reqParam.put("status", param.getEqualMap().get("statusCode"));
                }
                if (param.getEqualMap().get("interfaceName") != null) {
                    reqParam.put("url", param.getEqualMap().get("interfaceName"));
                }
                // The row key from a previous page is sent as the start of the next page, so
                // paging follows keys rather than offsets.
                if (param.getEqualMap().get("rowkey") != null) {
                    reqParam.put("nextPageStartRowKey", param.getEqualMap().get("rowkey"));
                }
                // Order defaults to reverse. With a sort value, only "desc" keeps it reverse;
                // "asc" or any other value sends false.
                if (param.getEqualMap().get("sort") != null) {
                    reqParam.put("reverse", ((String) param.getEqualMap().get("sort")).equals("desc"));
                } else {
                    reqParam.put("reverse", true);
                }
                // The page size comes from ParamModel.getLimit, and no offset is sent.
                reqParam.put("limit", param.getLimit());
                String s = bigDataRestUtil.restPost("openplatform-service", "/api/interfaceLogList", reqParam,
                        "接口日志查询-大数据2.0接口");
                HashMap<String, String> page = new HashMap<>();
                List<Map<String, Object>> list = new ArrayList<>();
                // The response status is not checked here. A reply without a data array, or a
                // record lacking url, startTime, endTime, code or rowKey, throws and is reported
                // through msg.
                JSON json = JSONUtil.parse(s);
                JSONArray jsonArray = JSONUtil.parseArray(json.getByPath("data"));
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Map<String, Object> resMap = new HashMap<>();
                    String url = jsonObject.get("url").toString();
                    String serviceName = "";
                    Object sname = jsonObject.get("serviceName");
                    if (ObjectUtil.isNotNull(sname)){
                        // The checks run in sequence, so a later match overwrites an earlier one:
                        // a url containing both "/ne/" and "/cm/" gets the 工程机械 prefix. No match,
                        // or no serviceName, leaves an empty string.
                        if (StrUtil.containsAny(url,new CharSequence[]{"/ne/"})){
                            serviceName = StrUtil.format("新能源-{}",sname);
                        }
                        if (StrUtil.containsAny(url,new CharSequence[]{"/nrmv/"})){
                            serviceName = StrUtil.format("非道路-{}",sname);
                        }
                        if (StrUtil.containsAny(url,new CharSequence[]{"/cm/"})){
                            serviceName = StrUtil.format("工程机械-{}",sname);
                        }
                        if (StrUtil.containsAny(url,new CharSequence[]{"/image/"})){
                            serviceName = StrUtil.format("图片查询-{}",sname);
                        }
                        if (StrUtil.containsAny(url,new CharSequence[]{"/guest/"})){
                            serviceName = StrUtil.format("来宾查询-{}",sname);
                        }
                    }
                    resMap.put("serviceName",serviceName);
                    // Times arrive as yyyyMMddHHmmss text and are returned as parsed date objects.
                    resMap.put("startTime", DateUtil.parse(jsonObject.get("startTime").toString(), "yyyyMMddHHmmss"));
                    resMap.put("endTime", DateUtil.parse(jsonObject.get("endTime").toString(), "yyyyMMddHHmmss"));
                    resMap.put("code", jsonObject.get("code").toString());
                    resMap.put("rowKey", jsonObject.get("rowKey").toString());
                    resMap.put("remoteHost", jsonObject.get("remoteHost"));
                    resMap.put("concurrent", jsonObject.get("concurrent"));
                    resMap.put("executeTime", jsonObject.get("executeTime"));
                    resMap.put("url", jsonObject.get("url"));
                    list.add(resMap);
                    // The first record's key marks the start of this page, which lets the caller
                    // page back from here.
                    if (i == 0) {
                        page.put("firstRowkey", jsonObject.get("rowKey").toString());
                    }
                    // The last record's key is the cursor for the next page. With one record, both
                    // keys are the same, and an empty result leaves data2 as an empty map.
                    if (i == jsonArray.size() - 1) {
                        page.put("lastRowkey", jsonObject.get("rowKey").toString());
                    }
                }
                result.setData(list);
                result.setData2(page);
            }
        } catch (Exception e) {
            log.error("查询失败：{}", e.getMessage());
            result.setMsg(e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public PageModel queryLogDetail(ParamModel param) {
        PageModel result = new PageModel();
        try {
            // Unlike queryLog, an empty userId returns a blank PageModel with no message.
            if (param.getEqualMap().get("userId") != null && !"".equals(param.getEqualMap().get("userId"))) {
                String token = UUIDGenerator.md5Token((String) param.getEqualMap().get("userId"));
                Map<String, Object> reqParam = new HashMap<>();
                reqParam.put("token", token);
                // The caller's lowercase rowkey parameter is sent as rowKey.
                reqParam.put("rowKey", param.getEqualMap().get("rowkey"));
                String s = bigDataRestUtil.restPost("openplatform-service", "/api/interfaceLog", reqParam, "接口日志详情查询-大数据2.0接口");
                JSONObject jsonObject = JSONUtil.parseObj(s);
                Object data = jsonObject.getByPath("data");
                // The data object is passed through without mapping, so field names and formats
                // are exactly as the remote service returns them.
                result.setData(data);
            }
        } catch (Exception e) {
            log.error("查询失败：{}", e.getMessage());
            result.setMsg(e.getMessage());
        }
        return result;
    }
}
