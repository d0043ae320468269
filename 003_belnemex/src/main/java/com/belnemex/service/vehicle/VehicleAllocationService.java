package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Vehicle;

/**
 * 车辆调配信息Service
 */
public interface VehicleAllocationService {
    
    /**
     * 分页查询历史调配记录
     * 
     * @param paramModel
     * @return PageModel
     */
    public PageModel queryAllocationListForPage(ParamModel paramModel);
    
    /**
     * 车辆调配
     * 
     * @param paramModel
     * @return PageModel
     */
    public PageModel vehicleAllocation(ParamModel paramModel);

    /**
    * 导入过后的终端调配操作
    * 
    * @param  vehicle，pageModel
    * @return String
    */
    public String importDidToSearch(Vehicle vehicle,PageModel pageModel);
}
