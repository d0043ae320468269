/*
 * Spring MVC endpoints under /vehicleOwner for paging, fetching, adding, editing, binding and
 * unbinding vehicle owners, for importing owners from a spreadsheet, exporting them and checking a
 * mobile number. Each handler catches its own exceptions and logs only the message. It then
 * returns whatever PageModel or string it holds at that point, so callers see a failure as an
 * empty, partial or null result rather than an HTTP error. Paged queries turn the posted list of
 * maps into a ParamModel through the inherited getPageParam and hand it to VehicleOwnerService.
 * Import and export pass through PoiOfficeService, which parses or writes the Excel file.
 */
package com.belnemex.controller.vehicle;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.utils.DownTemplateUtil;
import com.belnemex.common.utils.Utils;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.VehicleOwner;
import com.belnemex.service.vehicle.VehicleOwnerService;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 车主信息
 *
 */
@RequestMapping("/vehicleOwner")
@Controller
public class VehicleOwnerController extends BaseController{

    /**
     * Every catch block logs only e.getMessage(), so stack traces of caught exceptions are not
     * recorded.
     */
    private Logger log = LoggerFactory.getLogger(VehicleOwnerController.class);

    /**
     * All handlers except downTemplate hand their data work to this service.
     */
    @Autowired
    private VehicleOwnerService vehicleOwnerService;

    /**
     * Parses the uploaded sheet into a PageModel for importVehicleOwner, and writes the export
     * sheet straight into the response for exportVehicleOwner.
     */
    @Autowired
    private PoiOfficeService poiOfficeService;




    /**
     * 查询全部车主
     * @return
     */
    @RequestMapping(value="/selectVehicleOwner")
    @ResponseBody
    public PageModel selectVehicleOwner(@RequestBody List<Map<String, Object>> aoDatas){
        // Built before the try so the catch block has an object to put the error message on when
        // getPageParam or the service throws.
        PageModel result = new PageModel();
        try {
            ParamModel param = this.getPageParam(aoDatas);
            result = vehicleOwnerService.selectVehicleOwner(param);

        } catch (Exception e) {
            log.error(e.getMessage());
            // Among these handlers, only this one copies the exception message into resultMsg for
            // the client.
            result.setResultMsg(e.getMessage());
        }
        // A null data is replaced by 0, so the client gets a number rather than null, whether the
        // service found nothing or an exception was caught.
        if(result.getData() == null){
            result.setData(0);
        }
        return result;
    }


    /**
     * 查询单个车主
     * @return
     */
    @RequestMapping(value="/selectVehicleOwnerById")
    @ResponseBody
    public PageModel selectVehicleOwnerById(@RequestBody(required=false) ParamModel paramModel){
        // Starts as an empty page, so if the service throws, the null check below still
        // returns an empty page.
        PageModel result = new PageModel();
        try {
            // paramModel may be null because the body is optional, and it goes to the service as
            // is.
            result = vehicleOwnerService.selectVehicleOwnerById(paramModel);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        if(result.getData() == null){
            result.setData(0);
        }

        return result;
    }



    /**
     * 添加车主信息
     * @param vehicleOwner
     * @return
     */
    @RequestMapping(value="/insertVehicleOwner")
    @ResponseBody
    @ArchivesLog(operationType = "add" , operationModule = "vehicleOwner")
    @UserVisitLog (userOperation = "车主信息-添加")
    public PageModel insertVehicleOwner(@RequestBody VehicleOwner vehicleOwner) {
        // If the service throws, this empty PageModel is returned with no message, since the catch
        // only logs.
        PageModel result = new PageModel();
        try {
            // orgId, ownerName, mobile and urgentMobile must all be non-null, though an empty
            // string still passes. Example: a body with only ownerName and mobile gets the
            // empty-parameter message back and the service is never called.
            if(vehicleOwner.getOrgId() == null || vehicleOwner.getOwnerName() == null || vehicleOwner.getMobile() == null || vehicleOwner.getUrgentMobile() == null){
                result.setResultMsg("参数为空!");
                return result;
            }

            result = vehicleOwnerService.insertVehicleOwner(vehicleOwner);
        } catch (Exception e) {
            log.error(e.getMessage());
        }

        return result;
    }

    /**
     * 修改
     * @param vehicleOwner
     * @return
     */
    @RequestMapping(value="/updateVehicleOwner")
    @ResponseBody
    @ArchivesLog(operationType = "edit" , operationModule = "vehicleOwner")
    @UserVisitLog (userOperation = "车主信息-修改")
    public PageModel updateVehicleOwner(@RequestBody VehicleOwner vehicleOwner) {
        PageModel result = new PageModel();
        try {
            // Only id is required here, and every other field goes to the service as sent.
            if(vehicleOwner.getId() == null){
                result.setResultMsg("参数为空!");
                return result;
            }
            result = vehicleOwnerService.updateVehicleOwner(vehicleOwner);

        } catch (Exception e) {
            log.error(e.getMessage());
        }

        return result;
    }

    /**
     * 绑定车辆
     * @param param
     * @return
     */
    @RequestMapping(value="/ownerBindVehicle")
    @ResponseBody
    @ArchivesLog(operationType = "edit" , operationModule = "vehicleOwner")
    @UserVisitLog (userOperation = "车主信息-绑定")
    public PageModel ownerBindVehicle(@RequestBody(required=false) ParamModel param) {
        // Unlike the other handlers this starts as null, so the response body is null if the
        // service throws.
        PageModel result = null;
        try {
            // The whole ParamModel, which may be null since the body is optional, goes to the
            // batch insert unchanged, and no check is made here.
            result = vehicleOwnerService.insertTrVehicleOwnerBatch(param);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return result;

    }

    /**
     * 解绑车辆
     * @param param
     * @return
     */
    @RequestMapping(value="/ownerDelBindVehicle")
    @ResponseBody
    @ArchivesLog(operationType = "edit" , operationModule = "vehicleOwner")
    @UserVisitLog (userOperation = "车主信息-解绑")
    public PageModel ownerDelBindVehicle(@RequestBody(required=false) ParamModel param) {
        PageModel result = new PageModel();
        try {

            // Checked before the map is read, so a missing body or one without equalMap gets the
            // empty-parameter message instead of failing on get.
            if(param == null || param.getEqualMap() == null){
                result.setResultMsg("参数为空!");
                return result;
            }

            // A new VehicleOwner used only to carry id and vid to the delete.
            VehicleOwner model = new VehicleOwner();
            // Each key is copied only when present and not the empty string, so a missing key
            // leaves its field null. Example: {"id":"a1","vid":""} sets id to "a1" and leaves vid
            // null. Values are cast to String, so a numeric JSON value throws ClassCastException
            // and the catch returns the still-empty result.
            if (param.getEqualMap().get("id") != null && !"".equals(param.getEqualMap().get("id"))){
                model.setId((String) param.getEqualMap().get("id"));
            }
            if (param.getEqualMap().get("vid") != null && !"".equals(param.getEqualMap().get("vid"))){
                model.setVid((String) param.getEqualMap().get("vid"));
            }
            result = vehicleOwnerService.deleteTrVehicleOwner(model);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return result;
    }

    /**
     * 查询车主-车辆未绑定的车辆
     * @param aoDatas
     * @return
     */
    @RequestMapping(value="/selectOwnerNotBindVehicle")
    @ResponseBody
    public PageModel selectWonerNotBindVehicle(@RequestBody(required=false) List<Map<String, Object>> aoDatas){
        // Starts as an empty page, so if paging parsing or the service fails, an empty page is returned.
        PageModel result = new PageModel();
        try {
            // aoDatas may be null here because the body is optional, and it goes to getPageParam
            // as is.
            ParamModel param = this.getPageParam(aoDatas);
            result = vehicleOwnerService.selectOwnerNotBindVehicle(param);

        } catch (Exception e) {
            log.error(e.getMessage());
        }
        // recordsFiltered is zeroed together with data so that the count and the data both read 0.
        if(result.getData() == null){
            result.setData(0);
            result.setRecordsFiltered(0);
        }

        return result;
    }

    /**
     * 查询有车主绑定的车
     * @return
     */
    @RequestMapping(value="/selectOwnerBindVehicle")
    @ResponseBody
    public PageModel selectOwnerBindVehicle(@RequestBody(required=false) ParamModel paramModel){
        PageModel result = new PageModel();
        try {
            // This query takes the ParamModel straight from the body instead of building it
            // through getPageParam.
            result = vehicleOwnerService.selectOwnerBindVehicle(paramModel);

        } catch (Exception e) {
            log.error(e.getMessage());
        }
        // Same zeroing as the unbound-vehicle query: data and recordsFiltered both become 0 when
        // the service returned no data.
        if(result.getData() == null){
            result.setData(0);
            result.setRecordsFiltered(0);
        }

        return result;
    }

    /**
     * 车主信息导入
     *
     * @param execelFile
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/importVehicleOwner", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "import" , operationModule = "vehicleOwner")
    @UserVisitLog (userOperation = "车主信息-导入")
    @ResponseBody
    public String importVehicleOwner(
            @RequestParam(value = "execelFile", required = false) MultipartFile execelFile, HttpServletRequest request)
            throws Exception {
        String message = "";
        // If no file part is sent, execelFile is null, getInputStream throws, and the catch
        // returns errJsonResult().
        try {
            // 获取输入流
            InputStream  is = execelFile.getInputStream();
            // The sheet is parsed under the "VehicleOwner" key. A resultMsg of "success" means the
            // rows can be imported; otherwise data is read as a list of strings naming the
            // rejected rows.
            PageModel pageModel = poiOfficeService.importFileExcel("VehicleOwner",is);
            // equals is called on resultMsg itself, so a null message throws and ends up in the
            // catch.
            if (pageModel.getResultMsg().equals("success")) {
                // The service returns its own status string, which is logged and then wrapped by
                // getJsonResult whether it reports success or failure.
                message = vehicleOwnerService.importVehicleOwner(pageModel);
                if ("success".equals(message)) {
                    log.info("车主信息导入成功");
                } else {
                    log.error("车主信息导入失败 "+ message);
                }

                message = getJsonResult(message);
                // The parsed record total is stored as the request attribute importCount after the
                // import, so later code in the same request can read it.
                request.setAttribute("importCount", pageModel.getRecordsTotal());
            } else {
                // The row entries are joined by Utils.listToString and placed between the fixed
                // prefix and the parser's message to form the reply.
                List<String> list = (List<String>) pageModel.getData();
                String rowNum = Utils.listToString(list);
                message = getJsonResult("表单中 " + rowNum + " " + pageModel.getResultMsg());
            }

        } catch (Exception e) {
            log.error("车主信息 导入 " +e.getMessage());
            // Any exception along the way, including ones from null input, produces the generic
            // error JSON instead of a specific message.
            message = errJsonResult();
        }

        return message;
    }

    /**
     * 模板下载接口
     *
     * @return
     */
    @RequestMapping(value = "/downTemplate")
    @ResponseBody
    public ResponseEntity<byte[]> downTemplate(HttpServletRequest request) {
        ResponseEntity<byte[]> re = null;
        try {
            // The whole request goes to DownTemplateUtil to build the file response, and re stays
            // null if that throws.
            re = DownTemplateUtil.downTemplate(request);
        } catch (Exception e) {
            log.error("车主信息模板下载失败 " + e.getMessage());
        }
        return re;
    }

    /**
     * 导出
     *
     * @param request
     * @param response
     */
    @RequestMapping(value = "/exportVehicleOwner")
    @ResponseBody
    public void exportVehicleOwner(HttpServletRequest request, HttpServletResponse response) {

        PageModel pageModel = new PageModel();
        try {
            // Export filters come from ordinary request parameters rather than a JSON body.
            Enumeration em = request.getParameterNames();
            HashMap<String, String> equalMap = new HashMap<>();
            HashMap<String, String> likeMap = new HashMap<>();
            String key;
            while (em.hasMoreElements()) {
                key = String.valueOf(em.nextElement());
                // The prefixes are 6 and 5 characters long, so "equal.orgId=abc" puts orgId→abc
                // into equalMap and "like.ownerName=li" puts ownerName→li into likeMap. Parameters
                // with neither prefix are ignored, and getParameter returns only the first value
                // of a repeated one.
                if (key.startsWith("equal.")) {
                    equalMap.put(key.substring(6), request.getParameter(key));
                } else if (key.startsWith("like.")) {
                    likeMap.put(key.substring(5), request.getParameter(key));
                }
            }
            ParamModel paramModel = new ParamModel();
            paramModel.setEqualMap(equalMap);
            paramModel.setLikeMap(likeMap);
            List<VehicleOwner> dataList = vehicleOwnerService.selectByExport(paramModel);
            // Nothing is written to the response when the query returns null or an empty list.
            if (dataList != null && dataList.size() > 0) {
                // The owner list is serialised into a JSON array string, which exportFileExcel
                // writes under the "vehicleOwner" key with the given title straight into the
                // response.
                JSONArray jsonarray = JSONArray.fromObject(dataList);
                poiOfficeService.exportFileExcel("vehicleOwner",jsonarray.toString(), "车主信息导出",response);
            }else{
                pageModel.setResultMsg("fail");
            }
        } catch (Exception e) {
            log.error("车主信息导出出错  " + e.getMessage());
        }
    }


    /**
     * 根据手机号码查询车主信息
     * @param paramModel
     * @return
     */

    @RequestMapping(value="/checkForOwnerNameByMoblie")
    @ResponseBody
    public String checkForOwnerNameByMoblie(@RequestBody(required=false) ParamModel paramModel){
        // Stays null, giving a null body, if the service throws.
        String result = null;
        try {
            // A missing body gets the empty-parameter JSON without a call to the service.
            if(paramModel != null){
                VehicleOwner re = vehicleOwnerService.checkForOwnerNameByMoblie(paramModel);
                // The reply is the inverse of a hit: "success" means no owner matched the
                // parameters and "fail" means one already exists. Example: a mobile already on
                // file yields "fail".
                if(re == null){
                    result = getJsonResult("success");
                }else{
                    result = getJsonResult("fail");
                }
            }else{
                result = getJsonResult("参数为空!");
            }

        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return result;
    }


}
