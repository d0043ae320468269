package com.belnemex.service.vehicle;

import com.belnemex.domain.VehicleTerminalSimcard;

import java.util.Map;

/**
 * 车辆终端卡Service(同步车辆中使用)
 */
public interface VehicleTerminalSimcardService {

    /**
     * 添加车辆终端卡
     *
     * @param vehicleTerminalSimcard
     *
     * @return
     */
    public int insert(VehicleTerminalSimcard vehicleTerminalSimcard);

    /**
     * 根据ID修改车辆终端卡
     *
     * @param vehicleTerminalSimcard
     *
     * @return
     */
    public int updateByPrimaryKey(VehicleTerminalSimcard vehicleTerminalSimcard);

    /**
     * 根据map查询条件查询车辆终端卡
     *
     * @param map
     * @return
     */
    public VehicleTerminalSimcard selectByMap(Map<String, Object> map);
    
    /**
     * 根据车辆id删除车辆关联的终端卡记录
     * @param vid
     * @return
     */
    public int deleteByPrimaryKey(String vid);
}
