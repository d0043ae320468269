/*
 * Declares member-vehicle operations: paged lists of records, details and locks, lookups by id,
 * map, vin and vid, and lock and unlock with an operator and content. It also declares insertion,
 * confirmation with plate and vin data, user lookup and export.
 */
package com.belnemex.service.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.MemberVehicle;
import com.belnemex.domain.User;
import com.belnemex.domain.Vehicle;

import java.util.List;
import java.util.Map;

/**
 * 会员车辆
 *
 */
public interface MemberVehicleService {
	
	PageModel queryListForPage(ParamModel paramModel);

	PageModel queryDetailForPage(ParamModel paramModel);
	
	PageModel queryLockForPage(ParamModel paramModel);
	
	PageModel deleteByPrimaryKey(String id);
	
	MemberVehicle selectByPrimaryKey(String id);
	
	List<MemberVehicle> selectByMap(Map<String,Object> map);
	
	/**
	 * lock and unlock take the same five String arguments, so callers must keep the order id,
	 * orgId, userId, name, content.
	 */
	PageModel lock(String id,String orgId,String userId,String name,String content);

	PageModel unlock(String id,String orgId,String userId,String name,String content);

	PageModel insert(MemberVehicle record);

	PageModel getInfo(String orgId,String userId);

	/**
	 * 用vin查询车辆
	 * @param map
	 * @return
	 */
	Vehicle queryVehicleByVin(Map<String,Object> map);
	
	/**
	 * Takes eight String arguments in a fixed order, so callers must not swap plateNum, plateColor
	 * and vin.
	 */
	PageModel confirm(String id,String orgId,String userId,String name,String code,String plateNum,String plateColor,String vin);
	
	User queryUser(String id);

	List<MemberVehicle> export(ParamModel paramModel);

	List<MemberVehicle> queryMemberVehicleByVid(MemberVehicle memberVehicle);
}
