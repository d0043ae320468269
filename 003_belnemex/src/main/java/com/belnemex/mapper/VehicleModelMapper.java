package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.OperationStat;
import com.belnemex.domain.VehicleModel;

import java.util.List;

/**
 * Vehicle models. queryVehicleModelByStat returns OperationStat rows rather than models. queryAll
 * ignores conditions, while queryAllByOrgId filters by organization. queryVehicleModelAsDetail
 * includes the manufacturer name, for export.
 */
public interface VehicleModelMapper {

	/**
	 * 分页查询车辆型号列表
	 * @param paramModel
	 * @return
	 */
    List<VehicleModel> queryListForPage(ParamModel paramModel);

	/**
	 * 根据条件分页查询车辆型号总条数
	 * @param paramModel
	 * @return
	 */
    int queryCount(ParamModel paramModel);
    
    /**
     * 新增车辆型号信息
     * @param vehicleModel
     * @return
     */
    int insertVehicleModel(VehicleModel vehicleModel);
    
    /**
     * 修改车辆型号信息
     * @param vehicleModel
     * @return
     */
    int updateVehicleModel(VehicleModel vehicleModel);
    
    /**
     * 根据ID删除车辆型号信息（单条）
     * @param vehicleModel
     * @return
     */
    int deleteVehicleModel(VehicleModel vehicleModel);
    
    /**
     * 根据ID查询单条车辆型号信息
     * @param vehicleModel
     * @return
     */
    VehicleModel queryVehicleModel(VehicleModel vehicleModel);
    
    /**
     * 分页查询车辆型号列表
     * @param paramModel
     * @return
     */
    List<VehicleModel> queryPageForExport(ParamModel paramModel);
    
   /**
    * 无条件查询全部
    * @param vehicleModel
    * @return
    */
    List<VehicleModel> queryAll(VehicleModel vehicleModel);
    
    /**
     * 查询全部（根据组织机构ID）
     * @param vehicleModel
     * @return
     */
    List<VehicleModel> queryAllByOrgId(VehicleModel vehicleModel);
    
    /**
     * 根据统计分析信息查询车辆型号列表
     * @param paramModel
     * @return
     */
    List<OperationStat> queryVehicleModelByStat(ParamModel paramModel);
    
    /**
     * 根据车辆型号名称和厂商ID查询车辆型号列表
     * @param vehicleModel
     * @return
     */
    List<VehicleModel> queryVehicleModelListByNameAndOrgId(VehicleModel vehicleModel);
    
    /**
     * 根据车辆型号名称和厂商ID查询详细车辆型号信息（含有车辆型号名称和厂商名称）
     * @param vehicleModel
     * @return
     */
    VehicleModel queryVehicleModelAsDetail(VehicleModel vehicleModel);
}
