package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleMonitorInfo;

import java.util.List;

/**
 * Monitoring data. Lookups by vid and by did each return one row; the list variants return only
 * did strings for track and group export.
 */
public interface VehicleMonitorInfoMapper {

	/**
	 * 根据vin码查找所需监控信息
	 * @param vid
	 * @return
	 */
	VehicleMonitorInfo queryVehicleMonitorInfo(String vid);
	
	/**
	 * 根据车组ID查找Veicle ID
	 * @param paramModel
	 * @return
	 */
	List<VehicleMonitorInfo> queryVehicleMonitorList(ParamModel paramModel);
	
	/**
	 * 根据车组ID查找Veicle ID(历史轨迹页面 did查询) 
	 * @param paramModel
	 * @return
	 */
	List<String> queryDidList(ParamModel paramModel);
	
	/**
	 * 批量根据did查询所需监控信息(紧急联系单 定位页面 及实时报警页面用)
	 * @param paramModel
	 * @return
	 */
	List<VehicleMonitorInfo> queryVehicleMonitorListByDids(ParamModel paramModel);
	
	/**
	 * 实时报警页面根据did查信息
	 * @param did
	 * @return
	 */
	VehicleMonitorInfo queryVehicleByDid(String did);
	
	
	/**
	 * 导出车组信息用
	 * @param paramModel
	 * @return
	 */
	List<String> queryDidListForGroup(ParamModel paramModel);
}
