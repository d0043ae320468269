/*
 * Declares operation statistics by vehicle or vehicle model, a vehicle list for dropdowns and an
 * export by vehicle, all driven by ParamModel.
 */
package com.belnemex.service.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;

import java.util.List;

public interface OperationStatService {

	//通过车辆查询运维统计数据
	PageModel getOperationStatByVehicle(ParamModel param);

	//通过车辆型号查询运维统计数据
	PageModel getOperationStatByVehicleModel(ParamModel param);

	//运维统计数据下拉框
    List<String> queryVehicleListByParam(ParamModel param);

	//运维统计按车辆导出
	PageModel getExportStatisticsByVehicle(ParamModel param);

}
