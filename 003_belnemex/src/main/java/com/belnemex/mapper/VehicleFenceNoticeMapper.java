package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleFenceNotice;

import java.util.List;

/**
 * Declares a paged VehicleFenceNotice list and a count taking the same ParamModel type.
 */
public interface VehicleFenceNoticeMapper {
	
	List<VehicleFenceNotice> selectPage(ParamModel paramModel);
	
	Integer selectPageCount(ParamModel paramModel);
}
