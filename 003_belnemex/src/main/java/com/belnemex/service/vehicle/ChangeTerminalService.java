/*
 * Declares the paged lookup of terminal-change history, taking a ParamModel and returning a
 * PageModel.
 */
package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;

public interface ChangeTerminalService {

    /**
     * 查询更換終端历史分页
     * @param paramModel
     * @return
     */
    public PageModel queryChangeTerminalHisForPage(ParamModel paramModel);

}
