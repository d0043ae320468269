/*
 * Declares paged querying and single-record insertion of InsuranceLog entries, implemented by
 * InsuranceLogServiceImpl below.
 */
package com.belnemex.service.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.InsuranceLog;

public interface InsuranceLogService {

	PageModel queryListForPage(ParamModel paramModel);

	int insert(InsuranceLog record);

}
