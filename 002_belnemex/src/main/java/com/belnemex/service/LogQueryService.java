/*
 * Declares a log list query and a log detail query, each answering with a PageModel.
 */
package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;

public interface LogQueryService {

    /**
     * 日志查询
     */
    PageModel queryLog(ParamModel param);

    /**
     * 日志详情查询
     */
    PageModel queryLogDetail(ParamModel param);
}
