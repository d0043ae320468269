/*
 * Serves maintenance-station endpoints under /maintenceStation: a paged list, insert, update,
 * delete and a detail lookup, each passed to MaintenceStationService. Insert, update and delete
 * return a JSON text message, built by getJsonResult from the service's result message, or
 * errJsonResult when anything throws. The list and detail handlers swallow exceptions after
 * logging them and return a default or unchanged object.
 */
package com.belnemex.controller.operation;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.MaintenceStation;
import com.belnemex.service.operation.MaintenceStationService;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/maintenceStation")
@Controller
public class MaintenceStationController extends BaseController {

    private static Log logger = LogFactory.getLog(MaintenceStationController.class);

    @Autowired
    private MaintenceStationService maintenceStationService;

    /**
     * 列表查询
     * 
     * @param aoDatas
     * @return
     */
    @RequestMapping(value = "/forGoBackPage")
    @ResponseBody
    public PageModel queryMaintenceStationListForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // Stays empty when getPageParam or the query throws, so the page simply shows no rows.
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            result = maintenceStationService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询维修站分页列表 MaintenceStationController.queryMaintenceStationListForPage" + e.getMessage());
        }
        return result;
    }

    /**
     * 添加维修站信息
     * 
     * @param maintenceStation
     * @return
     */
    @RequestMapping(value = "/insert", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "add", operationModule = "maintenceStationManage")
    @UserVisitLog(userOperation = "维修站管理-添加")
    @ResponseBody
    public String insertMaintenceStation(MaintenceStation maintenceStation) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // The whole bound MaintenceStation is passed to the service, which supplies the result
            // message that is wrapped for the client.
            result = maintenceStationService.insertMaintenceStation(maintenceStation);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("添加维修站" + "MaintenceStationController.insertMaintenceStation" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 更新维修站信息
     * 
     * @param maintenceStation
     * @return
     */
    @RequestMapping(value = "/update", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "edit", operationModule = "maintenceStationManage")
    @UserVisitLog(userOperation = "维修站管理-修改")
    @ResponseBody
    public String editMaintenceStation(MaintenceStation maintenceStation) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // Same flow as insert, except the service call is an update of the bound object.
            result = maintenceStationService.updateMaintenceStation(maintenceStation);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("修改维修站" + "MaintenceStationController.editMaintenceStation" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 根据ID删除维修站信息
     * 
     * @param maintenceStation
     * @return
     */
    @RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "delete", operationModule = "maintenceStationManage")
    @UserVisitLog(userOperation = "维修站管理-删除")
    @ResponseBody
    public String deleteMaintenceStation(MaintenceStation maintenceStation) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // The entire bound object goes to the service rather than just its id, so the service
            // decides which fields identify the station.
            result = maintenceStationService.deleteMaintenceStation(maintenceStation);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("删除维修站" + "MaintenceStationController.deleteMaintenceStation" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 根据ID查询维修站详细信息
     * 
     * @param maintenceStation
     * @return
     */
    @RequestMapping(value = "/queryMaintenceStation")
    @ResponseBody
    public MaintenceStation queryMaintenceStation(MaintenceStation maintenceStation) {
        try {
            // The bound parameter is replaced by the service's result. If the service throws, the
            // original request-bound object is returned unchanged.
            maintenceStation = maintenceStationService.queryMaintenceStation(maintenceStation);
        } catch (Exception e) {
            logger.error("查询维修站详情信息 " + "MaintenceStationController.queryMaintenceStation" + e.getMessage());
        }
        return maintenceStation;
    }
}
