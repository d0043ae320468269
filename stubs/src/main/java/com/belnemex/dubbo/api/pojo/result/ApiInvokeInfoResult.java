package com.belnemex.dubbo.api.pojo.result;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the API gateway's log page result.
 */
public class ApiInvokeInfoResult extends BaseResult<List<Map<String, Object>>> {

    private static final long serialVersionUID = 1L;

    public ApiInvokeInfoResult(List<Map<String, Object>> result) {
        super(result);
    }
}
