/*
 * Declares one call that syncs vehicles for the given User and returns a PageModel.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.domain.User;

/**
 * 【 描  述 】 ：同步车辆Service
 */
public interface SynchroniseVehicleService {

    PageModel synchroniseVehicle(User param);
}
