/*
 * Handles SIM card management over HTTP, forwarding request-bound objects or parameters to
 * SimService or SimSetMealService and shaping the reply. For write operations, getJsonResult wraps
 * the resultMsg that the service puts in its PageModel, and errJsonResult replaces it when
 * anything in the try block throws. Each handler catches and logs its own failures, so callers
 * receive a fallback value instead of an HTTP error: a new object, the unchanged input, an empty
 * list, an empty string or null. Bulk import passes the uploaded Excel stream through
 * PoiOfficeService before SimService applies the parsed rows.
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

/**
 * Sim卡管理控制器
 */
@RequestMapping("/sim")
@Controller
public class SimController extends BaseController {
    /**
     * The log category is the Sim domain class rather than this controller.
     */
    private static Log logger = LogFactory.getLog(Sim.class);
    @Autowired
    private SimService simService;
    @Autowired
    private SimSetMealService simSetMealService;
    /**
     * Parses uploaded Excel streams for the bulk import.
     */
    @Autowired
    private PoiOfficeService poiOfficeService;

    /**
     * 查询sim卡列表(分页)
     *
     * @param aoDatas 分页参数
     * @return sim卡列表
     */
    @RequestMapping(value = "/forPage")
    @ResponseBody
    public PageModel querySimForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // Returned as constructed if the paging parameters cannot be built or the query throws.
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            result = simService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询sim卡分页列表 SimController.querySimForPage" + e.getMessage());
        }
        return result;
    }

    /**
     * 添加sim卡
     *
     * @param sim sim卡信息
     * @return 添加结果
     */
    @RequestMapping(value = "/insert", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "add", operationModule = "simManage")
    @UserVisitLog(userOperation = "sim卡管理-添加")
    @ResponseBody
    public String insertSim(Sim sim) throws Exception {
        // The method declares throws Exception, but exceptions from the service call or from
        // getJsonResult are caught below. A success reply carries the service's resultMsg through
        // getJsonResult, and a failure reply comes from errJsonResult.
        PageModel result = new PageModel();
        String message = "";
        try {
            result = simService.insertSim(sim);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("添加sim卡 SimController.insertSim" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 删除sim卡信息
     *
     * @param sim sim卡信息
     * @return 删除结果
     */
    @RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "delete", operationModule = "simManage")
    @UserVisitLog(userOperation = "sim卡管理-删除")
    @ResponseBody
    public String deleteSim(Sim sim, HttpServletRequest request) {
        // The request parameter is bound but not read here. Only the Sim fields reach
        // SimService.deleteSim, and its resultMsg becomes the JSON reply.
        PageModel result = new PageModel();
        String message = "";
        try {
            result = simService.deleteSim(sim);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("删除sim卡SimController.deleteSim" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 修改sim卡
     *
     * @param sim     sim卡对象
     * @param request 请求
     */
    @RequestMapping(value = "/update", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "edit", operationModule = "simManage")
    @UserVisitLog(userOperation = "sim卡管理-修改")
    @ResponseBody
    public String editSim(Sim sim, HttpServletRequest request) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // Same reply pattern as insertSim: the service's resultMsg on success, errJsonResult
            // on any exception.
            result = simService.updateSim(sim);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("添加sim卡 SimController.insertSim" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 修改时查询SIm的详细信息
     *
     * @param request 请求
     * @param sim     sim卡对象
     * @return 查询结果
     */
    @RequestMapping("/querySim")
    @ResponseBody
    public Sim querySim(HttpServletRequest request, Sim sim) {
        // If the lookup throws, the Sim built from request parameters is returned unchanged, so a
        // failure sends back the caller's own parameters instead of an error.
        try {
            sim = simService.querySim(sim);
        } catch (Exception e) {
            logger.error("查询sim卡详情信息 SimController.querySim" + e.getMessage());
        }
        return sim;
    }

    /**
     * 查询套餐列表
     *
     * @param simSetMeal sim套餐
     * @return 查询结果
     */
    @RequestMapping("/queryMealList")
    @ResponseBody
    public List<SimSetMeal> queryMealList(SimSetMeal simSetMeal) {
        // Starts as an empty list, so a failed lookup answers with an empty list rather than null.
        List<SimSetMeal> simSetMealList = new ArrayList<>();
        try {
            simSetMealList = simSetMealService.querySimSetMealList(simSetMeal);
        } catch (Exception e) {
            logger.error("查询所有的套餐类型 SimController.queryMealList" + e.getMessage());
        }
        return simSetMealList;
    }

    /**
     * 根据套餐类型查询套餐信息
     *
     * @param simSetMeal 套餐类型
     * @return 套餐信息
     */
    @RequestMapping("/queryMealByType")
    @ResponseBody
    public SimSetMeal queryMealByType(SimSetMeal simSetMeal) {
        try {
            // On failure, the bound SimSetMeal, holding only what the request supplied, is
            // returned as it came in.
            simSetMeal = simSetMealService.querySimSetMeal(simSetMeal);
        } catch (Exception e) {
            logger.error("根据套餐类型查询套餐" + "SimController.queryMealByType" + e.getMessage());
        }
        return simSetMeal;
    }

    /**
     * 模板下载
     *
     * @param request 请求
     * @return 文件
     */
    @RequestMapping(value = "/downTemplate")
    @ResponseBody
    public ResponseEntity<byte[]> downTemplate(HttpServletRequest request) {
        // Stays null when DownTemplateUtil throws; the error is only logged.
        ResponseEntity<byte[]> re = null;
        try {
            re = DownTemplateUtil.downTemplate(request);
        } catch (Exception e) {
            logger.error("sim卡模板下载 SimController.downTemplate" + e.getMessage());
        }
        return re;
    }

    /**
     * 导入sim卡
     *
     * @param simParam    sim卡信息
     * @param request     请求
     * @param execelFile  Excel文件
     * @return 导入结果
     */
    @RequestMapping(value = "/importSim", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "import", operationModule = "simManage")
    @UserVisitLog(userOperation = "sim卡管理-导入")
    @ResponseBody
    public String importSim(Sim simParam, HttpServletRequest request, @RequestParam(value = "execelFile", required = false) MultipartFile execelFile) throws Exception {
        // The flow reads the upload, has PoiOfficeService parse it with the "sim" import
        // definition into a PageModel, and lets SimService apply it together with simParam.
        // SimService returns a message, which is then wrapped as JSON.
        String message = "";
        try {
            // The file part is optional, so a request without it makes this call throw; that lands
            // in the catch and yields the error reply.
            InputStream is = execelFile.getInputStream();
            PageModel pageModel = poiOfficeService.importFileExcel("sim", is);
            message = simService.importSim(simParam, pageModel);
            message = getJsonResult(message);
            // importCount is set only after the import has succeeded, taken from the record total
            // of the parsed PageModel; on any failure the attribute is never set.
            request.setAttribute("importCount", pageModel.getRecordsTotal());
        } catch (Exception e) {
            logger.error("sim卡导入 SimController.importSim" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 通过simcardId同步iccid
     *
     * @param simcardId sim卡id
     * @return 同步结果
     */
    @RequestMapping(value = "/syncICCID")
    @ResponseBody
    public String syncICCID(String simcardId) {
        // The caller receives an empty string when the sync throws.
        String result = "";
        try {
            result = simService.syncICCID(simcardId);
        } catch (Exception e) {
            logger.error("通过simid同步iccid SimController.syncIccid" + e.getMessage());
        }
        return result;
    }

    /**
     * 同步所有iccid
     *
     * @param idPath 机构路径
     * @return 同步结果
     */
    @RequestMapping(value = "/syncAllICCID")
    @ResponseBody
    public String syncAllICCID(String idPath) {
        String result = "";
        try {
            // The ParamModel's likeMap holds only idPath. If the parameter is absent, the entry's
            // value is null, which HashMap accepts. As with syncICCID, a failure yields an empty
            // string.
            ParamModel paramModel = new ParamModel();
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
