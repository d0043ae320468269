/*
 * Provides two read-only endpoints: a paged log list built from the inherited getPageParam and
 * LogInfoService, and the full list of operation modules from OperateModuleService. The paged
 * query catches and logs failures and then returns a freshly constructed PageModel. The module
 * list has no try/catch, so its exceptions reach Spring.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.OperateModule;
import com.belnemex.domain.VehicleModel;
import com.belnemex.service.sysmanagement.LogInfoService;
import com.belnemex.service.sysmanagement.OperateModuleService;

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
 * 日志管理controller
 */
@RequestMapping("/logInfo")
@Controller
public class LogInfoController extends BaseController {
    /**
     * The log category is the VehicleModel class, not this controller.
     */
    private static Log logger = LogFactory.getLog(VehicleModel.class);
    @Autowired
    private LogInfoService logInfoService;
    @Autowired
    private OperateModuleService operateModuleService;

    /**
     * 查询日志列表(分页)
     *
     * @param aoDatas 分页参数
     * @return 日志列表
     */
    @RequestMapping(value = "/forPage")
    @ResponseBody
    public PageModel queryLogInfoForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // Returned as constructed when parameter parsing or the query throws.
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            result = logInfoService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询日志分页列表 LogInfoController.queryLogInfoForPage" + e.getMessage());
        }
        return result;
    }

    /**
     * 查询所有操作模块
     */
    @RequestMapping(value = "/queryOperateModuleList")
    @ResponseBody
    public List<OperateModule> queryOperateModuleList() {
        // A freshly constructed OperateModule is passed as the query object, so no
        // request-supplied criteria reach the service.
        List<OperateModule> queryOperateModuleList = operateModuleService.queryList(new OperateModule());
        return queryOperateModuleList;
    }
}
