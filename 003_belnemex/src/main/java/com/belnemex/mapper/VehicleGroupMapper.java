/*
 * Declares a paged VehicleGroup list with a count, a batch insert and deletion by an array of ids.
 */
package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleGroup;

import java.util.List;

/**
 * 车辆三级查询次
 */
public interface VehicleGroupMapper {

	List<VehicleGroup> queryListForPage(ParamModel paramM);

	int queryCount(ParamModel paramM);
	
	
	int insertVehicleGroupBatch(List<VehicleGroup> list);

	int deleteGroupById(String[] deletedVehicleGroupId);
	
}
