package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.ChangeTerminal;
import com.belnemex.domain.Vehicle;

import java.util.List;
import java.util.Map;

/**
 * 车辆管理Service
 */
public interface VehicleService {
    
    /**
     * 车辆信息管理分页列表
     * 
     * @param paramModel
     * @return PageModel
     */
    public PageModel queryListForPage(ParamModel paramModel);
    
    /**
     * 新建车辆信息
     * 
     * @param vehicle
     * @return PageModel
     */
    public PageModel insertVehicle(Vehicle vehicle);
    
    /**
     * 修改车辆信息
     * 
     * @param vehicle
     * @return PageModel
     */
    public PageModel updateVehicle(Vehicle vehicle);
    
    /**
     * 删除车辆信息
     * 
     * @param vehicle
     * @return PageModel
     */
    public PageModel deleteVehicle(Vehicle vehicle);

    /**
     * 查询车辆详细信息
     * 
     * @param vehicle
     * @return Vehicle
     */
    public Vehicle queryVehicle(Vehicle vehicle);

    /**
    * 根据设备SN、ICCID查询车辆详细信息
    * 
    * @param map
    * @return Vehicle
    */
    public Vehicle selectByMap(Map<String, Object> map);

    /**
    * 验证车牌号是否存在
    * 
    * @param vehicle
    * @return Map<String, Object>
    */
    public Map<String, Object> verifyVehicle(Vehicle vehicle);

    /**
     * 车辆信息导出
     * 
     * @param paramModel
     * @return List<Vehicle>
     */
    public List<Vehicle> queryVehicleForExport(ParamModel paramModel);
    
    /**
    * 根据VIN码查询车辆详细信息
    * 
    * @param  vehicle
    * @return Vehicle
    */
    public Vehicle queryVehicleByVin(Vehicle vehicle);

    /**
    * 根据车牌号码查询车辆详细信息
    * 
    * @param  vehicle
    * @return Vehicle
    */
    public Vehicle queryVehicleByNum(Vehicle vehicle);

    /**
    * 临时存储导入过后的车辆数据
    * 
    * @param  vehicle
    * @return String
    */
    public String importVehicle(Vehicle vehicle,PageModel pageModel);

    /**
    * 根据VIN码、终端did（设备do1）
    * 编号,车牌号（唯一性检查）
    * 验证是否存在重复车辆登记
    * 
    * @param  vehicleList
    * @return List<Vehicle>
    */
    public List<Vehicle> queryIfExitVinOrDidIsBound(List<Vehicle> vehicleList);

    /**
     * Paged list of vehicles selected by a group condition in the parameter model.
     */
    public PageModel queryVehicleListByGroup(ParamModel paramModel);

    /**
     * 根据车辆查询历史CAN数据
     * @param paramModel
     * @return
     */
    public PageModel queryListForHistoryCanPage(ParamModel paramModel);
    
    /**
     * 车辆更换终端
     * @param changeTerminal
     * @return
     */
    public PageModel vehicleChangeTerminal(ChangeTerminal changeTerminal);
    
    /**
     * 查询车辆的最新详细信息
     * @param vehicle
     * @return Vehicle
     */
    public Vehicle queryVehicleAsDetail(Vehicle vehicle);
    
    
    /**
     * 导入后验证车辆信息
     * @param pageModel
     * @return
     */
    public String importVehicleNumber(PageModel pageModel);
    
}
