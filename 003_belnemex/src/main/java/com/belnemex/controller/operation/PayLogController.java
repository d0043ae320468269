/*
 * Serves admin endpoints for pay log records through PayLogService: a paged list built from an
 * optional JSON body, a view name for the edit page, a lookup of one record by id, an update that
 * returns the service message as JSON, and an Excel export. The export gathers the matching
 * records, serializes them with JSONArray and passes that text together with the HTTP response to
 * PoiOfficeService.
 */
package com.belnemex.controller.operation;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.PayLog;
import com.belnemex.service.operation.PayLogService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 缴费记录管理
 */
@RequestMapping("/payLog")
@Controller
public class PayLogController extends BaseController{
    private static Log logger = LogFactory.getLog(PayLogController.class);

    @Autowired
    private PayLogService payLogService;


    @Autowired
    private PoiOfficeService poiOfficeService;


    /**查询订单列表**/
    @RequestMapping(value = "/forGoBackPage")
    @ResponseBody
    public PageModel queryPayLogListForPage(@RequestBody(required = false)List<Map<String, Object>> aoDatas){
        // An empty PageModel is returned if the query throws.
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            result = payLogService.queryListForPage(paramModel);
        }catch (Exception e){
            logger.error("查询订单分页列表 PayLogController.queryPayLogListForPage" + e.getMessage());
        }
        return result;
    }

    @RequestMapping("/update")
    public String toUpdate(){
        // Without @ResponseBody the returned string is a view name, so this renders the edit page.
        return "/model/paylogmanagement/updatepaylog";
    }

    @RequestMapping("/getPayLog")
    @ResponseBody
    public PayLog showUpdate(String id){
        // There is no try/catch here, so a service exception leaves the handler instead of
        // producing a default value.
        PayLog payLog =  payLogService.selectByPrimaryKey(id);
        return payLog;
    }

    @RequestMapping(value = "/submit",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="edit", operationModule="orderManage")
    @UserVisitLog(userOperation="订单管理-修改")
    @ResponseBody
    public String edit(PayLog payLog ){
        PageModel result = new PageModel();
        String message="";
        try {
            // The result message goes through getJsonResult; any exception is logged with its
            // stack trace and replaced by errJsonResult.
            result = payLogService.updateByPrimaryKey(payLog);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("修改订单 InsuranceController.updateInsurance"+"异常:", e);
            message = errJsonResult();
        }
        return message;
    }


    @RequestMapping("/exportPayOrder")
    @ResponseBody
    public String exportPayOrder(HttpServletRequest request, HttpServletResponse response){
        try {
            // The export filters come from the request parameters, not from a JSON body like the
            // paged list.
            ParamModel paramModel = getExportPageParam(request);
            List<PayLog> vehicleList = payLogService.queryPayLogForExport(paramModel);
            JSONArray jsonarray = JSONArray.fromObject(vehicleList);
            // The HTTP response is handed over so the export call writes to it directly.
            poiOfficeService.exportFileExcel("payOrder", jsonarray.toString(), "订单导出",response);
        }catch (Exception e){
            logger.error("订单导出 VehicleController.exportVehicle" + e.getMessage());
        }
        // Returns null in every case, so the handler adds no body of its own, and failures are
        // only logged.
        return null;
    }
}
