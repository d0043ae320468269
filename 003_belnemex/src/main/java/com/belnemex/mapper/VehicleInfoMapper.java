package com.belnemex.mapper;

import com.belnemex.domain.VehicleInfo;

/**
 * Vehicle detail rows are keyed by vehicle ID for insert, delete and lookup.
 */
public interface VehicleInfoMapper {

	/**
	 * 增加车辆详细信息
	 * @param vehicleInfo
	 * @return int
	 */
	int insertVehicleInfo(VehicleInfo vehicleInfo);
	
	/**
	 * 删除车辆详细信息
	 * @param vehicleId 车辆ID
	 * @return int
	 */
	int deleteVehicleInfo(String vehicleId);
	
	/**
	 * 根据车辆ID查询该车辆详细信息
	 * @param vehicleId
	 * @return
	 */
	VehicleInfo queryVehicleInfoByVMid(String vehicleId);
}
