/*
 * Serves vehicle and vehicle-model operating statistics. Each request reads comma-separated
 * filters and a sort key from the request's equal map, and queryType picks the overall, day, week
 * or month query of the big-data API. The returned page is copied into a PageModel. Every
 * statistics method resolves its sort column through getSortName and then rounds the returned
 * numbers in place through the synchronized format methods, which share the two DecimalFormat
 * fields. The export path repeats the vehicle query in 10000-row pages and maps each row to an
 * export object with a derived work-day count. The three statistics methods catch and log any
 * exception and still return a PageModel.
 */
package com.belnemex.service.analysis.impl;

import com.baomidou.mybatisplus.plugins.Page;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.domain.VehicleStatisticsVo;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.analysis.OperationStatService;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import uml.api.bigdata.BigDataNeApi;
import uml.api.bigdata.pojo.VehicleModelStatistics;
import uml.api.bigdata.pojo.VehicleStatistics;

@Service
@Transactional
public class OperationStatServiceImpl implements OperationStatService {
	
	protected static Logger log = LoggerFactory.getLogger(OperationStatServiceImpl.class);
	
	@Autowired
	private VehicleMapper vehicleMapper;
	
	@Autowired
	private BigDataNeApi bigDataNeApi;
	
	/**
	 * DecimalFormat is not thread-safe, so the methods of this singleton service that use these
	 * shared instances are synchronized.
	 */
	DecimalFormat df1 = new DecimalFormat("#.0");
	/**
	 * Two-decimal pattern, e.g. 3.456 formats as "3.46" before being parsed back to a Double.
	 */
	DecimalFormat df2 = new DecimalFormat("#.00");

	/**
	 * Returns one page of per-vehicle statistics using the caller's page number and limit.
	 * recordsTotal and recordsFiltered both carry the API's total.
	 */
	@Override
	public PageModel getOperationStatByVehicle(ParamModel paramModel){
		PageModel result = new PageModel();
		try {
			String orgId = (String) paramModel.getEqualMap().get("orgId");
			String queryType = (String) paramModel.getEqualMap().get("queryType");
			String queryTime = (String) paramModel.getEqualMap().get("queryTime");
			String dids = (String) paramModel.getEqualMap().get("dids");
			String startRegistrationTime = (String) paramModel.getEqualMap().get("startRegistrationTime");
			String endRegistrationTime = (String) paramModel.getEqualMap().get("endRegistrationTime");
			// dids is a comma-separated id list, e.g. "a,b" becomes [a, b]; when it is absent, the
			// API receives null rather than an empty list.
			List<String> didList = null != dids ? Arrays.asList(dids.split(","))  : null;
			
			String sortType = (String) paramModel.getEqualMap().get("sortType");
			// A null or unknown sortType yields a null sortName, which is passed on to the API as
			// is.
			String sortName = getSortName(sortType);
			int pageNumber = paramModel.getPage();
			int pageSize = paramModel.getLimit();
			Page<VehicleStatistics> page = new Page<>(pageNumber, pageSize);
			Page<VehicleStatistics> list;
			// A null queryType makes the string switch throw, which lands in the catch with data
			// 0. "2" selects daily, "3" weekly and "4" monthly statistics; any other value selects
			// the overall statistics.
			switch (queryType) {
			case "2":
				// The day query is never sent a runDays ordering; such a request is sorted by
				// totalMileage instead.
				if ("runDays".equals(sortName)) {
					sortName = "totalMileage";
				}
	    		list = bigDataNeApi.getVehicleDayStatistics(orgId, didList, queryTime, sortName, false, startRegistrationTime, endRegistrationTime, page);
	    		break;
	    	case "3":
	    		list = bigDataNeApi.getVehicleWeekStatistics(orgId, didList, queryTime, sortName, false, startRegistrationTime, endRegistrationTime, page);
	    		break;
	    	case "4":
	    		list = bigDataNeApi.getVehicleMonthStatistics(orgId, didList, queryTime, sortName, false, startRegistrationTime, endRegistrationTime, page);
	    		break;
	    	default:
	    		list = bigDataNeApi.getVehicleStatistics(orgId, didList, sortName, false, startRegistrationTime, endRegistrationTime, page);
	    		break;
			}
			if (null != list) {
				// Rounding mutates the records in place before they are handed to the result.
				vehicleDataFormat(list.getRecords());
				result.setData(list.getRecords());
				result.setRecordsTotal(list.getTotal());
				result.setRecordsFiltered(list.getTotal());
			} else {
				// A null page from the API is reported as data 0, the same value the catch below
				// uses.
				result.setData(0);
			}
		} catch (Exception e) {
			result.setData(0);
			log.error(e.getMessage());
		}
		return result;
	}
	
	/**
	 * Same flow as the per-vehicle method, but filtered by comma-separated model codes and without
	 * registration-time bounds.
	 */
	@Override
	public PageModel getOperationStatByVehicleModel(ParamModel paramModel){
		PageModel result = new PageModel();
		try {
			String orgId = (String) paramModel.getEqualMap().get("orgId");
			String queryType = (String) paramModel.getEqualMap().get("queryType");
			String queryTime = (String) paramModel.getEqualMap().get("queryTime");
			String models = (String) paramModel.getEqualMap().get("models");
			List<String> vehicleModelCodeList = null != models ? Arrays.asList(models.split(","))  : null;
			
			String sortType = (String) paramModel.getEqualMap().get("sortType");
			String sortName = getSortName(sortType);
			// The paging in paramModel is not used: the first 1000 rows are always requested.
			Page<VehicleStatistics> page = new Page<>(1, 1000);
			Page<VehicleModelStatistics> list;
			switch (queryType) {
			case "2":
				if ("runDays".equals(sortName)) {
					sortName = "totalMileage";
				}
	    		list = bigDataNeApi.vehicleModelMileageDayStatistics(orgId, vehicleModelCodeList, queryTime, sortName, false, page);
	    		break;
	    	case "3":
	    		list = bigDataNeApi.vehicleModelMileageWeekStatistics(orgId, vehicleModelCodeList, queryTime, sortName, false, page);
	    		break;
	    	case "4":
	    		list = bigDataNeApi.vehicleModelMileageMonthStatistics(orgId, vehicleModelCodeList, queryTime, sortName, false, page);
	    		break;
	    	default:
	    		list = bigDataNeApi.vehicleModelMileageStatistics(orgId, vehicleModelCodeList, sortName, false, page);
	    		break;
			}
			if (null != list) {
				vehicleModelDataFormat(list.getRecords());
				result.setData(list.getRecords());
				result.setRecordsTotal(list.getTotal());
				result.setRecordsFiltered(list.getTotal());
			} else {
				result.setData(0);
			}
		} catch (Exception e) {
			result.setData(0);
			log.error(e.getMessage());
		}
		return result;
	}

	/**
	 * Delegates straight to the mapper without the try/catch used elsewhere, so mapper exceptions
	 * reach the caller.
	 */
	@Override
	public List<String> queryVehicleListByParam(ParamModel paramModel) {
		return vehicleMapper.queryVehicleListByParam(paramModel);
	}

	/**
	 * Collects every row for export by fetching 10000-row pages from the API and mapping them to
	 * VehicleStatisticsVo. If an exception occurs, the result is returned with no data set, unlike
	 * the paged methods, which set 0.
	 */
	@Override
	public PageModel getExportStatisticsByVehicle(ParamModel paramModel) {
		PageModel result = new PageModel();
		try {
			String orgId = (String) paramModel.getEqualMap().get("orgId");
			String queryType = (String) paramModel.getEqualMap().get("queryType");
			String queryTime = (String) paramModel.getEqualMap().get("queryTime");
			String dids = (String) paramModel.getEqualMap().get("dids");
			List<String> didList = null != dids ? Arrays.asList(dids.split(","))  : null;
			String startRegistrationTime = (String) paramModel.getEqualMap().get("startRegistrationTime");
			String endRegistrationTime = (String) paramModel.getEqualMap().get("endRegistrationTime");
			String sortType = (String) paramModel.getEqualMap().get("sortType");
			String sortName = getSortName(sortType);
			// iDisplayLength must be a numeric string; a missing or non-numeric value throws and
			// is handled by the catch.
			int count = Integer.valueOf((String) paramModel.getEqualMap().get("iDisplayLength"));
			// Number of 10000-row pages to fetch. For example, 25000 rows gives 25000/10000+1 = 3
			// pages, and 20000 also gives 3, so the last page may be empty.
			int pageSize = count/10000+1;
			List<VehicleStatisticsVo> resultList = new ArrayList<>();
			for (int i=1;i<=pageSize;i++) {
				Page<VehicleStatistics> page = new Page<>(i, 10000);
				Page<VehicleStatistics> list;
				switch (queryType) {
				case "2":
					// sortName is rewritten on the first pass and then stays totalMileage for
					// every later page.
					if ("runDays".equals(sortName)) {
						sortName = "totalMileage";
					}
		    		list = bigDataNeApi.getVehicleDayStatistics(orgId, didList, queryTime, sortName, false, startRegistrationTime, endRegistrationTime, page);
		    		break;
		    	case "3":
		    		list = bigDataNeApi.getVehicleWeekStatistics(orgId, didList, queryTime, sortName, false, startRegistrationTime, endRegistrationTime, page);
		    		break;
		    	case "4":
		    		list = bigDataNeApi.getVehicleMonthStatistics(orgId, didList, queryTime, sortName, false, startRegistrationTime, endRegistrationTime, page);
		    		break;
		    	default:
		    		list = bigDataNeApi.getVehicleStatistics(orgId, didList, sortName, false, startRegistrationTime, endRegistrationTime, page);
		    		break;
				}
				if (null != list) {
					// Records are rounded before conversion, so the export carries the same
					// rounded values as getOperationStatByVehicle.
					vehicleDataFormat(list.getRecords());
					List<VehicleStatisticsVo> rows = getVehiclePositionByExprot(list.getRecords());
					resultList.addAll(rows);
				}
			}
			// An export with no rows is reported as data 0 rather than as an empty list.
			if (resultList.size() > 0) {
				result.setData(resultList);
				result.setRecordsTotal(resultList.size());
				result.setRecordsFiltered(resultList.size());
			} else {
				result.setData(0);
			}
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return result;
	}
	
	/**
	 * 排序  字段key  属性转换成对应数据库字段
	 * @param sortType
	 * @return
	 */
	private String getSortName(String sortType){
		String sortName = null;
		Class<VehicleModelStatistics> clazz = VehicleModelStatistics.class;
		try {
			// sortType must name a public field of VehicleModelStatistics. The field's static
			// value, whose string form is the returned column name, is read with the Class
			// argument ignored. A null or unmatched name throws and leaves sortName null.
			Field field = clazz.getField(sortType);
			sortName = field.get(clazz).toString();
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return sortName;
	}
	
	/**
	 * Rounds mileage and averageMileage to one decimal and energy, averageSpeed, electricQuantity
	 * and averageElectricQuantity to two, by formatting and then parsing back. For example, a
	 * mileage of 12.345 becomes "12.3" and then 12.3. Null values stay null.
	 */
	private synchronized void vehicleDataFormat(List<VehicleStatistics> list){
		for (VehicleStatistics vehicleStatistics : list) {
			Double mileage = vehicleStatistics.getMileage();
			vehicleStatistics.setMileage(null != mileage ? Double.valueOf(df1.format(mileage)) : null);
			Double averageMileage = vehicleStatistics.getAverageMileage();
			vehicleStatistics.setAverageMileage(null != averageMileage ? Double.valueOf(df1.format(averageMileage)) : null);
			Double energy = vehicleStatistics.getEnergy();
			vehicleStatistics.setEnergy(null != energy ? Double.valueOf(df2.format(energy)) : null);
			Double averageSpeed = vehicleStatistics.getAverageSpeed();
			vehicleStatistics.setAverageSpeed(null != averageSpeed ? Double.valueOf(df2.format(averageSpeed)) : null);
			Double electricQuantity = vehicleStatistics.getElectricQuantity();
			vehicleStatistics.setElectricQuantity(null != electricQuantity ? Double.valueOf(df2.format(electricQuantity)) : null);
			Double averageElectricQuantity = vehicleStatistics.getAverageElectricQuantity();
			vehicleStatistics.setAverageElectricQuantity(null != averageElectricQuantity ? Double.valueOf(df2.format(averageElectricQuantity)) : null);
		}
	}
	
	/**
	 * Applies the same rounding to model statistics, and additionally takes averageEnergy and
	 * totalMileage to two decimals.
	 */
	private synchronized void vehicleModelDataFormat(List<VehicleModelStatistics> list){
		for (VehicleModelStatistics vehicleModelStatistics : list) {
			Double mileage = vehicleModelStatistics.getMileage();
			vehicleModelStatistics.setMileage(null != mileage ? Double.valueOf(df1.format(mileage)) : null);
			Double averageMileage = vehicleModelStatistics.getAverageMileage();
			vehicleModelStatistics.setAverageMileage(null != averageMileage ? Double.valueOf(df1.format(averageMileage)) : null);
			Double energy = vehicleModelStatistics.getEnergy();
			vehicleModelStatistics.setEnergy(null != energy ? Double.valueOf(df2.format(energy)) : null);
			Double averageSpeed = vehicleModelStatistics.getAverageSpeed();
			vehicleModelStatistics.setAverageSpeed(null != averageSpeed ? Double.valueOf(df2.format(averageSpeed)) : null);
			Double electricQuantity = vehicleModelStatistics.getElectricQuantity();
			vehicleModelStatistics.setElectricQuantity(null != electricQuantity ? Double.valueOf(df2.format(electricQuantity)) : null);
			Double averageElectricQuantity = vehicleModelStatistics.getAverageElectricQuantity();
			vehicleModelStatistics.setAverageElectricQuantity(null != averageElectricQuantity ? Double.valueOf(df2.format(averageElectricQuantity)) : null);
			Double averageEnergy = vehicleModelStatistics.getAverageEnergy();
			vehicleModelStatistics.setAverageEnergy(null != averageEnergy ? Double.valueOf(df2.format(averageEnergy)) : null);
			Double totalMileage = vehicleModelStatistics.getTotalMileage();
			vehicleModelStatistics.setTotalMileage(null != totalMileage ? Double.valueOf(df2.format(totalMileage)) : null);
		}
	}
	
	/**
	 * Copies each record field by field into a new export object, passing realtimeGpsTime through
	 * DateUtil.stringToFormat.
	 */
	private List<VehicleStatisticsVo> getVehiclePositionByExprot(List<VehicleStatistics> list){
		List<VehicleStatisticsVo> result = new ArrayList<>();
		for (VehicleStatistics vs : list) {
			VehicleStatisticsVo vo = new VehicleStatisticsVo();
			vo.setDid(vs.getDid());
			vo.setVin(vs.getVin());
			vo.setLpn(vs.getLpn());
			vo.setMileage(vs.getMileage());
			vo.setAverageMileage(vs.getAverageMileage());
			vo.setRunDays(vs.getRunDays());
			vo.setStopDays(vs.getStopDays());
			vo.setEnergy(vs.getEnergy());
			vo.setAverageEnergy(vs.getAverageEnergy());
			vo.setAverageSpeed(vs.getAverageSpeed());
			vo.setElectricQuantity(vs.getElectricQuantity());
			vo.setAverageElectricQuantity(vs.getAverageElectricQuantity());
			vo.setCharge(vs.getCharge());
			vo.setGroupName(vs.getGroupName());
			vo.setRealtimeAddress(vs.getRealtimeAddress());
			vo.setRealtimeGpsTime(DateUtil.stringToFormat(vs.getRealtimeGpsTime()));
			vo.setTotalMileage(vs.getTotalMileage());
			// workDays is runDays plus stopDays, with nulls counted as 0; for example, runDays 20
			// and stopDays null give 20.
			int runDays = null != vs.getRunDays() ? vs.getRunDays().intValue() : 0;
			int stopDays = null != vs.getStopDays() ? vs.getStopDays().intValue() : 0;
			vo.setWorkDays(runDays+stopDays);
			result.add(vo);
		}
		return result;
	}
}
