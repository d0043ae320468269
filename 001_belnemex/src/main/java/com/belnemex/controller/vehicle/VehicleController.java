/*
 * Spring MVC controller under /vehicle that lists, adds, edits, deletes, imports and exports
 * vehicle cards, finds vehicle models and unbound terminals, and swaps the terminal bound to a
 * vehicle. Each handler passes its request data to an injected service, logs any exception and
 * returns a fallback (an empty page or list, the request-bound object, null, or errJsonResult).
 * Write handlers wrap the service's result message with getJsonResult from BaseController. Two
 * lookups replace an organization id with the third segment of its '#'-separated id path before
 * querying. The scan insert runs its whole batch in one transaction.
 */
package com.belnemex.controller.vehicle;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.utils.DownTemplateUtil;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.ChangeTerminal;
import com.belnemex.domain.Organization;
import com.belnemex.domain.Terminal;
import com.belnemex.domain.Vehicle;
import com.belnemex.domain.VehicleModel;
import com.belnemex.domain.VehicleTerminal;
import com.belnemex.service.sysmanagement.OrganizationService;
import com.belnemex.service.vehicle.ChangeTerminalService;
import com.belnemex.service.vehicle.TerminalService;
import com.belnemex.service.vehicle.VehicleModelService;
import com.belnemex.service.vehicle.VehicleService;
import com.belnemex.service.vehicle.VehicleTerminalService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/vehicle")
@Controller
public class VehicleController extends BaseController {

	/**
	 * The log category is the Vehicle domain class, not this controller, so these errors appear
	 * under that name.
	 */
	private static Log logger = LogFactory.getLog(Vehicle.class);

	@Autowired
	private VehicleService vehicleService;
	
	@Autowired
	private VehicleModelService vehicleModelService;
	
	@Autowired
	private TerminalService terminalService;
	
	@Autowired
	private PoiOfficeService poiOfficeService;
	
	@Autowired
	private VehicleTerminalService vehicleTerminalService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private ChangeTerminalService changeTerminalService;

	/**
	 * 查询车辆卡分页列表
	 *
	 * @param aoDatas
	 * @return
	 */
	@RequestMapping(value = "/forPage")
	@ResponseBody
	public PageModel queryVehicleForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// Returned unchanged when parsing the paging parameters or the query throws; the error is
		// only logged.
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			result = vehicleService.queryListForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询车辆卡分页列表 VehicleController.queryVehicleForPage" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 查询所有的车型  供列表使用包含当前组织及其子组织的
	 * @param vehicleModel
	 * @return
	 */
	@RequestMapping(value = "/queryAllVehicleModel")
	@ResponseBody
	public List<VehicleModel> queryAllVehicleModel(VehicleModel vehicleModel) {
		// Stays empty when the service throws.
		List<VehicleModel> vehicleModelList = new ArrayList<VehicleModel>();
		try {
			vehicleModelList = vehicleModelService.queryAll(vehicleModel);
		} catch (Exception e) {
			logger.error("查询所有的车型 供列表使用包含当前组织及其子组织的 VehicleController.queryAllVehicleModel" + e.getMessage());
		}
		return vehicleModelList;
	}
	
	/**
	 * 查询所有车型根据对应的组织
	 * @param vehicleModel
	 * @return
	 */
	@RequestMapping(value = "/queryAllVehicleModelByOrgId")
	@ResponseBody
	public List<VehicleModel> queryAllVehicleModelByOrgId(VehicleModel vehicleModel) {
		List<VehicleModel> vehicleModelList = new ArrayList<VehicleModel>();
		try {
			// A missing organization or a null parent id throws here or at the second comparison,
			// and the caller gets the empty list.
			Organization organization = organizationService.queryOrganization(vehicleModel.getOrgId());
			// Organizations whose parent id is "0" or "1" keep their own id; any deeper one is
			// swapped for index 2 of its id path, e.g. a path "#1#5#12" splits to ["", "1", "5",
			// "12"] and the query uses "5".
			if (!"0".equals(organization.getParentId()) && !organization.getParentId().equals("1")) {
				String [] str = organization.getIdPath().split("#");
				vehicleModel.setOrgId(str[2]);
			}
			vehicleModelList = vehicleModelService.queryAllByOrgId(vehicleModel);
		} catch (Exception e) {
			logger.error("查询所有车型根据对应的组织  VehicleController.queryAllVehicleModelByOrgId" + e.getMessage());
		}
		return vehicleModelList;
	}
	
	/**
	 * 查询未绑定的终端
	 * @param terminal
	 * @return
	 */
	@RequestMapping(value = "/queryUnboundTerminal")
	@ResponseBody
	public List<Terminal> queryUnboundTerminal(Terminal terminal) {
		List<Terminal> terminalList = new ArrayList<Terminal>();
		try {
			// An empty list is returned if the service throws.
			terminalList = terminalService.queryUnboundTerminal(terminal);
		} catch (Exception e) {
			logger.error("查询未绑定的终端  VehicleController.queryUnboundTerminal" + e.getMessage());
		}
		return terminalList;
	}
	
	/**
	 * 添加车辆卡
	 * @param vehicle
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/insert", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "add", operationModule = "vehicleManage")
	@UserVisitLog(userOperation = "车辆管理-添加")
	@ResponseBody
	public String insertVehicle(Vehicle vehicle, HttpServletRequest request) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// A service-level failure still comes back as a normal message here; only a thrown
			// exception produces errJsonResult.
			result = vehicleService.insertVehicle(vehicle);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("添加车辆 VehicleController.insertVehicle" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}
	
	/**
	 * 修改车辆卡
	 * @param vehicle
	 * @param request
	 * @return
	 */
	
	@RequestMapping(value = "/update", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "edit", operationModule = "vehicleManage")
	@UserVisitLog(userOperation = "车辆管理-修改")
	@ResponseBody
	public String editVehicle(Vehicle vehicle, HttpServletRequest request) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// As with insert, only an exception switches the reply to errJsonResult.
			result = vehicleService.updateVehicle(vehicle);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("修改终端 TerminalController.editTerminal" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}
	
	/**
	 * 查询车辆卡
	 * @param request
	 * @param vehicle
	 * @return
	 */
	@RequestMapping(value = "/queryVehicle")
	@ResponseBody
	public Vehicle queryVehicle(HttpServletRequest request, Vehicle vehicle) {
		try {
			// On failure the request-bound vehicle is returned as it arrived, not null.
			vehicle = vehicleService.queryVehicle(vehicle);
		} catch (Exception e) {
			logger.error("查询车辆详情信息 VehicleController.queryVehicle" + e.getMessage());
		}
		return vehicle;
	}
	
	/**
	 * 删除车辆卡
	 * @param vehicle
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "delete", operationModule = "vehicleManage")
    @UserVisitLog(userOperation = "车辆管理-删除")
    @ResponseBody
    public String deleteVehicle(Vehicle vehicle, HttpServletRequest request) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// The service's own result message is passed back, whatever it says.
			result = vehicleService.deleteVehicle(vehicle);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("删除车辆VehicleController.deleteVehicle" + e.getMessage());
			message = errJsonResult();
		}
		return message;
    }
	
	/**
	 * 扫码终端  车辆卡验证
	 * @param vehicleParam
	 * @return
	 */
	@RequestMapping(value = "/verifyVehicle")
	@ResponseBody
	public Map<String, Object> verifyVehicle(Vehicle vehicleParam) {
		Map<String, Object> map = new HashMap<>();
		try {
			// An exception leaves the caller with an empty map.
			map = vehicleService.verifyVehicle(vehicleParam);
		} catch (Exception e) {
			logger.error("扫码添加验证 VehicleController.verifyVehicle"  + e.getMessage());
		}
		return map;
	}
	
	/**
	 * 扫码查询vin是否存在或者设备号是否被绑定
	 * @param vehicle
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/queryIfExitVinOrDidIsBound")
	@ResponseBody
	public List<Vehicle> queryIfExitVinOrDidIsBound(Vehicle vehicle, HttpServletRequest request) {
		List<Vehicle> vehicleList = new ArrayList<Vehicle>();
		try {
			// The id field carries a JSON array of vehicle records, not an id; json-lib turns each
			// element into a Vehicle bean.
			JSONArray arr = JSONArray.fromObject(vehicle.getId()); 
			List<Vehicle> vehicleListParam = (List<Vehicle>) JSONArray.toCollection(arr, Vehicle.class);
			vehicleList = vehicleService.queryIfExitVinOrDidIsBound(vehicleListParam);
		} catch (Exception e) {
			logger.error("扫码查询vin是否存在或者设备号是否被绑定 VehicleController.queryIfExitVinOrDidIsBound" + e.getMessage());
		}
		return vehicleList;
	}
	
	 /**
     * 扫码添加
     * @param vehicle
     * @param request
     * @return
     */
	@RequestMapping(value = "/insertForScan", produces = "text/html;charset=UTF-8")
    @ResponseBody
    @Transactional
    public String vehicleForScan(Vehicle vehicle, HttpServletRequest request) {
    	// The id field holds a JSON array whose objects carry a "tDid" key plus vehicle fields; it
    	// is parsed before the try, so malformed JSON leaves the method as an exception instead of
    	// errJsonResult.
    	JSONArray arr = JSONArray.fromObject(vehicle.getId());
    	PageModel result = new PageModel();
		String message = "";
		try {
			// For each entry: resolve the terminal by did, drop the vehicle already bound to it,
			// then insert the new vehicle with that terminal.
			for (int i = 0; i < arr.size(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				String did = obj.get("tDid").toString();
				Terminal terminal = new Terminal();
				terminal.setDid(did);
				List<Terminal> terminalList = terminalService.queryTerminalByDid(terminal);
				VehicleTerminal vehicleTerminal = new VehicleTerminal();
				// Only the first terminal matching the did is used; an unknown did yields an empty
				// list, get(0) throws, and the catch rolls the batch back.
				vehicleTerminal.setTerminalId(terminalList.get(0).getId());
				vehicleTerminal = vehicleTerminalService.queryVehicleTerminal(vehicleTerminal);
				if (vehicleTerminal != null) {
					// The request vehicle is reused as the delete argument, its id field
					// overwritten after the JSON was already parsed.
					vehicle.setId(vehicleTerminal.getVehicleId());
					result = vehicleService.deleteVehicle(vehicle);
				}
				// The new vehicle is built from the same JSON object, so its fields come from that
				// array element.
				Vehicle  newVehicle = (Vehicle) JSONObject.toBean(obj, Vehicle.class);
				newVehicle.setTerminal(terminalList.get(0));
				// Inserts when the terminal was unbound or the delete reply is exactly "删除成功!";
				// otherwise result keeps the delete message and fails the check below.
				if (vehicleTerminal == null || "删除成功!".equals(result.getResultMsg())) {
					result = vehicleService.insertVehicle(newVehicle);
				}
				// 任一车辆未添加时整批回滚
				if (!"添加成功!".equals(result.getResultMsg())) {
					// Marking rollback-only undoes earlier inserts and deletes in the batch even
					// though the method returns normally; currentTransactionStatus throws if no
					// transaction is active.
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
					break;
				}
			}
			// The reply reflects only the last processed entry; with an empty array it is the
			// message of the fresh PageModel.
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			// The exception is swallowed, so this explicit rollback-only flag is what stops Spring
			// from committing the partial batch.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			logger.error("添加车辆 VehicleController.insertVehicle" + e.getMessage());
			message = errJsonResult();
		}
		return message;
    }
	
	
	/**
	 * 车辆导出列表
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping(value = "/exportVehicle")
	@ResponseBody
	public String exportVehicle(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Filter parameters are read from the request itself, not from a JSON body.
			ParamModel paramModel = getExportPageParam(request);
			List<Vehicle> vehicleList = vehicleService.queryVehicleForExport(paramModel);
			JSONArray jsonarray = JSONArray.fromObject(vehicleList);
			// Rows are serialized to a JSON string and passed with the "vehicle" key, a sheet
			// title and the response; the method returns null on every path.
			poiOfficeService.exportFileExcel("vehicle", jsonarray.toString(), "车辆导出", response);
		} catch (Exception e) {
			logger.error("车辆导出 VehicleController.exportVehicle" + e.getMessage());
		}
		return null;
	}
	
	/**
	 * 导入模板下载
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/downTemplate")
	@ResponseBody
	public ResponseEntity<byte[]> downTemplate(HttpServletRequest request) {
		ResponseEntity<byte[]> re = null;
		try {
			// Same call as the vehicle-number template endpoint; any difference between the two
			// downloads comes from the request. Null is returned on failure.
			re = DownTemplateUtil.downTemplate(request);
		} catch (Exception e) {
			logger.error("车辆导入模板下载 VehicleController.downTemplate"  + e.getMessage());
		}
		return re;
	}
	
	/**
	 * 车辆导入
	 * @param vehicleParam
	 * @param request
	 * @param execelFile
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/importVehicle", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "import", operationModule = "vehicleManage")
	@UserVisitLog(userOperation = "车辆管理-导入")
	@ResponseBody
	public String importVehicle(Vehicle vehicleParam, HttpServletRequest request,
			@RequestParam(value = "execelFile", required = false) MultipartFile execelFile) throws Exception {
		String message = "";
		 try {
	        // The file parameter is optional; when it is absent this call throws and the reply
	        // becomes errJsonResult.
	        InputStream is = execelFile.getInputStream();
	        // The "vehicle" key selects how the sheet is parsed; the resulting PageModel and the
	        // request vehicle go to the service, which returns the message to wrap.
	        PageModel pageModel = poiOfficeService.importFileExcel("vehicle", is);
	        message = vehicleService.importVehicle(vehicleParam, pageModel);
	        message = getJsonResult(message);
	        // Set only after a successful import, so a failed import leaves importCount unset.
	        request.setAttribute("importCount",pageModel.getRecordsTotal());
		 } catch (Exception e) {
			 logger.error("导入车辆 VehicleController.importVehicle" + e.getMessage());
			 message = errJsonResult();
		 }
		return message;
	}
	
	/**
	 * 终端更换历史查询
	 * @param aoDatas
	 * @return
	 */
	@RequestMapping(value = "/queryChangeTerminalHisForPage")
	@ResponseBody
	public PageModel queryChangeTerminalHisForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			// An empty page comes back when parsing or the query throws.
			result = changeTerminalService.queryChangeTerminalHisForPage(paramModel);
		} catch (Exception e) {
			logger.error("终端更换历史分页查询 VehicleController.queryChangeTerminalHisForPage" + e.getMessage());
		}
		return result;
	}

	/**
	 * 查询未绑定车辆终端
	 *
	 * @param paramModel
	 * @return
	 */
	@RequestMapping(value = "/queryOrgRootUnboundTerminal")
	@ResponseBody
	public List<Terminal> queryOrgRootUnboundTerminal(@RequestBody ParamModel paramModel) {
		// Unlike the other paged lookups, the body is required here.
		List<Terminal> terminalList = new ArrayList<Terminal>();
		try {
			// The likeMap is changed in place, so the orgId rewrite below reaches the service
			// through the same ParamModel.
			Map<String, String> likeMap = paramModel.getLikeMap();
			Organization organization = organizationService.queryOrganization(likeMap.get("orgId"));
			// Same rule as queryAllVehicleModelByOrgId: parent id "0" or "1" keeps the org id,
			// anything else uses index 2 of the split id path.
			if (!"0".equals(organization.getParentId()) && !"1".equals(organization.getParentId())) {
				String[] str = organization.getIdPath().split("#");
				likeMap.put("orgId", str[2]);
			}
			terminalList = terminalService.queryOrgRootUnboundTerminal(paramModel);
		} catch (Exception e) {
			logger.error("查询未绑定的终端  VehicleController.queryUnboundTerminal" + e.getMessage());
		}
		return terminalList;
	}
	/**
	 * 车辆更换终端
	 * @param changeTerminal
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/vehicleChangeTerminal", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "changeTerminal", operationModule = "vehicleManage")
	@UserVisitLog(userOperation = "车辆管理-更换终端")
	@ResponseBody
	public String editVehicleChangeTerminal(ChangeTerminal changeTerminal, HttpServletRequest request) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// The service performs the swap; only its result message is returned.
			result = vehicleService.vehicleChangeTerminal(changeTerminal);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("更换终端 VehicleController.vehicleChangeTerminal" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}
	
	/**
	 * 查询车辆详情弹出框展示所需数据
	 * @param request
	 * @param vehicle
	 * @return
	 */
	@RequestMapping(value = "/queryVehicleAsDetail")
	@ResponseBody
	public Vehicle queryVehicleAsDetail(HttpServletRequest request, Vehicle vehicle) {
		try {
			// Falls back to the request-bound vehicle on failure, as queryVehicle does.
			vehicle = vehicleService.queryVehicleAsDetail(vehicle);
		} catch (Exception e) {
			logger.error("查询车辆详情信息 VehicleController.queryVehicle" + e.getMessage());
		}
		return vehicle;
	}

	/**
	 * 车牌导入模板下载
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/downVehicleNumberTemplate")
	@ResponseBody
	public ResponseEntity<byte[]> downVehicleNumberTemplate(HttpServletRequest request) {
		ResponseEntity<byte[]> re = null;
		try {
			// Shares DownTemplateUtil.downTemplate with the vehicle template endpoint.
			re = DownTemplateUtil.downTemplate(request);
		} catch (Exception e) {
			logger.error("车牌导入模板下载 VehicleController.downVehicleNumberTemplate"  + e.getMessage());
		}
		return re;
	}

	/**
	 * 车牌导入
	 * @param execelFile
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@RequestMapping(value = "/importVehicleNumber", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "import", operationModule = "vehicleManage")
	@UserVisitLog(userOperation = "车辆管理-导入")
	@ResponseBody
	public String importVehicleNumber(@RequestParam(value = "execelFile", required = false) MultipartFile execelFile, HttpServletRequest request) throws Exception {
		String message = "";
		try {
			// A missing file throws here and ends in errJsonResult.
			InputStream is = execelFile.getInputStream();
			// The "vehicleNumber" key selects the plate-number sheet layout rather than the full
			// vehicle one.
			PageModel pageModel = poiOfficeService.importFileExcel("vehicleNumber", is);
			message = vehicleService.importVehicleNumber(pageModel);
			message = getJsonResult(message);
			// As with vehicle import, importCount is recorded only when the import completes
			// without an exception.
			request.setAttribute("importCount",pageModel.getRecordsTotal());
		} catch (Exception e) {
			logger.error("导入车辆 VehicleController.importVehicleNumber" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	
}
