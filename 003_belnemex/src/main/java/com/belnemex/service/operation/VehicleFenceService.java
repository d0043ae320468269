/*
 * Declares fence management: paged listing, add, update and delete of VehicleFence records, paged
 * lists of vehicles bound and not bound to a fence, and a bind operation.
 */
package com.belnemex.service.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleFence;

/**
 * 围栏
 *
 */
public interface VehicleFenceService {
	
	PageModel selectPage(ParamModel paramModel);
	
	PageModel selectBindVehicleByFenceId(ParamModel paramModel);
	
	PageModel selectNotBindVehicleByFenceId(ParamModel paramModel);
	
	PageModel add(VehicleFence vehicleFence);
	
	PageModel update(VehicleFence vehicleFence);
	
	PageModel delete(VehicleFence vehicleFence);
	
	PageModel bindVehicle(VehicleFence vehicleFence);

}
