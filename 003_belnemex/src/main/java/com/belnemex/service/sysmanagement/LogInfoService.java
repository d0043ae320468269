/*
 * Declares the log-record service: one call stores a LogInfo and returns an int, the other returns
 * a filtered page of records.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.LogInfo;

public interface LogInfoService {
    int insertLogInfo(LogInfo logInfo);

    PageModel queryListForPage(ParamModel paramModel);
}
