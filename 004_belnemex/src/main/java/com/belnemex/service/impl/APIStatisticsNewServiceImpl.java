/*
 * Builds API call statistics for one user. The method derives a token from the userId and posts
 * it, with the time range and an optional url filter, to the openplatform-service
 * /api/apiCallCount endpoint. It then turns the returned bucket-to-count object into a list sorted
 * by bucket plus total, max, min and average figures. The list goes into data and the figures into
 * data2 of the PageModel. Any failure is logged and its message is returned in msg.
 */
package com.belnemex.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSON;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.belnemex.common.BigDataRestUtil;
import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.common.UUIDGenerator;
import com.belnemex.service.APIStatisticsNewService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class APIStatisticsNewServiceImpl implements APIStatisticsNewService {

    @Autowired
    BigDataRestUtil bigDataRestUtil;

    private Logger log = LoggerFactory.getLogger(APIStatisticsNewServiceImpl.class);

    @Override
    public PageModel queryChart(ParamModel param) {
        PageModel result = new PageModel();
        try {
            // A null or empty userId returns only the message, and no remote call is made.
            if (param.getEqualMap().get("userId") == null || "".equals(param.getEqualMap().get("userId"))) {
                result.setMsg("参数为空!");
            } else {
                // The remote side identifies the caller by this token rather than by the raw
                // userId.
                String token = UUIDGenerator.md5Token((String) param.getEqualMap().get("userId"));
                String timeRange = (String) param.getEqualMap().get("dateType");
                String url = (String) param.getEqualMap().get("interfaceName");
                String key = "hour";
                int avgNum = 24;
                // The dateType picks the bucket label and the divisor for the average. "7" gives
                // date/7, "30" gives date/31, and anything else, including null, gives hour/24.
                if (timeRange != null && timeRange.equals("7")) {
                    key = "date";
                    avgNum = 7;
                } else if (timeRange != null && timeRange.equals("30")) {
                    key = "date";
                    avgNum = 31;
                }
                List<Map<String, Object>> detailInfo = new ArrayList<>();
                Map<String, Object> reqParam = new HashMap<>();
                reqParam.put("token", token);
                reqParam.put("timeRange", timeRange);
                if (StrUtil.isNotBlank(url)) {
                    reqParam.put("url", url);
                }
                // timeRange is sent as received, even when null. The url filter is added only when
                // it is not blank.
                String s = bigDataRestUtil.restPost("openplatform-service", "/api/apiCallCount", reqParam,
                        "API调用统计-大数据2.0接口");
                if (StringUtils.isNotBlank(s)) {
                    HashMap<String, Long> statMap = new HashMap<>();
                    long callSize = 0;
                    long maxSize = 0;
                    long minSize = 0;
                    JSON json = JSONUtil.parse(s);
                    // A non-"0" status skips the loop, so data becomes an empty list and all four
                    // figures are 0.
                    if (json.getByPath("status").toString().equals("0")) {
                        JSONObject data = JSONUtil.parseObj(json.getByPath("data"));
                        Set<Map.Entry<String, Object>> entries = data.entrySet();
                        for (Map.Entry<String, Object> entry : entries) {
                            // Each value must parse as a long; a non-numeric count throws, and the
                            // catch sends its message back in msg.
                            Long TotalNum = Long.parseLong(String.valueOf(entry.getValue()));
                            callSize += TotalNum;
                            if (maxSize < TotalNum){
                                maxSize = TotalNum;
                            }
                            // The isEmpty test makes the first entry set minSize, since the
                            // starting value of 0 would otherwise always stay the minimum.
                            if (detailInfo.isEmpty() || minSize > TotalNum){
                                minSize = TotalNum;
                            }
                            HashMap<String, Object> dfMap = new HashMap<>();
                            dfMap.put("totalNum", TotalNum);
                            dfMap.put(key, entry.getKey());
                            detailInfo.add(dfMap);
                        }
                    }
                    statMap.put("callSize", callSize);
                    statMap.put("maxSize", maxSize);
                    statMap.put("minSize", minSize);
                    // The average uses integer division by the fixed divisor, not by the number of
                    // buckets. For example, counts {"8":20,"9":30,"10":50} in hour mode give
                    // callSize 100, maxSize 50, minSize 20 and avgSize 100/24 = 4.
                    statMap.put("avgSize", callSize / avgNum);
                    result.setData2(statMap);
                    // Copied into a local that is never reassigned, because the anonymous
                    // comparator below can only capture effectively final locals.
                    String finalKey = key;
                    Collections.sort(detailInfo, new Comparator<Map<String, Object>>() {
                        @Override
                        public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                            // Bucket keys are compared as integers, so "8" sorts before "10". A
                            // key that is not numeric throws and ends the whole query in the
                            // catch.
                            Integer date1 = Integer.parseInt(o1.get(finalKey).toString());
                            Integer date2 = Integer.parseInt(o2.get(finalKey).toString());
                            return date1.compareTo(date2);
                        }
                    });
                    result.setData(detailInfo);
                    Object message = json.getByPath("message");
                    result.setMsg(ObjectUtil.isNotNull(message) ? message.toString() : "");
                    result.setCount(detailInfo.size());
                }
            }

        } catch (Exception e) {
            // On failure, data and data2 stay as they were when the exception was thrown, and msg
            // carries the exception text.
            log.error("查询失败：{}", e.getMessage());
            result.setMsg(e.getMessage());
        }
        return result;
    }
}
