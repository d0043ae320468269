package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleOwner;

import java.util.List;

/**
 * 车主相关Service
 */
public interface VehicleOwnerService {

    /**
     *  查询车主(分页、模糊查询)
     * @param paramModel
     * @return PageModel
     */
    public PageModel selectVehicleOwner(ParamModel paramModel);

    /**
     *  单查查询车主
     * @param paramModel
     * @return PageModel
     */
    public PageModel selectVehicleOwnerById(ParamModel paramModel);

    /**
     * 添加车主
     * @param vehicleOwner
     * @return PageModel
     */
    public PageModel insertVehicleOwner(VehicleOwner vehicleOwner);
    
    /**
     * 修改车主
     * @param vehicleOwner
     * @return PageModel
     */
    public PageModel updateVehicleOwner(VehicleOwner vehicleOwner);

    /**
     * 車主批量關聯車輛
     * @param VehicleOwner
     * @return
     */
    public PageModel insertTrVehicleOwnerBatch(ParamModel VehicleOwner);
    
    /**
     * 车主移除车辆
     * @param vehicleOwner
     * @return
     */
    public PageModel deleteTrVehicleOwner(VehicleOwner vehicleOwner);

    /**
     * 车主移除车辆时查询该车主未绑定的车辆信息
     * @param paramModel
     * @return
     */
    public PageModel selectOwnerNotBindVehicle(ParamModel paramModel);

    /**
     * 车主查询已绑定车辆
     * @param paramModel
     * @return
     */
    public PageModel selectOwnerBindVehicle(ParamModel paramModel);

    /**
     * 临时存储导入过后的车主信息
     * @param pageModel
     * @return String
     */
    public String importVehicleOwner(PageModel pageModel);

    /**
     * 检查导入车主中是否重复
     * @param paramModel
     * @return
     */
    public VehicleOwner checkForOwnerNameByMoblie(ParamModel paramModel);

    /**
     * 车主信息导出
     * @param paramModel
     * @return List<VehicleOwner>
     */
    public List<VehicleOwner> selectByExport(ParamModel paramModel);
}
