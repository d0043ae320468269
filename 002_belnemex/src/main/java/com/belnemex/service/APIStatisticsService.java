/*
 * Declares chart and table statistics queries, each taking a ParamModel and answering with a
 * PageModel.
 */
package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;

public interface APIStatisticsService {

    /**
     * 图表统计
     */
    PageModel queryChart(ParamModel param);

    /**
     * 表格统计
     */
    PageModel queryList(ParamModel param);
}
