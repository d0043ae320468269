/*
 * Declares one paged query of push messages, taking a ParamModel filter and returning a PageModel.
 */
package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;

public interface PushMessageService {

    /**
     * 分页查询推送消息列表
     * @param paramModel
     * @return
     */
    public PageModel queryListForPage(ParamModel paramModel);
    
}
