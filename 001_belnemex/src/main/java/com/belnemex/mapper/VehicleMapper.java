package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Vehicle;

import java.util.List;
import java.util.Map;

/**
 * Every query takes ParamModel, Vehicle or a Map as filter input; the returned value is null or
 * empty when nothing matches, depending on the mapped statement.
 */
public interface VehicleMapper {
    /**
     * 分页查询vehicle表车辆信息 用于页面列表展示
     */
    List<Vehicle> queryListForPage(ParamModel param);

    /**
     * Count for the same filter as queryListForPage, so the two must stay in step for paging
     * totals to match the page rows.
     */
    int queryCount(ParamModel param);
    
    /** 插入单条车辆信息 */
    int insertVehicle(Vehicle vehicle);

    /** 根据车辆信息更新 */
    int updateVehicle(Vehicle vehicle);

    /** 根据条件逻辑删除车辆信息 */
    int deleteVehicle(Vehicle vehicle);

    /** 查询单条车辆信息 */
    Vehicle queryVehicle(Vehicle vehicle);
    /**
     * 根据vin查询车辆信息
     */
    Vehicle queryVehicleByVin(Vehicle vehicle);

    /**
     * 根据VIN查询车辆协议ID
     */
    Vehicle queryVehicleAgreementIdByVin(Vehicle vehicle);
    /**
     * 根据VIN查询车辆终端信息
     */
    Vehicle queryVehicleTerByVin(Vehicle vehicle);
    
    /**
     * 根据条件查询车辆信息
     */
    List<Vehicle> queryIsbound(Vehicle vehicle);
    /**
     *只查询未删除，未注销的车信息
     */
    List<Vehicle> queryVehicleForExport(ParamModel param);

    /**
     * 根据条件查询车型信息 用于车辆信息页面车型下拉列表刷新展示
     */
    List<Vehicle> queryVehicleByModelType(Vehicle vehicle);

    /**
     * 根据车牌车架号查询车辆信息 用于判断车辆信息是否已存在
     */
    Vehicle queryVehicleByNum(Vehicle vehicle);

    /**
     * 根据后台查询车辆信息
     *
     * @param keyMap
     * @return
     */
    Vehicle selectByMap(Map<String, Object> keyMap);


    /****************** 车辆分配 ******************/
    /** 分页查询vehicle表车辆信息 用于页面列表展示 */
    List<Vehicle> queryAllocationListForPage(ParamModel param);

    /** 根据条件查询vehicle表数量 */
    int queryAllocationCount(ParamModel param);

    /** 车辆信息跟新 单个或批量 */
    int updateVehicleOrg(ParamModel param);

    /** 故障统计相关方法 自动从车辆表查询对应车辆用到的VIN码 */
    List<String> queryVehicleListByParam(ParamModel param);

    /** 轨迹回放选择车辆 根据vid查询车辆信息 用于选择车辆列表展示 */
    List<Vehicle> queryVehicleListByGroup(ParamModel param);

    /**
     * Count for the same filter as queryVehicleListByGroup, used as the paging total for that
     * list.
     */
    int queryCountByGroup(ParamModel param);

    /**
     * Takes a raw map, so key names must match what the mapped statement reads.
     */
    Vehicle queryVehicleByVinChannelNo(Map<String, Object> param);

    //获取历史数据车辆列表
    List<Vehicle> queryListForHistoryCanPage(ParamModel param);

    /**
     * Returns a match count; a result above zero means the vehicle number is already present.
     */
    int countIsExisByVehicelNum(Vehicle vehicle);

    /**
     * Looks up by DID alone; a DID with no vehicle gives a null result.
     */
    Vehicle queryVehicleVinByDid(String did);

    /**
     * 通过DID查询对应 车队名,车辆型号,硬件版本,协议,车牌,没有DID 查询全部
     * @param vehicle
     * @return
     */
    Vehicle queryVehicleAsDetail(Vehicle vehicle);
    
    /**
     * 根据语言获取对应字段
     * @param param {"lang":"zh"}
     * @return 车辆列表 {"vin":"Vehicle01"}
     */
    List<Map<String, Object>> queryVehicleListByOrgId(ParamModel param);
    
    /**
     * 根据组id获取对应字段
     * @param param {"groupId":"1"}
     * @return 车辆列表 {"vin":"Vehicle01"}
     */
    List<Map<String, Object>> queryVehicleListByGroupId(ParamModel param);
}
