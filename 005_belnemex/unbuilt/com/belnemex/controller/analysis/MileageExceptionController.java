/*
 * Serves mileage anomaly data under /mileageException: a paged list, an Excel export, a
 * single-record lookup, a CAN info query and the first CAN agreement group. Queries go to
 * MileageExceptionService and the group lookup goes to AgreementGroupService. The query endpoints
 * catch exceptions, log only the message without the stack trace, and return their default value.
 * The export has no such handler, so service or export errors reach Spring's own error handling.
 */
package com.belnemex.controller.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.AgreementGroup;
import com.belnemex.domain.ErrorMileageVo;
import com.belnemex.service.analysis.AgreementGroupService;
import com.belnemex.service.analysis.MileageExceptionService;

import java.util.ArrayList;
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

import uml.api.bigdata.pojo.ErrorMileage;

/**
 * 里程异常统计==控制层
 *
 */
@RequestMapping("/mileageException")
@Controller
public class MileageExceptionController extends BaseController {
	
	/**
	 * The field shares its type's name, so in calls like MileageExceptionService.queryListForPage
	 * Java resolves the name to this injected field, not to a static call.
	 */
	@Autowired
	private MileageExceptionService MileageExceptionService;
	
	@Autowired
	private PoiOfficeService poiOfficeService;
	
	@Autowired
	private AgreementGroupService agreementGroupService;
	
	private static Logger logger = LoggerFactory.getLogger(MileageExceptionController.class);

	
	/**
	 * 查询里程异常统计列表
	 * 
	 * @param aoDatas 封装查询条件对象
	 * @return
	 */
	@RequestMapping("/forPage")
	@ResponseBody
	public PageModel queryMileageExceptionForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// 返回值
		PageModel result = new PageModel();

		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = MileageExceptionService.queryListForPage(paramModel);
		} catch (Exception e) {
			// Only the message is logged, and the empty PageModel created above is returned.
			logger.error("查询里程异常分页列表 MileageExceptionController.queryMileageExceptionForPage" + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * 导出里程异常统计
	 * 
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/exportMileageException")
	public String exportMileageException(HttpServletRequest request, HttpServletResponse response) {
		// The service reads the export filters from the request itself; its data is cast straight
		// to a list of ErrorMileage.
		PageModel result = MileageExceptionService.exportMileageException(request);	
		List<ErrorMileage> errorMileageList = (List<ErrorMileage>)result.getData();
		List<ErrorMileageVo> errorMileageVoList = new ArrayList<ErrorMileageVo>(); 
		for (ErrorMileage errorMileage : errorMileageList) {
			ErrorMileageVo errorMileageVo= new ErrorMileageVo();
			errorMileageVo.setDid(errorMileage.getDid());
			errorMileageVo.setVin(errorMileage.getVin());
			errorMileageVo.setVehicle_model_name(errorMileage.getVehicle_model_name());
			// Every row gets the same exception time, taken from the request's time parameter, and
			// the same fixed type label.
			errorMileageVo.setExceptionTime(request.getParameter("time"));
			errorMileageVo.setGroup_name(errorMileage.getGroup_name());
			errorMileageVo.setExceptionType("里程异常");
			errorMileageVo.setFirstMileage(errorMileage.getFirstMileage());
			errorMileageVo.setLastMileage(errorMileage.getLastMileage());
			errorMileageVo.setMileage(errorMileage.getMileage());
			errorMileageVoList.add(errorMileageVo);
		}
		JSONArray jsonarray = JSONArray.fromObject(errorMileageVoList);
		// PoiOfficeService writes the JSON rows into response using the errorMileage template.
		poiOfficeService.exportFileExcel("errorMileage",jsonarray.toString(), "里程异常导出", response);
		return null;
	}
	
	/**
	 * 查询单条里程异常
	 * 
	 * @param errorMileageVo 封装查询条件对象
	 * @return
	 */
	@RequestMapping("/queryMileageExceptionByDid")
	@ResponseBody
	public ErrorMileage queryMileageExceptionByDid(ErrorMileageVo errorMileageVo) {

		// errorMileageVo is bound from request parameters, since there is no @RequestBody. On
		// success the service result replaces it; on failure the bound input itself is returned.
		try {
			errorMileageVo = MileageExceptionService.queryMileageExceptionByDid(errorMileageVo);
		} catch (Exception e) {
			logger.error("查询单条里程异常 MileageExceptionController.queryMileageExceptionByDid" + e.getMessage());
		}
		
		return errorMileageVo;
	}
	
	/**
	 * 查询CAN信息
	 * 
	 * @param paramModel 封装查询条件对象
	 * @return
	 */
	@RequestMapping("/queryCanInfo")
	@ResponseBody
	public PageModel queryCanInfo(@RequestBody ParamModel paramModel) {
		// 返回值
		PageModel result = new PageModel();
	
		try {
			// The ParamModel comes from a required JSON body; a failure yields the empty
			// PageModel.
			result = MileageExceptionService.queryCanInfo(paramModel);
		} catch (Exception e) {
			logger.error("查看CAN信息 MileageExceptionController.queryCanInfo" + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * CAN数据分组查询
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/queryAgreementId")
	@ResponseBody
	public AgreementGroup queryCanByGroup(HttpServletRequest request, HttpServletResponse response) {
		AgreementGroup agreementGroup = null;
		try {
			// Only the first group in the service's list is returned; an empty list or an
			// exception gives null.
			List<AgreementGroup> agreementGroupList = agreementGroupService.queryCanByGroup();
			if(agreementGroupList.size() >0 ){
				agreementGroup = agreementGroupList.get(0);
			}
		} catch (Exception e) {
			logger.error(" 查询CAN数据分组MileageExceptionController.queryCanByGroup" + e.getMessage());
		}
		return agreementGroup;
	}
	
}
