package com.belnemex.dubbo.api.pojo.result;

import com.belnemex.dubbo.api.pojo.ApiInvokeStatistics;

import java.util.List;

/**
 * Stand-in for the API gateway's statistics result.
 */
public class ApiInvokeStatisticsResult extends BaseResult<List<ApiInvokeStatistics>> {

    private static final long serialVersionUID = 1L;

    public ApiInvokeStatisticsResult(List<ApiInvokeStatistics> result) {
        super(result);
    }
}
