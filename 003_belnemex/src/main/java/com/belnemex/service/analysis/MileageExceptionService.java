/*
 * Declares paged mileage exception queries, export, single-record lookup and CAN data queries.
 */
package com.belnemex.service.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.ErrorMileageVo;

import javax.servlet.http.HttpServletRequest;

public interface MileageExceptionService {
	
	/**
	 * 分页查询里程异常列表
	 */
	public PageModel queryListForPage(ParamModel param);
	
	/**
	 * Unlike its siblings, it takes the raw servlet request instead of a ParamModel.
	 */
	public PageModel exportMileageException (HttpServletRequest req);
	
	public ErrorMileageVo queryMileageExceptionByDid (ErrorMileageVo param);
	
	public PageModel queryCanInfo (ParamModel param);
}
