/*
 * Declares vehicle-group handling: a paged listing, plus bind and unbind calls that each take a
 * VehicleGroup and return a PageModel.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleGroup;

/**
 * 车辆组管理
 */
public interface VehicleGroupService {

    PageModel queryListForPage(ParamModel paramModel);

    PageModel bindVehicleGroup(VehicleGroup vehicleGroup);

    PageModel unbindVehicleGroup(VehicleGroup vehicleGroup);
}
