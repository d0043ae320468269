/*
 * Moves vehicles between organizations, with each call running in one Spring transaction. The
 * paged search turns a comma-separated did string into an array before counting and fetching. The
 * allocation step splits the vehicle IDs and feeds one shared ParamModel to four mappers in turn.
 * The import helper joins the did values from parsed upload rows back into one comma-separated
 * string.
 */
package com.belnemex.service.vehicle.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Vehicle;
import com.belnemex.mapper.MemberVehicleMapper;
import com.belnemex.mapper.SimMapper;
import com.belnemex.mapper.TerminalMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.vehicle.VehicleAllocationService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 车辆调拨service实现类
 *
 */
@Service
@Transactional
public class VehicleAllocationServiceImpl implements VehicleAllocationService {

	@Autowired
	private VehicleMapper vehicleMapper;

	@Autowired
	private TerminalMapper terminalMapper;

	@Autowired
	private SimMapper simMapper;
	
	@Autowired
	private MemberVehicleMapper memberVehicleMapper;

	
	/** 
	* @desc:车辆基本信息分页查询
	* @param: @param paramModel
	* @param: @return
	* @return: PageModel
	*/
	@Override
	public PageModel queryAllocationListForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		// 将导入的did拆分
		Map<String, Object> inMap = paramModel.getInMap();
		// This only runs when dids was supplied, and clear() then drops every other inMap filter,
		// so the query sees just the did array; for example "A1,B2" becomes ["A1","B2"].
		if (inMap != null && inMap.get("dids") != null) {
			String dids = inMap.get("dids").toString();
			String[] didArray = dids.split(",");
			inMap.clear();
			inMap.put("dids", didArray);
		}
		// The count is taken first so the page query is skipped when nothing matches; the total
		// and filtered counts both get the same value.
		int count = vehicleMapper.queryAllocationCount(paramModel);
		if (count > 0) {
			List<Vehicle> list = vehicleMapper.queryAllocationListForPage(paramModel);
			result.setRecordsTotal(count);
			result.setRecordsFiltered(count);
			result.setData(list);
		} else {
			// With no matches, the data slot holds the integer 0 rather than a list, and the
			// record counts are not set.
			result.setData(0);
		}
		return result;
	}

	/** 
	* @desc:车辆调拨
	* @param: @param paramModel
	* @param: @return
	* @return: PageModel
	*/
	@Override
	public PageModel vehicleAllocation(ParamModel paramModel) {
		PageModel result = new PageModel();
		
		// The failure message is returned only when paramModel or its equalMap is absent.
		if(null != paramModel && null != paramModel.getEqualMap()) {

			String vids = (String) paramModel.getEqualMap().get("vids");//车辆ID
			
			String[] vidArray = vids.split(",");
			
			// A fresh inMap replaces any inMap the caller sent. It carries the split IDs (for
			// example "v1,v2" becomes ["v1","v2"]) and one timestamp shared by all three
			// organization updates.
			Map<String, Object> inMap = new HashMap<String, Object>();
			inMap.put("vids",vidArray);
			inMap.put("updateTime", new Date());
			paramModel.setInMap(inMap);
			
			// Vehicle, terminal and SIM rows are updated in that order from the same ParamModel,
			// and then the member-vehicle links are deleted. Under Spring's default rules, a
			// runtime exception from any of these mappers rolls the whole transaction back.
			vehicleMapper.updateVehicleOrg(paramModel);//修改车辆所属机构
			
			terminalMapper.updateTerminalOrg(paramModel);//修改终端所属机构
			
			simMapper.updateSimOrg(paramModel);//修改SIM卡所属机构
			
			memberVehicleMapper.deleteByVehicleId(paramModel);
			
			// The success message does not depend on how many rows the mappers changed.
			result.setResultMsg("调拨成功!");
		}else {
			result.setResultMsg("调拨失败!");
		}
		return result;
	}
	
	/** 
	* @desc:DID导入系统
	* @param: @param vehicleParam
	* @param: @param pageModel
	* @param: @return
	* @return: String
	*/
	@Override
	public String importDidToSearch(Vehicle vehicleParam, PageModel pageModel) {
		// Rows are collected only when the upload parser set the flag to success; otherwise an
		// empty string is returned.
		if (pageModel.getFlag().equals("success")) {
			StringBuffer sb = new StringBuffer();
			JSONArray arr = (JSONArray) pageModel.getData();

			for (int i = 0; i < arr.size(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				sb.append(obj.getString("did")).append(",");
			}
			// The trailing comma is cut off, so rows d1 and d2 give "d1,d2", and an empty array
			// gives "".
			return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
		} else {
			return "";
		}
	}

}
