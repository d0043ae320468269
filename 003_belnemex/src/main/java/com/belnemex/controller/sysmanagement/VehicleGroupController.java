/*
 * Handles binding vehicles to vehicle groups under /vehicleGroup: a paged query of bound and
 * unbound entries, plus bind and unbind operations. Each handler delegates to the injected
 * VehicleGroupService. The paged query returns the service's PageModel as JSON, while bind and
 * unbind turn the service's result message into a JSON string with getJsonResult and send it as
 * UTF-8 text/html. An exception inside a try block is logged by message and answered with a
 * freshly constructed PageModel or errJsonResult.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.VehicleGroup;
import com.belnemex.service.sysmanagement.VehicleGroupService;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 显示{车辆分组绑定车辆的cont}
 * 功能：车辆分组绑定车辆的cont
 */
@RequestMapping("/vehicleGroup")
@Controller
public class VehicleGroupController extends BaseController {
	
	/** logger:日志记录器 */
    private static Log logger = LogFactory.getLog(VehicleGroupController.class);

    /** vehicleGroupService:车辆分组关联业务接口 */
    @Autowired
    private VehicleGroupService vehicleGroupService;

    /**
     * 
     * 查询车辆分组已绑定和未绑定列表分页 <br>
     *      queryListForPage <br>
     * 功能：<br>
     *      1、查询车辆分组已绑定和未绑定列表分页 <br>
     * 参数：<br>
     * @param aoDatas 查询包括页码，每页条数，要排序的字段、查询参数，比如：车牌号筛选
     *      [{"dataValue":{"pageSize":10,"handleState":1,"pageTurn":1,"teamCode":"TEST001"}}]
     * 返回：<br>
     * @return PageModel 分页实体
     */
    @RequestMapping(value="/queryListForPage")
    @ResponseBody
    public PageModel queryListForPage(
            @RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        PageModel result = new PageModel();
        try {
            // The posted body is optional, so aoDatas may be null. getPageParam builds the
            // ParamModel carrying pageSize, pageTurn and filters such as teamCode from the
            // example.
            ParamModel paramModel = getPageParam(aoDatas);
            result = vehicleGroupService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询车辆分组已绑定和未绑定列表分页 VehicleGroupController.queryListForPage"+e.getMessage());
        }
        // If either step above throws, this is the PageModel constructed at the start, not null.
        return result;
    }


    /**
     * 
     * 车辆分组绑定车辆 <br>
     *      bindVehicleGroup <br>
     * 功能：<br>
     *      1、车辆分组绑定车辆 <br>
     * 参数：<br>
     * @param vehicleGroup VehicleGroup 车辆分组实体
     *      {"groupId":114,"groupVehicle":"TEST0001"}
     * 返回：<br>
     * @return String 消息实体
     */
    @RequestMapping(value="/bind",produces = "text/html;charset=UTF-8")
    @ResponseBody
    public String bindVehicleGroup(VehicleGroup vehicleGroup) {
    	String message = "";
        try {
        	// VehicleGroup is bound from request parameters. In the example, groupVehicle is a
        	// single string rather than a list, and reading it is left to the service.
        	PageModel result = vehicleGroupService.bindVehicleGroup(vehicleGroup);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("车辆分组绑定 VehicleGroupController.bindVehicleGroup"+e.getMessage());
            message = errJsonResult();
        }
        return message;
    }


    /**
     * 
     * 车辆分组取消绑定 <br>
     *      unbindVehicleGroup <br>
     * 功能：<br>
     *      1、车辆分组取消绑定 <br>
     * 参数：<br>
     * @param vehicleGroup VehicleGroup 车辆分组实体
     * 返回：<br>
     * @return String 消息实体
     */
    @RequestMapping(value="/unbind",produces = "text/html;charset=UTF-8")
    @ResponseBody
    public String unbindVehicleGroup(VehicleGroup vehicleGroup) {
    	
    	String message = "";
    	
    	try {
    		// Unbinding mirrors binding: the bound object reaches the service unchanged, and only
    		// the result message goes back to the client.
    		PageModel result = vehicleGroupService.unbindVehicleGroup(vehicleGroup);
    		message = getJsonResult(result.getResultMsg());
    	} catch (Exception e) {
    		logger.error("车辆分组解除绑定 VehicleGroupController.unbindVehicleGroup"+e.getMessage());
    		message = errJsonResult();
    	}
        
        return message;
    }
    
    
}
