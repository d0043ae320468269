/*
 * Resolves a did to the did that the change-terminal mapper returns for the same vehicle's VIN on
 * the day of changeTime. The vehicle is looked up by did, and a non-blank VIN plus the start of
 * that day are passed to the mapper. A non-blank result replaces did; otherwise the passed did is
 * returned.
 */
package com.belnemex.service.common.impl;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.belnemex.domain.Vehicle;
import com.belnemex.mapper.ChangeTerminalMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.common.CommonService;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CommonServiceImpl implements CommonService {

	@SuppressWarnings("all")
	protected static Log logger = LogFactory.getLog(CommonServiceImpl.class);

	@Autowired
	protected ChangeTerminalMapper changeTerminalMapper;

	@Autowired
	protected VehicleMapper vehicleMapper;
	
	@Override
	public String getOldDidByDidAndChangeTime(String did, Date changeTime) {
		Vehicle vehicle = vehicleMapper.queryVehicleVinByDid(did);
		if (vehicle!=null) {
			String vin = vehicle.getVin();
			// The history lookup runs only when changeTime and now are at least one whole day
			// apart. For example, a gap of 30 hours gives 1 and queries, while 10 hours gives 0
			// and keeps did.
			if (StrUtil.isNotBlank(vin) 
					&& DateUtil.between(changeTime,new Date(),DateUnit.DAY)>0) {
				//对时间取当天零点
				String oldDidByVinAndChangeTime = changeTerminalMapper.getOldDidByVinAndChangeTime(vin,DateUtil.beginOfDay
						(changeTime).toJdkDate());
				if (StrUtil.isNotBlank(oldDidByVinAndChangeTime)) {
					did=oldDidByVinAndChangeTime;
		        }
			}
		}
		return did;
	}
}
