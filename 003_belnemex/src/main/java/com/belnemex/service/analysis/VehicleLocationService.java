package com.belnemex.service.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleLocation;

import java.util.List;

/**
 * The page query returns a PageModel; the export returns every matching row as a plain list.
 */
public interface VehicleLocationService {

	/**
	 * 查询车辆位置信息列表分页
	 * @param param
	 * @return
	 */
	public PageModel queryListForPage(ParamModel param);

	/**
	 * 查询省市对应列表
	 * @param KEY_VAL_KEY
	 * @return
	 */
	public String queryProvinceCityList(String KEY_VAL_KEY);

	/**
	 * 查询车辆位置信息
	 * @param param
	 * @return
	 */
	public List<VehicleLocation> queryListForExport(ParamModel param);
}
