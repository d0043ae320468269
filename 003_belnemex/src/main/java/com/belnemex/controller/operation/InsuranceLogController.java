/*
 * Exposes one endpoint, /insuranceLog/forGoBackPage, which turns the posted list of maps into a
 * ParamModel via getPageParam and returns InsuranceLogService's paged result.
 */
package com.belnemex.controller.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.service.operation.InsuranceLogService;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/insuranceLog")
@Controller
public class InsuranceLogController extends BaseController {

    private static Log logger = LogFactory.getLog(InsuranceLogController.class);

    @Autowired
    private InsuranceLogService insuranceLogService;

    /**
     * 查询保险日志列表
     * 
     * @param aoDatas
     * @return
     */
    @RequestMapping(value = "/forGoBackPage")
    @ResponseBody
    public PageModel queryInsuranceLogListForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // Any exception is logged, and this empty PageModel is returned instead, so the caller
        // cannot tell a failure from an empty result.
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            result = insuranceLogService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询保险日志分页列表 InsuranceLogController.queryInsuranceLogListForPage" + e.getMessage());
        }
        return result;
    }

    
}
