package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleLose;

import java.util.List;

/**
 * 丢失车辆Mapper
 */
public interface VehicleLoseMapper {

	/**
	 * 分页查询丢失车辆列表
	 * @param paramModel
	 * @return
	 */
	List<VehicleLose> queryListForPage(ParamModel paramModel);

	/**
	 * 根据条件分页查询丢失车辆列表总数
	 * @param paramModel
	 * @return
	 */
	int queryCount(ParamModel paramModel);

	/**
	 * 增加丢失车辆信息 
	 * @param vehicleLose
	 * @return
	 */
	int insertVehicleLose(VehicleLose vehicleLose);

	/**
	 * 修改丢失车辆信息 
	 * @param vehicleLose
	 * @return
	 */
	int updateVehicleLose(VehicleLose vehicleLose);
	
	/**
	 * 分页查询丢失车辆列表导出
	 * @param paramModel
	 * @return
	 */
	List<VehicleLose> queryListForExport(ParamModel paramModel);

	/**
	 * Returns any existing lost-vehicle rows matching the given fields, for use as a duplicate
	 * check before insert.
	 */
	List<VehicleLose> queryVehicleLoseIsExists(VehicleLose vehicleLose);
}
