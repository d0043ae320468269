/*
 * Declares one quota-limit query that takes a ParamModel and answers with a PageModel.
 */
package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;

public interface QuotaQueryService {

    /**
     * 配额上限查询
     */
    PageModel queryQuota(ParamModel param);
}
