/*
 * Serves vehicle location queries through VehicleLocationMapper: a counted page list, a JSON list
 * of provinces with their cities split into arrays, and an unpaged list for export.
 */
package com.belnemex.service.analysis.impl;

import com.alibaba.fastjson.JSON;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleLocation;
import com.belnemex.mapper.VehicleLocationMapper;
import com.belnemex.service.analysis.VehicleLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class VehicleLocationServiceImpl implements VehicleLocationService{

	@Autowired
	private VehicleLocationMapper vehicleLocationMapper;
	
	@Override
	public PageModel queryListForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		// The count is read first, so the list query runs only when there are rows; with none,
		// data is set to 0.
		int count = vehicleLocationMapper.queryCount(paramModel);
		if(count>0){
			List<VehicleLocation> list = vehicleLocationMapper.queryListForPage(paramModel);
			result.setRecordsTotal(count);
			result.setRecordsFiltered(count);
			result.setData(list);
		}else{
			result.setData(0);
		}
		return result;
	}

	@Override
	public String queryProvinceCityList(String idPath) {
		List<VehicleLocation> list = vehicleLocationMapper.queryProvinceCityList(idPath);
		if(list.size() > 0){
			list.forEach(v -> {
				// city holds comma-separated names, e.g. "A,B" becomes [A, B]; city is then
				// cleared, leaving the names only in citys.
				String[] citys = v.getCity().split(",");
				v.setCitys(citys);
				v.setCity(null);
			});
		}
		return JSON.toJSONString(list);
	}

	@Override
	public List<VehicleLocation> queryListForExport(ParamModel paramModel) {
		return vehicleLocationMapper.queryListForExport(paramModel);
	}

}
