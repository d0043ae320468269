package com.belnemex.service.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;

public interface VehicleFenceNoticeService{
	
	/**
	 * 查询list 分页
	 * @Title: selectPage
	 * @param paramModel
	 * @return
	 */
	PageModel selectPage(ParamModel paramModel);

}
