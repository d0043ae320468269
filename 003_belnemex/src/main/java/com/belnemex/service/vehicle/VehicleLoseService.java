package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleLose;

import java.util.List;

/**
 * 车辆丢失信息Service
 */
public interface VehicleLoseService {
    
    /**
     * 车辆丢失信息管理分页列表
     * 
     * @param paramModel
     * @return PageModel
     */
    public PageModel queryListForPage(ParamModel paramModel);
    
    /**
     * 车辆丢失标记
     * 
     * @param id
     * @param vehicleId
     * @param remark
     * @return PageModel
     */
    public PageModel vhicleLoseMark(String id,String vehicleId,String remark);
    
    /**
     * 车辆丢失移除
     * 
     * @param vehicleLose
     * @return PageModel
     */
    public PageModel removeLoseVehicle(VehicleLose vehicleLose);

    
    /**
     * Returns the matching lost-vehicle records in full, unpaged, for export.
     */
    public List<VehicleLose> queryListForExport(ParamModel paramModel);
}
