/*
 * Contract for building API call statistics from a ParamModel query.
 */
package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;

/**
 * API调用统计
 */
public interface APIStatisticsNewService {

    PageModel queryChart(ParamModel param);
}
