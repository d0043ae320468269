package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;

/**
 * Log listing pages by row-key cursor, not by offset.
 */
public interface LogQueryNewService {

    /**
     * 查询日志
     * @param param
     * @return
     */
    PageModel queryLog(ParamModel param);
    /**
     * 日志详情查询
     * @param param
     * @return
     */
    PageModel queryLogDetail(ParamModel param);
}
