/*
 * Serves homepage data by reading orgId, plus type for the mileage and alarm statistics, from the
 * ParamModel's equal map. Those values go to the matching method of the injected Redis read DAO,
 * whose String is returned unchanged. Every method follows the same shape: any exception,
 * including a missing map or a non-String value that fails the cast, is logged, and the method
 * returns an empty string instead of throwing.
 */
package com.belnemex.service.homepage.impl;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.redis.core.RedisDaoSupport;
import com.belnemex.service.homepage.HomePageService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 首页信息服务
 */
@Service
@Transactional
public class HomePageServiceImpl implements HomePageService {

	@SuppressWarnings("all")
	protected static Log logger = LogFactory.getLog(HomePageServiceImpl.class);

	@Autowired
	protected RedisDaoSupport readJedisDao;

	@Override
	public String getHomepageVehicle(ParamModel paramModel) {
		// This value is what the caller gets if anything below throws; otherwise the DAO's result
		// replaces it as is.
		String jsonResult = "";
		try {
			// A missing orgId key yields null, which is passed on to the DAO without a check.
			final String orgId = (String)paramModel.getEqualMap().get("orgId");
			jsonResult = readJedisDao.getHomepageVehicle(orgId);
		} catch (Exception e) {
			logger.error(e.fillInStackTrace());
		}
		return jsonResult;
	}
	
	@Override
	public String getHomepageVehicleFlag(ParamModel paramModel) {
		String jsonResult = "";
		try {
			final String orgId = (String)paramModel.getEqualMap().get("orgId");
			jsonResult = readJedisDao.getHomepageVehicleFlag(orgId);
		} catch (Exception e) {
			logger.error(e.fillInStackTrace());
		}
		return jsonResult;
	}
	
	@Override
	public String getMileageStatistics(ParamModel paramModel) {
		String jsonResult = "";
		try {
			final String orgId = (String)paramModel.getEqualMap().get("orgId");
			// Only the mileage and alarm statistics read type; like orgId, it is not validated, so
			// a missing key reaches the DAO as null.
			final String type = (String)paramModel.getEqualMap().get("type");
			jsonResult = readJedisDao.getMileageStatistics(orgId, type);
		} catch (Exception e) {
			logger.error(e.fillInStackTrace());
		}
		return jsonResult;
	}
	
	@Override
	public String getAlarmStatistics(ParamModel paramModel) {
		String jsonResult = "";
		try {
			final String orgId = (String)paramModel.getEqualMap().get("orgId");
			final String type = (String)paramModel.getEqualMap().get("type");
			jsonResult = readJedisDao.getAlarmStatistics(orgId, type);
		} catch (Exception e) {
			logger.error(e.fillInStackTrace());
		}
		return jsonResult;
	}
	
	@Override
	public String getOnlineStatistics(ParamModel paramModel) {
		String jsonResult = "";
		try {
			final String orgId = (String)paramModel.getEqualMap().get("orgId");
			jsonResult = readJedisDao.getOnlineStatistics(orgId);
		} catch (Exception e) {
			logger.error(e.fillInStackTrace());
		}
		return jsonResult;
	}
	
	@Override
	public String getVehicleLocation(ParamModel paramModel) {
		String jsonResult = "";
		try {
			final String orgId = (String)paramModel.getEqualMap().get("orgId");
			jsonResult = readJedisDao.getVehicleLocation(orgId);
		} catch (Exception e) {
			logger.error(e.fillInStackTrace());
		}
		return jsonResult;
	}

}
