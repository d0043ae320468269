package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleFence;

import java.util.List;

/**
 * Electronic fences. Each select method is paired with a Count method that returns Integer, which
 * may be null.
 */
public interface VehicleFenceMapper {
	
	List<VehicleFence> selectPage(ParamModel paramModel);
	
	Integer selectPageCount(ParamModel paramModel);
	
	/**
	 * Bound and unbound vehicle queries for a fence are paged separately, each with its own count.
	 */
	List<VehicleFence> selectBindVehicleByFenceId(ParamModel paramModel);
	
	Integer selectBindVehicleByFenceIdCount(ParamModel paramModel);
	
	List<VehicleFence> selectNotBindVehicleByFenceId(ParamModel paramModel);
	
	Integer selectNotBindVehicleByFenceIdCount(ParamModel paramModel);
	
	/**
	 * 插入电子围栏信息
	 * @param vehicleFence
	 * @return int
	 */
	int insert(VehicleFence vehicleFence);
	
	/**
	 * 修改电子围栏信息
	 * @param vehicleFence
	 * @return int
	 */
	int update(VehicleFence vehicleFence);
	
	/**
	 * 绑定车辆
	 * @param vehicleFenceList
	 * @return
	 */
	int bindVehicle(List<VehicleFence> vehicleFenceList);
	
	/**
	 * 解绑车辆
	 * @param paramModel
	 * @return
	 */
	int delBindVehicle(ParamModel paramModel);
	
	/**
	 * 查询围栏绑定的车辆数
	 * @param vehicleFence
	 * @return
	 */
	int selectBindVeicleCount(VehicleFence vehicleFence);
	
	/**
	 * 根据vid查询did
	 * @param vidList
	 * @return
	 */
	List<Object> selectDidByVids(List<String> vidList);
	
	/**
	 * 根据围栏id查询绑定的设备did
	 * @param fenceId
	 * @return
	 */
	List<Object> selectDidByFenceId(String fenceId);
	
	/**
	 * 生效或禁用围栏
	 * @param vehicleFence
	 * @return
	 */
	int updateTrVehicleFence(VehicleFence vehicleFence);
	
	/**
	 * 根据ID查询围栏
	 * @param fenceId
	 * @return
	 */
	VehicleFence selectFenceById(String fenceId);
}
