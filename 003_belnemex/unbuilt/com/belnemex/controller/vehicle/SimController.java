/*
 * Handles SIM card management: paged listing, add, edit, delete, detail lookup, SimSetMeal
 * lookups, template download, Excel import, and ICCID sync for one card or for an id path. Each
 * handler forwards the Spring-bound request object to SimService or SimSetMealService. The add,
 * edit and delete handlers turn the service's result message into a JSON string with
 * getJsonResult. Those three, plus import, carry ArchivesLog and UserVisitLog annotations naming
 * their operation. Every handler catches and logs exceptions; the read handlers then return
 * whatever value they held before the failure.
 */
package com.belnemex.controller.vehicle;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.utils.DownTemplateUtil;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.Sim;
import com.belnemex.domain.SimSetMeal;
import com.belnemex.service.vehicle.SimService;
import com.belnemex.service.vehicle.SimSetMealService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/sim")
@Controller
public class SimController extends BaseController {
	@Autowired
	private SimService simService;
	@Autowired
	private SimSetMealService simSetMealService;
	@Autowired
	private PoiOfficeService poiOfficeService;

	private static Log logger = LogFactory.getLog(Sim.class);

	@RequestMapping("/forPage")
	@ResponseBody
	public PageModel querySimForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// The empty page is what the client receives if building the paging parameters or running
		// the query throws.
		PageModel result = new PageModel();
		// sim卡的列表信息
		try {
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = simService.queryListForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询sim卡分页列表 SimController.querySimForPage" + e.getMessage());
		}
		return result;
	}

	@RequestMapping(value = "/insert", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "add", operationModule = "simManage")
	@UserVisitLog(userOperation = "sim卡管理-添加")
	@ResponseBody
	public String insertSim(Sim sim) throws Exception {
		PageModel result = new PageModel();
		String message = "";
		try {
			// The Sim is bound from request parameters. The service's PageModel carries the
			// outcome text in resultMsg, and that text becomes the response; any exception yields
			// the generic error JSON instead.
			result = simService.insertSim(sim);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("添加sim卡 SimController.insertSim" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	@RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "delete", operationModule = "simManage")
	@UserVisitLog(userOperation = "sim卡管理-删除")
	@ResponseBody
	public String deleteSim(Sim sim, HttpServletRequest request) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// Same pattern as insert: the delete outcome text is wrapped as JSON, or the error
			// JSON is returned on failure.
			result = simService.deleteSim(sim);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("删除sim卡SimController.deleteSim" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	@RequestMapping(value = "/update", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "edit", operationModule = "simManage")
	@UserVisitLog(userOperation = "sim卡管理-修改")
	@ResponseBody
	public String editSim(Sim sim, HttpServletRequest request) {
		PageModel result = new PageModel();
		// sim卡的修改信息
		String message = "";
		try {
			// The update outcome is reported through resultMsg in the same way as insert and
			// delete.
			result = simService.updateSim(sim);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("添加sim卡 SimController.insertSim" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	@RequestMapping("/querySim")
	@ResponseBody
	public Sim querySim(HttpServletRequest request, Sim sim) {
		try {
			// On failure the bound input object is returned unchanged, so the client gets its own
			// parameters back rather than an error.
			sim = simService.querySim(sim);
		} catch (Exception e) {
			logger.error("查询sim卡详情信息 SimController.querySim" + e.getMessage());
		}

		return sim;
	}

	@RequestMapping("/queryMealList")
	@ResponseBody
	public List<SimSetMeal> queryMealList(SimSetMeal simSetMeal) {
		// The empty list is the fallback returned when the service throws.
		List<SimSetMeal> simSetMealList = new ArrayList<SimSetMeal>();
		try {
			simSetMealList = simSetMealService.querySimSetMealList(simSetMeal);
		} catch (Exception e) {
			logger.error("查询所有的套餐类型 SimController.queryMealList" + e.getMessage());
		}

		return simSetMealList;
	}

	@RequestMapping("/queryMealByType")
	@ResponseBody
	public SimSetMeal queryMealByType(SimSetMeal simSetMeal) {
		try {
			// Same fallback: the bound query object is echoed back if the lookup throws.
			simSetMeal = simSetMealService.querySimSetMeal(simSetMeal);
		} catch (Exception e) {
			logger.error("根据套餐类型查询套餐SimController.queryMealByType" + e.getMessage());
		}

		return simSetMeal;
	}

	@RequestMapping("/downTemplate")
	@ResponseBody
	public ResponseEntity<byte[]> downTemplate(HttpServletRequest request) {
		ResponseEntity<byte[]> re = null;
		try {
			// The util builds the whole download from the request; if it throws, null is returned.
			re = DownTemplateUtil.downTemplate(request);
		} catch (Exception e) {
			logger.error("sim卡模板下载 SimController.downTemplate" + e.getMessage());
		}
		return re;
	}

	@RequestMapping(value = "/importSim", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "import", operationModule = "simManage")
	@UserVisitLog(userOperation = "sim卡管理-导入")
	@ResponseBody
	public String importSim(Sim simParam, HttpServletRequest request,
			@RequestParam(value = "execelFile", required = false) MultipartFile execelFile) throws Exception {
		String message = "";
		try {
			// A missing file part leaves execelFile null, so this throws before anything is
			// imported.
			InputStream is = execelFile.getInputStream();
			// 从工作簿中读取数据，向数据库中插入数据
			PageModel pageModel = poiOfficeService.importFileExcel("sim", is);
			// The workbook rows parsed under the "sim" import definition go to the service
			// together with the bound simParam. The service's reply text is then wrapped as JSON,
			// and the parsed row count is stored on the request as importCount.
			message = simService.importSim(simParam, pageModel);
			message = getJsonResult(message);
			// 在request中记录导入条数
			request.setAttribute("importCount", pageModel.getRecordsTotal());
		} catch (Exception e) {
			// The catch does not assign the error JSON. A failure before the service call
			// therefore returns the empty string set at the start.
			logger.error("sim卡导入 SimController.importSim" + e.getMessage());
		}
		return message;
	}

	@RequestMapping("/syncICCID")
	@ResponseBody
	public String syncICCID(String simcardId) {
		String result = "";
		try {
			// The service's reply string is returned untouched, or the empty string if it throws.
			result = simService.syncICCID(simcardId);
		} catch (Exception e) {
			logger.error("通过simid同步iccid SimController.syncIccid" + e.getMessage());
		}
		return result;
	}

	@RequestMapping("/syncAllICCID")
	@ResponseBody
	public String syncAllICCID(String idPath) {
		String result = "";
		try {
			ParamModel paramModel = new ParamModel();
			// idPath becomes the only entry of the like map in an otherwise empty ParamModel; a
			// null idPath is stored as a null value.
			HashMap<String, String> likeMap = new HashMap<String, String>();
			likeMap.put("idPath", idPath);
			paramModel.setLikeMap(likeMap);
			result = simService.syncAllICCID(paramModel);
		} catch (Exception e) {
			logger.error("同步所有iccid SimController.syncAllIccid" + e.getMessage());
		}
		return result;
	}
}
