package com.belnemex.service.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;

/**
 * interface of the VehicleAlarmStatService class providing some functions for vehicle alarms statistics
 *
 */
public interface VehicleAlarmStatService {
    /**
     * Returns alarm statistics grouped per vehicle, one page at a time.
     */
    PageModel getVehicleAlarmStatByVehicle(ParamModel param);
    /**
     * Same statistics as above, grouped per vehicle model instead.
     */
    PageModel getVehicleAlarmStatByVehicleModel(ParamModel param);
}
