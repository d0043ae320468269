/*
 * Builds API call statistics for a chart from the remote LogService. queryChart finds the user's
 * token through UserMapper and picks a LogService statistics call from dateType. It then folds the
 * returned rows into total, maximum, minimum and average counts, which it stores beside the raw
 * rows in the PageModel. Exceptions are logged, and their message goes into the PageModel instead
 * of being thrown.
 */
package com.belnemex.service.impl;

import com.belnemex.common.DateUtil;
import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.User;
import com.belnemex.dubbo.api.LogService;
import com.belnemex.dubbo.api.pojo.ApiInvokeStatistics;
import com.belnemex.dubbo.api.pojo.params.LogParam;
import com.belnemex.dubbo.api.pojo.params.Token;
import com.belnemex.dubbo.api.pojo.result.ApiInvokeStatisticsResult;
import com.belnemex.mapper.UserMapper;
import com.belnemex.service.APIStatisticsService;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class APIStatisticsServiceImpl implements APIStatisticsService {

    private Logger log = LoggerFactory.getLogger(APIStatisticsServiceImpl.class);
    @Autowired
    private LogService logService;
    @Autowired
    private UserMapper userMapper;


    @SuppressWarnings("unchecked")
    @Override
    public PageModel queryChart(ParamModel param) {
        PageModel result = new PageModel();
        try {
            // A missing or empty userId ends the call early, with a message and no data.
            if (param.getEqualMap().get("userId") == null
                    || "".equals(param.getEqualMap().get("userId"))) {
                result.setMsg("参数为空!");
                return result;
            }
            // When no user matches, the empty token is still sent to LogService.
            String tk = "";
            User user = userMapper.queryUser((String) param.getEqualMap().get("userId"));
            if (user != null)
                tk = user.getToken();

            Token token = new Token(tk);

            //查询条件 0:当日,1:昨日,2:最近一周,3:最近一月
            String type = (String) param.getEqualMap().get("dateType");

            ApiInvokeStatisticsResult apiResult = null;
            // This is the divisor for the average: 24 hourly buckets by default, or days + 1 for
            // the week and month ranges. For example, a 30-day total of 310 gives 310 / 31 = 10,
            // using long integer division.
            int avgNum = 24;
            LogParam logParam = new LogParam();
            if (param.getEqualMap().get("interfaceName") != null)
                logParam.setInterfaceMethod((String) param.getEqualMap().get("interfaceName"));

            // dateType 0 asks for today's hourly figures, 1 for yesterday's hourly figures keyed
            // as yyyyMMdd, and 2 and 3 for daily figures over the 7 or 30 days ending today.
            if (type != null && type.equals("0")) {
                logParam.setDate(DateUtil.getToDay());
                apiResult = logService.getApiTodayHourStatistics(token, logParam);
            } else if (type != null && type.equals("1")) {
                logParam.setDate(DateUtil.format(DateUtil.addDay(-1), "yyyyMMdd"));
                apiResult = logService.getApiDayHourStatistics(token, logParam);
            } else if (type != null && type.equals("2")) {
                logParam.setDate(DateUtil.getToDay());
                logParam.setDays(7);
                apiResult = logService.getApiDayStatistics(token, logParam);
                avgNum = 7 + 1;
            } else if (type != null && type.equals("3")) {
                logParam.setDate(DateUtil.getToDay());
                logParam.setDays(30);
                apiResult = logService.getApiDayStatistics(token, logParam);
                avgNum = 30 + 1;
            } else {
                // Any other non-null dateType is itself used as the date, and null falls back to
                // today; both go through the today-hourly call.
                if (param.getEqualMap().get("dateType") != null)
                    logParam.setDate((String) param.getEqualMap().get("dateType"));
                else
                    logParam.setDate(DateUtil.getToDay());

                apiResult = logService.getApiTodayHourStatistics(token, logParam);
            }

            if (apiResult != null && apiResult.getResult() != null) {

                HashMap<String, Long> statMap = new HashMap<>();
                long callSize = 0;
                long maxSize = 0;
                // -1 marks that no value has been seen yet
                long minSize = -1;
                for (ApiInvokeStatistics as : apiResult.getResult()) {
                    // Rows with a null total are left out of the sum, the maximum and the minimum.
                    if (as.getTotalNum() != null) {
                        callSize += as.getTotalNum();
                        if (maxSize < as.getTotalNum())
                            maxSize = as.getTotalNum();
                        if (minSize < 0 || minSize > as.getTotalNum())
                            minSize = as.getTotalNum();
                    }
                }
                statMap.put("callSize", callSize);
                statMap.put("maxSize", maxSize);
                // If no row had a non-null total, the marker is reported as 0 rather than -1.
                statMap.put("minSize", minSize < 0 ? 0 : minSize);
                statMap.put("avgSize", callSize / avgNum);
                result.setData2(statMap);
                result.setData(apiResult.getResult());
                result.setMsg(apiResult.getMessage());
                result.setCount(apiResult.getResult() == null ? 0 : apiResult.getResult().size());
            } else {
                // A null result from LogService, or one with no rows list, gives empty-string data
                // and a failure message.
                result.setData("");
                result.setMsg("操作失败!");
            }
        } catch (Exception e) {
            // Only the exception message is logged and returned, so the caller cannot tell an
            // error from a partly filled result except by the message.
            log.error("查询失败：{}", e.getMessage());
            result.setMsg(e.getMessage());
        }
        return result;
    }

    @Override
    public PageModel queryList(ParamModel param) {
        return null;
    }
}
