/*
 * Serves /location endpoints for a paged vehicle location list, a province and city lookup, and a
 * spreadsheet export, each delegating to VehicleLocationService. The paged list builds its
 * ParamModel from an optional JSON array body through getPageParam. The export builds its
 * ParamModel from request parameters instead, fetches rows through queryListForExport and hands
 * them to PoiOfficeService as JSON array text along with the response. Each handler catches any
 * exception, logs its message and returns its default: an empty PageModel, an empty string or
 * null.
 */
package com.belnemex.controller.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.VehicleLocation;
import com.belnemex.service.analysis.VehicleLocationService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/location")
@Controller
public class VehicleLocationController extends BaseController {
	private static Logger logger = LoggerFactory.getLogger(VehicleLocationController.class);
	/** VehicleLocationService */
	@Autowired
	private VehicleLocationService vehicleLocationService;
	
	@Autowired
	private PoiOfficeService poiOfficeService;

	/**
	 * 查询车辆分布详情列表
	 * @param aoDatas
	 * @return PageModel
	 */
	@RequestMapping("/queryListForPage")
	@ResponseBody
	public PageModel queryListForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// The empty PageModel is the reply when getPageParam or the query throws.
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			// The body is optional, so the ParamModel may come from a null aoDatas.
			result = vehicleLocationService.queryListForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆分布详情列表 VehicleLocationController.queryListForPage" + e.getMessage());
		}
		return result;
	}

	/**
	 * 查询省市级联关系
	 * 
	 * @param request
	 * @return JSON String
	 */
	@RequestMapping(value = "/queryProvinceCityList", produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String queryProvinceCityList(HttpServletRequest request) {
		// With the text/html mapping, a failure gives the client an empty 200 response.
		String message = "";
		try {
			// idPath is a query or form parameter; when it is absent, getParameter yields null and
			// that null goes to the service unchanged.
			message = vehicleLocationService.queryProvinceCityList(request.getParameter("idPath"));
		} catch (Exception e) {
			logger.error("查询省市级联关系 VehicleLocationController.queryProvinceCityList" + e.getMessage());
		}

		return message;
	}
	
	/**
	 * 车辆分布详情导出
	 * @param request
	 * @param response
	 * @return String
	 */
	@RequestMapping("/exportVehicleLocation")
	@ResponseBody
	public String exportVehicleLocation(HttpServletRequest request, HttpServletResponse response) {
		try {
			// The export takes its filters from request parameters rather than a JSON body.
			ParamModel paramModel = getExportPageParam(request);

			// Uses a dedicated export query rather than the paged list call.
			List<VehicleLocation> list = vehicleLocationService.queryListForExport(paramModel);

			 JSONArray jsonarray = JSONArray.fromObject(list);
		     // json-lib turns the VehicleLocation beans into JSON text, which PoiOfficeService
		     // writes as a spreadsheet straight to the response.
		     poiOfficeService.exportFileExcel("location", jsonarray.toString(), "车辆分布详情导出", response);
			
		} catch (Exception e) {
			logger.error("车辆分布详情导出 VehicleLocationController.exportVehicleLocation" + e.getMessage());
		}
		// Nothing more is written, because the file has already gone to the response.
		return null;
	}
}
