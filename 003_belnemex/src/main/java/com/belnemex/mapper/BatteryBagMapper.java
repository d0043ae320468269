package com.belnemex.mapper;

import com.belnemex.domain.BatteryBag;

/**
 * One battery pack is read per vehicle ID; deleteBatteryBag removes by the same key.
 */
public interface BatteryBagMapper {
	
	/**
	 * 获取车辆电池包
	 * @param vehicleId
	 * @return
	 */
	BatteryBag selectByVehicleId(String vehicleId);
	
	/**
	 * 插入车辆电池包
	 * @param bb
	 * @return
	 */
	int insertBatteryBag(BatteryBag bb);
	
	/**
	 * 删除车辆电池包
	 * @param vehicleId
	 * @return
	 */
	int deleteBatteryBag(String vehicleId);
}
