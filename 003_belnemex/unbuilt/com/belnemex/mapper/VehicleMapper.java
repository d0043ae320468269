package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Vehicle;

import java.util.List;
import java.util.Map;

/**
 * Vehicles. Several lookups by VIN return different projections: agreement ID, or terminal pair.
 * queryVehicleTerByVin assumes terminal 1 and terminal 2 are of the same type.
 * queryVehicleListByParam returns only ID strings, not full vehicles. queryVehicleByVinChannelNo
 * takes a Map, not a ParamModel. Every paged list has a count method that must share its filters,
 * including the allocation and group variants.
 */
public interface VehicleMapper {

	/**
	 * 分页查询车辆列表
	 * @param paramModel
	 * @return
	 */
    List<Vehicle> queryListForPage(ParamModel paramModel);

	/**
	 * 根据条件分页查询车辆总条数
	 * @param paramModel
	 * @return
	 */
    int queryCount(ParamModel paramModel);
    
    /**
     * 新增车辆信息
     * @param vehicle
     * @return
     */
    int insertVehicle(Vehicle vehicle);
    
    /**
     * 修改车辆信息
     * @param vehicle
     * @return
     */
    int updateVehicle(Vehicle vehicle);
    
    /**
     * 根据ID删除车辆信息
     * @param vehicle
     * @return
     */
    int deleteVehicle(Vehicle vehicle);
    
    /**
     * 根据ID查询单条车辆信息
     * @param vehicle
     * @return
     */
    Vehicle queryVehicle(Vehicle vehicle);

    
    /**
     * 根据VIN查询单条车辆信息
     * @param vehicle
     * @return
     */
    Vehicle queryVehicleByVin(Vehicle vehicle);

    /**
     * 根据VIN查询单条车辆信息
     * @param vehicle
     * @return
     */
    Vehicle queryVehicleAgreementIdByVin(Vehicle vehicle);
    
    /**
     * 根据VIN查询单条车辆信息（绑定终端用到，终端1,终端2 为同一种类型）
     * @param vehicle
     * @return
     */
    Vehicle queryVehicleTerByVin(Vehicle vehicle);
    
    /**
     * 查询识别ID是否被绑定
     * @param vehicle
     * @return
     */
    List<Vehicle> queryIsbound(Vehicle vehicle);
    
    /**
     * 导出车辆
     * @param paramModel
     * @return
     */
    List<Vehicle> queryVehicleForExport(ParamModel paramModel);
    
    /**
     * 根据车辆型号查询车辆
     * @param vehicle
     * @return
     */
    List<Vehicle> queryVehicleByModelType(Vehicle vehicle);
    
    /**
     * 根据车辆编号查询车辆
     * @param vehicle
     * @return
     */
    Vehicle queryVehicleByNum(Vehicle vehicle);
    
    /**
     * 根据ID查询车辆
     * @param map
     * @return
     */
    Vehicle selectByMap(Map<String, Object> map);
    
    /**
     * 分页查询车辆流转列表
     * @param paramModel
     * @return
     */
    List<Vehicle> queryAllocationListForPage(ParamModel paramModel);
    
    /**
	 * 根据条件分页查询车辆流转总条数
	 * @param paramModel
	 * @return
	 */
    int queryAllocationCount(ParamModel paramModel); 
    
    /**
     * 修改车组
     * @param paramModel
     * @return
     */
    int updateVehicleOrg(ParamModel paramModel);
    
    /**
     * 根据条件获取车辆
     * @param paramModel
     */
    List<String> queryVehicleListByParam(ParamModel paramModel);
    
    /**
     * 根据conditionId获取车辆
     * @param paramModel
     * @return
     */
    List<Vehicle> queryVehicleListByGroup(ParamModel paramModel);
    
    /**
     * 根据conditionId获取车辆数
     * @param paramModel
     * @return
     */
    int queryCountByGroup(ParamModel paramModel);
    
    /**
     * 根据VIN和设备通道号查询车辆信息
     * @param paramModel
     * @return
     */
    Vehicle queryVehicleByVinChannelNo(Map<String, Object> paramModel);

    /**
     * 根据vin码查找车辆信息
     * @param paramModel
     * @return
     */
    List<Vehicle> queryListForHistoryCanPage(ParamModel paramModel);

	/**
	 * 根据车辆编号查询车辆是否存在
	 * @param vehicle
	 * @return
	 */
	int countIsExisByVehicelNum(Vehicle vehicle);

	/**
	 * 根据did查询vin
	 * @param deviceNo
	 * @return
	 */
	Vehicle queryVehicleVinByDid(String deviceNo);
	
	/**
     * 根据ID查询车辆（含有车型名称和厂商名称，用于导出）
     * @param vehicle
     * @return
     */
    Vehicle queryVehicleAsDetail(Vehicle vehicle);
    
    
    /**
     * 获取车辆列表
     * @param obj
     * @return
     */
    List<Map<String, Object>> queryVehicleListByOrgId(ParamModel obj);
}
