/*
 * Declares two alarm-statistics calls: one turns a ParamModel into a PageModel, the other takes no
 * arguments and returns a list of string maps.
 */
package com.belnemex.service.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;

import java.util.List;
import java.util.Map;

/**
 * interface providing some functions for alarm statistics
 *
 */
public interface RuichiAlarmStatService {
    PageModel getRuichiAlarmsVehicleCodeStatistics(ParamModel param);
    List<Map<String, String>> queryRuichiAlarmTypeListByParam();
}
