package com.belnemex.dubbo.api;

import com.belnemex.dubbo.api.pojo.params.HbaseParams;
import com.belnemex.dubbo.api.pojo.params.LogParam;
import com.belnemex.dubbo.api.pojo.params.Token;
import com.belnemex.dubbo.api.pojo.result.ApiInvokeInfoResult;
import com.belnemex.dubbo.api.pojo.result.ApiInvokeStatisticsResult;
import com.belnemex.dubbo.api.pojo.result.BaseResult;

/**
 * Stand-in for the API gateway's log service (a remote dubbo interface): statistics and pages of
 * the API calls made with a token. Only the members the open API console calls.
 */
public interface LogService {

    /** calls per hour (00..23) of logParam.date */
    ApiInvokeStatisticsResult getApiTodayHourStatistics(Token token, LogParam logParam);

    /** calls per hour (00..23) of logParam.date */
    ApiInvokeStatisticsResult getApiDayHourStatistics(Token token, LogParam logParam);

    /** calls per day, from logParam.days days before logParam.date up to that date */
    ApiInvokeStatisticsResult getApiDayStatistics(Token token, LogParam logParam);

    /** one page of call records, each a map of rowkey and the show columns */
    ApiInvokeInfoResult getApiInvokeInfoPage(Token token, HbaseParams params);

    /** the recorded content of one call */
    BaseResult<String> getApiContent(Token token, String rowkey);
}
