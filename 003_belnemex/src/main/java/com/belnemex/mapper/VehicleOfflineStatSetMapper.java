package com.belnemex.mapper;

import com.belnemex.domain.VehicleOfflineStatSet;

/**
 * Offline-stat settings. selectOfflineStatSetById returns only the stored value string for the
 * given permission ID.
 */
public interface VehicleOfflineStatSetMapper {

	/**
	 * 根据权限Id查询报警设置
	 * @param id
	 * @return
	 */
	String selectOfflineStatSetById(String id);
	
	/**
	 * 修改设置参考值
	 * @param vo
	 * @return
	 */
	int updateVehicleOfflineStatSet(VehicleOfflineStatSet vo);
	
	/**
	 * 新增设置参考值
	 * @param vo
	 * @return
	 */
	int insertVehicleOfflineStatSet(VehicleOfflineStatSet vo);
}
