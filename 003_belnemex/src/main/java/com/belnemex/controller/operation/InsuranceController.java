/*
 * Serves the insurance management endpoints under /insurance: a paged list, lookup by id, update,
 * delete, an Excel export, a template download and an Excel import. Paged queries and edits go
 * through InsuranceService. Excel reading and writing go through PoiOfficeService. The export
 * builds its own ParamModel from request parameters, while the list query takes the posted list of
 * maps through BaseController.getPageParam. Edit, delete and import return a JSON text message,
 * produced by getJsonResult on success or errJsonResult on any exception.
 */
package com.belnemex.controller.operation;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.Insurance;
import com.belnemex.domain.Vehicle;
import com.belnemex.service.operation.InsuranceService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/insurance")
@Controller
public class InsuranceController extends BaseController {

    private static Log logger = LogFactory.getLog(InsuranceController.class);
    
    @Autowired
    private  InsuranceService insuranceService;
    @Autowired
    private PoiOfficeService poiOfficeService;

    /**
     * 列表查询
     * 
     * @param aoDatas
     * @return
     */
    @RequestMapping(value = "/forGoBackPage")
    @ResponseBody
    public PageModel queryInsuranceListForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // If building the parameters or the query throws, this stays an empty PageModel, so the
        // client gets an empty page instead of an error.
        PageModel result = new PageModel();
        try {

            // getPageParam builds the ParamModel from the posted list of maps; the body may be
            // missing because required = false.
            ParamModel paramModel = getPageParam(aoDatas);
            result = insuranceService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询保险分页列表 InsuranceController.queryInsuranceListForPage" + e.getMessage());
        }
        return result;
    }
    
    /**
     * 根据ID查询保险信息
     * 
     * @param id
     * @param model
     * @return
     */
    @RequestMapping(value = "/getInsurance")
    @ResponseBody
    public Insurance showUpdateInsurance(String id, Model model) {
        // This handler has no try/catch, unlike its neighbours, so a service exception reaches
        // Spring, and a null lookup result is returned as is.
        Insurance insurance = insuranceService.selectByPrimaryKey(id);
        return insurance;
    }
    
    /**
     * 根据ID修改保险信息
     * 
     * @param insurance
     * @return
     */
    @RequestMapping(value = "/submit", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "edit", operationModule = "insuranceManage")
    @UserVisitLog(userOperation = "保险管理-修改")
    @ResponseBody
    public String editInsurance(Insurance insurance) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // The update is keyed by the id carried in the bound Insurance, and only the service's
            // result message is passed on to the client.
            result = insuranceService.updateByPrimaryKey(insurance);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("修改保险 InsuranceController.updateInsurance" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 根据ID删除保险信息
     * 
     * @param insurance
     * @return
     */
    @RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "delete", operationModule = "insuranceManage")
    @UserVisitLog(userOperation = "保险管理-删除")
    @ResponseBody
    public String deleteInsurance(Insurance insurance) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // Only the id of the bound Insurance is used; its other fields play no part in the
            // delete.
            result = insuranceService.deleteByPrimaryKey(insurance.getId());
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("删除保险 InsuranceController.deleteInsurance" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }
    
    /**
     * 保险导出
     * @param request
     * @param response
     * @return
     */
    @RequestMapping(value = "/exportInsurance", produces = "text/html;charset=UTF-8")
    @ResponseBody
    public String exportInsurance(HttpServletRequest request,HttpServletResponse response) {
        // Empty or absent filters are skipped below. The three paging parameters must be present
        // and numeric, or Integer.valueOf throws NumberFormatException, which this method does not
        // catch.
        String sSearch = request.getParameter("sSearch");
        String status = request.getParameter("status");
        String beginTime = request.getParameter("beginTime");
        String endTime = request.getParameter("endTime");
        String orgId = request.getParameter("orgId");
        String pageSize = request.getParameter("pageSize");
        String expotStartPage = request.getParameter("expotStartPage");
        String expotEndPage = request.getParameter("expotEndPage");

        // The export covers a whole page range. For example, pages 2 to 4 with pageSize 20 give
        // limit = (4 + 1 - 2) * 20 = 60 and offset = (2 - 1) * 20 = 20, which is rows 21 to 80.
        int limit = (((Integer.valueOf(expotEndPage).intValue()) + 1 - Integer.valueOf(expotStartPage).intValue())) * Integer.valueOf(pageSize);
        int offset = ((Integer.valueOf(expotStartPage)) - 1) * Integer.valueOf(pageSize);
        ParamModel paramModel = new ParamModel();
        paramModel.setLimit(limit);
        paramModel.setOffset(offset);
        Map<String, String> equalMap = new HashMap<String, String>();
        Map<String, String> likeMap = new HashMap<String, String>();
        // sSearch and orgId go into the like map, while status, beginTime and endTime go into the
        // equal map, so the service can treat them as partial and exact matches.
        if (!StringUtils.isEmpty(sSearch)) {
            likeMap.put("sSearch", sSearch);
        }
        if (!StringUtils.isEmpty(orgId)) {
            likeMap.put("orgId", orgId);
        }
        if (!StringUtils.isEmpty(status)) {
            equalMap.put("status", status);
        }
        if (!StringUtils.isEmpty(beginTime)) {
            equalMap.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            equalMap.put("endTime", endTime);
        }
        paramModel.setEqualMap(equalMap);
        paramModel.setLikeMap(likeMap);
        // The rows are serialised to a JSON array string and handed to exportFileExcel with the
        // key "insurance" and the response. The method then returns null instead of a body.
        List<Insurance> insurances  = insuranceService.export(paramModel);
        JSONArray jsonarray = JSONArray.fromObject(insurances);
        poiOfficeService.exportFileExcel("insurance", jsonarray.toString(), "保险导出", response);
        return null;
    }
    
    /**
     * 下载模板
     */
    @RequestMapping(value = "/downTemplate")
    @ResponseBody  
    public ResponseEntity<byte[]> downTemplate(HttpServletRequest request){  
        ResponseEntity<byte[]> re = null;
        // downloadPath comes straight from the request and is appended to the web root's real
        // path. The canonical-path check below rejects anything that resolves outside that root.
        String downloadPath = request.getParameter("downloadPath");
        WebApplicationContext ctx = ContextLoader.getCurrentWebApplicationContext();  
        String root = ctx.getServletContext().getRealPath("/");
        String path = root+downloadPath;  
        File file = new File(path);
        try {
            // only files inside the web application root may be downloaded
            if (!file.getCanonicalPath().startsWith(new File(root).getCanonicalPath() + File.separator)) {
                return re;
            }
            // The name offered to the browser is always import_insurance.xlsx, whatever file
            // downloadPath names, URL-encoded for the Content-Disposition header.
            String filename = URLEncoder.encode("import_insurance.xlsx","UTF-8");  
            // The whole file is read into memory, and its byte count becomes the Content-Length.
            byte[] by = FileUtils.readFileToByteArray(file);  
            HttpHeaders headers = new HttpHeaders();  
            headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);  
            headers.setContentDispositionFormData("attachment", filename);  
            headers.setContentLength(by.length);  
            // The response status is 201 CREATED rather than 200.
            re = new ResponseEntity<byte[]>(by, headers, HttpStatus.CREATED);  
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }  
        return re;  
    }
    
    /**
     * 保险导入
     * @param vehicleParam
     * @param request
     * @param execelFile
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/importInsurance", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "import", operationModule = "insuranceManage")
    @UserVisitLog(userOperation = "保险管理-导入")
    @ResponseBody
    public String importInsurance(Vehicle vehicleParam, HttpServletRequest request, @RequestParam(value = "execelFile", required = false) MultipartFile execelFile)
            throws Exception {
        String message = "";
        try {
            // execelFile is optional. If none is uploaded, this line throws NullPointerException,
            // and the catch below turns it into errJsonResult.
            InputStream is = execelFile.getInputStream();
            // The sheet is parsed first under the "insurance" key, and the resulting PageModel is
            // then imported together with the bound Vehicle parameters.
            PageModel pageModel = poiOfficeService.importFileExcel("insurance", is);
            message = insuranceService.importInsurance(vehicleParam, pageModel);
            message = getJsonResult(message);
            // importCount is set from the parsed record total, and only on the success path.
            request.setAttribute("importCount", pageModel.getRecordsTotal());
            return message;
        } catch (Exception e) {
            logger.error("保险导入异常:{}", e);
            message = errJsonResult();
            return message;
        }
    }
}
