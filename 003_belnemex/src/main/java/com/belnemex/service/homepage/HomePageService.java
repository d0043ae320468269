/*
 * Declares six homepage lookups; each takes a ParamModel filter and returns its result as a
 * String.
 */
package com.belnemex.service.homepage;

import com.belnemex.common.obj.ParamModel;

public interface HomePageService {

	String getHomepageVehicle(ParamModel paramModel);
	
	String getHomepageVehicleFlag(ParamModel paramModel);

	String getMileageStatistics(ParamModel paramModel);

	String getAlarmStatistics(ParamModel paramModel);

	String getOnlineStatistics(ParamModel paramModel);

	String getVehicleLocation(ParamModel paramModel);
}
