/*
 * Declares paged querying, lookup by id, update, and a full list for export of PayLog records.
 */
package com.belnemex.service.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.PayLog;

import java.util.List;

public interface PayLogService {

	PageModel queryListForPage(ParamModel paramModel);
	
	PayLog selectByPrimaryKey(String id);
	
	PageModel updateByPrimaryKey(PayLog record);

	List<PayLog> queryPayLogForExport(ParamModel paramModel);
}
