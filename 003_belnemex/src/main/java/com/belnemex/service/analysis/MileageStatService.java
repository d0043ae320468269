package com.belnemex.service.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;

/**
 * Both queries are filtered only by the ParamModel, by organization and vehicle for the first.
 */
public interface MileageStatService {
	
	/**
	 * 统计行驶里程-根据组织和车辆查询车辆
	 * @param param
	 * @return
	 */
	public PageModel queryVehicleByParam(ParamModel param);
	
	/**
	 * 按行程查询行程明细和统计信息
	 * @param param
	 * @return
	 */
	public PageModel getMileageStatByTrace(ParamModel param);

}
