package com.belnemex.service.vehicle;

import com.belnemex.domain.VehicleTerminal;

/**
 * 车辆终端相关 Service(同步车辆中使用)
 */
public interface VehicleTerminalService {

    /**
     * 根据条件查询车辆信息
     *
     * @param vehicleTerminal
     *
     * @return
     */
    public VehicleTerminal queryVehicleTerminal(VehicleTerminal vehicleTerminal);
}
