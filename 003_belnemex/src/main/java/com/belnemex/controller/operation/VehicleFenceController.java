/*
 * Serves the vehicle fence screens under /VehicleFence: paged lists of fences, of vehicles bound
 * to a fence and of vehicles not bound to one, plus add, update, delete and bind-vehicle
 * operations. Every endpoint hands its request body to VehicleFenceService and returns that
 * service's PageModel. Two list endpoints take a ParamModel and rewrite its limit and offset
 * first, while the unbound-vehicle list builds its ParamModel through the inherited getPageParam.
 * Each method catches any Exception, logs it and returns a fresh PageModel that carries only the
 * exception message. The four write endpoints also carry the ArchivesLog and UserVisitLog
 * annotations.
 */
package com.belnemex.controller.operation;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.VehicleFence;
import com.belnemex.service.operation.VehicleFenceService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 车辆围栏控制类
 * 
 */
@RequestMapping("/VehicleFence")
@Controller
public class VehicleFenceController extends BaseController {

	/** 日志 */
	private Logger log = LoggerFactory.getLogger(VehicleFenceController.class);
	/**
	 * Injected service that does all the querying and writing; the controller holds no state of
	 * its own besides this and the logger.
	 */
	@Autowired
	private VehicleFenceService vehicleFenceService;

	/**
	 * 查询围栏列表
	 * 
	 * @param param
	 * @return {@link PageModel}
	 */
	@RequestMapping("/selectPage")
	@ResponseBody
	public PageModel selectPage(@RequestBody(required = false) ParamModel param) {
		// Created up front so the catch block still has an object to put the error message in when
		// the service call never returns.
		PageModel result = new PageModel();
		try {
			// The body is optional, so a request without one leaves param null; the getLimit call
			// then throws and the catch returns the exception message instead of rows.
			int limit = param.getLimit();
			int page = param.getPage();
			// Turns page size and page number into an end row and a start row, e.g. limit 10, page
			// 3 gives limit 30 and offset 20, and page 1 gives limit 10 and offset 0; the service
			// receives these rewritten values.
			param.setLimit(limit*page);
			param.setOffset(limit*(page-1));
			result = vehicleFenceService.selectPage(param);
		} catch (Exception e) {
			// Only the message text is logged, not the stack trace.
			log.error("查询围栏列表出错" + e.getMessage());
			// On failure the caller gets the empty PageModel with just resultMsg set, not a
			// partial service result.
			result.setResultMsg(e.getMessage());
		}
		return result;
	}
	
	/**
	 * 查询围栏绑定车辆列表
	 * 
	 * @param param
	 * @return {@link PageModel}
	 */
	@RequestMapping("/selectBindVehicleByFenceId")
	@ResponseBody
	public PageModel selectBindVehicleByFenceId(@RequestBody(required = false) ParamModel param) {
		PageModel result = new PageModel();
		try {
			int limit = param.getLimit();
			int page = param.getPage();
			// Same end-row and start-row rewrite as selectPage, e.g. limit 20, page 2 becomes
			// limit 40, offset 20.
			param.setLimit(limit*page);
			param.setOffset(limit*(page-1));
			result = vehicleFenceService.selectBindVehicleByFenceId(param);
		} catch (Exception e) {
			log.error("查询围栏绑定车辆出错" + e.getMessage());
			result.setResultMsg(e.getMessage());
		}
		return result;
	}

	/**
	 * 查询围栏未绑定车辆列表
	 * 
	 * @param aoDatas
	 * @return {@link PageModel}
	 */
	@RequestMapping("/selectNotBindVehicleByFenceId")
	@ResponseBody
	public PageModel selectNotBindVehicleByFenceId(
			@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			// This list takes its paging from the raw list-of-maps payload via the base class
			// helper rather than the limit-times-page rewrite used above.
			ParamModel param = getPageParam(aoDatas);
			result = vehicleFenceService.selectNotBindVehicleByFenceId(param);
		} catch (Exception e) {
			log.error("查询围栏未绑定车辆出错" + e.getMessage());
			result.setResultMsg(e.getMessage());
		}
		return result;
	}

	/**
	 * 新建围栏
	 * 
	 * @param vf
	 *            车辆围栏实体类 {@link VehicleFence}
	 * @return 操作结果 {@link PageModel}
	 */
	@ArchivesLog(operationType = "add", operationModule = "vehicleFence")
	@UserVisitLog(userOperation = "车辆围栏-新增")
	@RequestMapping("/add")
	@ResponseBody
	public PageModel add(@RequestBody(required = false) VehicleFence vf) {
		PageModel result = new PageModel();
		try {
			// The service's PageModel replaces the local one; the annotations tag the call with
			// operation type "add" and module "vehicleFence".
			result = vehicleFenceService.add(vf);
		} catch (Exception e) {
			log.error("添加围栏出错" + e.getMessage());
			result.setResultMsg(e.getMessage());
		}
		return result;
	}

	/**
	 * 修改围栏
	 * 
	 * @param vf
	 *            车辆围栏实体类 {@link VehicleFence}
	 * @return 操作结果 {@link PageModel}
	 */
	@ArchivesLog(operationType = "update", operationModule = "vehicleFence")
	@UserVisitLog(userOperation = "车辆围栏-修改")
	@RequestMapping("/update")
	@ResponseBody
	public PageModel update(@RequestBody(required = false) VehicleFence vf) {
		PageModel result = new PageModel();
		try {
			// Same delegate-and-catch pattern as add, tagged as "update".
			result = vehicleFenceService.update(vf);
		} catch (Exception e) {
			log.error("修改围栏出错" + e.getMessage());
			result.setResultMsg(e.getMessage());

		}
		return result;
	}

	/**
	 * 删除围栏
	 * 
	 * @param vf
	 *            车辆围栏实体类 {@link VehicleFence}
	 * @return 操作结果 {@link PageModel}
	 */
	@ArchivesLog(operationType = "delete", operationModule = "vehicleFence")
	@UserVisitLog(userOperation = "车辆围栏-删除")
	@RequestMapping("/delete")
	@ResponseBody
	public PageModel delete(@RequestBody(required = false) VehicleFence vf) {
		PageModel result = new PageModel();
		try {
			// The whole VehicleFence body is passed on, so the service decides which of its fields
			// identify the fence to delete.
			result = vehicleFenceService.delete(vf);
		} catch (Exception e) {
			log.error("删除围栏出错" + e.getMessage());
			result.setResultMsg(e.getMessage());
		}
		return result;
	}

	/**
	 * 绑定车辆
	 * 
	 * @param vf
	 *            车辆围栏实体类 {@link VehicleFence}
	 * @return 操作结果 {@link PageModel}
	 */
	@ArchivesLog(operationType = "binding", operationModule = "vehicleFence")
	@UserVisitLog(userOperation = "车辆围栏-绑定车辆")
	@RequestMapping("/bindVehicle")
	@ResponseBody
	public PageModel bindVehicle(@RequestBody(required = false) VehicleFence vf) {
		PageModel result = new PageModel();
		try {
			// Binding is driven entirely by the fields the service reads from the VehicleFence
			// body.
			result = vehicleFenceService.bindVehicle(vf);
		} catch (Exception e) {
			log.error("围栏绑定车辆" + e.getMessage());
			result.setResultMsg(e.getMessage());
		}
		return result;
	}
}
