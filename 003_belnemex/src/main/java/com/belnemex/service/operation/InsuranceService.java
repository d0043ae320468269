/*
 * Declares operations on vehicle insurance records: paged and filtered queries, export, single and
 * batch writes, and an import of parsed rows. Four of the five write methods report their outcome
 * as a PageModel result message.
 */
package com.belnemex.service.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Insurance;
import com.belnemex.domain.Vehicle;

import java.util.List;
import java.util.Map;

/**
 * 车辆保险
 *
 */
public interface InsuranceService {

	PageModel queryListForPage(ParamModel paramModel);
	
	/**
	 * In InsuranceServiceImpl this is a soft delete that sets the enable flag to "0".
	 */
	PageModel deleteByPrimaryKey(String id);
	
	Insurance selectByPrimaryKey(String id);
	
	PageModel updateByPrimaryKey(Insurance record);
	
	List<Insurance> export(ParamModel paramModel);
	
	List<Insurance> selectByMap(Map<String,Object> map);
	
	PageModel insertBatch(List<Insurance> list);
	
	PageModel updateBatch(List<Insurance> record);

	String importInsurance(Vehicle vehicle, PageModel pageModel);
	
}
