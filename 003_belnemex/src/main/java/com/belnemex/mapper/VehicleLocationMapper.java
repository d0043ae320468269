package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleLocation;

import java.util.List;

/**
 * Vehicle geographic distribution. queryProvinceCityList takes a province ID and lists its cities.
 */
public interface VehicleLocationMapper {
	/**
	 * 查询车辆地理分布总数
	 * @param paramM
	 * @return int
	 */
	int queryCount(ParamModel paramM);
	
	/**
	 * 分页查询车辆地理分布
	 * @return list
	 */
	List<VehicleLocation> queryListForPage(ParamModel paramM);	
	
	/**
	 * 查询省份城市列表
	 * @return list
	 */
	List<VehicleLocation> queryProvinceCityList(String provinceId);
	
	/**
	 * 查询车辆地理分布数据
	 * @return list
	 */
	List<VehicleLocation> queryListForExport(ParamModel paramM);
}
