/*
 * Serves the terminal parameter-setting pages. It pages the history of sent commands, builds a
 * download template, and previews an uploaded workbook. It also echoes client-built setting rows
 * back as a table and exports the history to Excel. The permission list that PermissionService
 * returns for the request's roleId drives both the template header and the column list handed to
 * the workbook import. Each handler catches every exception and logs it, then returns either an
 * empty default result, the generic error JSON or null.
 */
package com.belnemex.controller.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.utils.DownTemplateUtil;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.ParameterSetType;
import com.belnemex.domain.Permission;
import com.belnemex.domain.SendCommandHistory;
import com.belnemex.service.sysmanagement.PermissionService;
import com.belnemex.service.vehicle.TerminalParamService;
import com.belnemex.service.vehicle.impl.TerminalParamServiceImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/terminalParam")
@Controller
public class TerminalParamController extends BaseController {

    /**
     * Shared by all handlers; some calls log only the exception text, others also pass the
     * exception so its stack trace is recorded.
     */
    private static Logger logger = LoggerFactory.getLogger(TerminalParamServiceImpl.class);

    @Autowired
    private TerminalParamService terminalParamService;
    @Autowired
    private PermissionService permissionService;
    @Autowired
    private PoiOfficeService poiOfficeService;

    @RequestMapping("/querySendCommandHistoryForPage")
    @ResponseBody
    public PageModel querySendCommandHistoryForPage(
            @RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // Starts as an empty page, so a failure anywhere in the try still answers with an empty
        // page instead of null.
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            result = terminalParamService.querySendCommandHistoryListForPage(paramModel);
            Map<String, String> map = paramModel.getEqualMap();
            // The roleId is read from the equality filters that getPageParam builds from the table
            // parameters. A role with no parameter-set permissions gets flag "0" on the page;
            // otherwise the flag stays as the service set it.
            List<Permission> permissionList = permissionService.queryPermissionListForParamSet(map.get("roleId"));
            if (permissionList.size() == 0) {
                result.setFlag("0");
            }
        } catch (Exception e) {
            logger.error("查询终端参数设置历史列表:{}", e.getMessage(), e);
        }
        return result;
    }

    @RequestMapping(value = "/downTemplate", produces = "application/vnd.ms-excel;charset=UTF-8")
    public String download(HttpServletResponse response, HttpServletRequest request) {
        try {
            List<Permission> permissionList = permissionService
                    .queryPermissionListForParamSet(request.getParameter("roleId"));
            // Sorted by name in descending order, so permissions named A and B give the header row
            // "*设备号", "B", "A". When the role has none, the list stays empty and the device-number
            // column is not added either.
            sortPermissionList(permissionList);
            List<String> list = new ArrayList<String>();
            if (permissionList.size() > 0) {
                list.add("*设备号");
                for (Permission permission : permissionList) {
                    list.add(permission.getName());
                }
            }
            // The util writes the workbook straight into the response, which is why the method
            // returns null afterwards.
            DownTemplateUtil.dynamicDownTemplateByContent(request, response, list, "终端参数设置表");
        } catch (Exception e) {
            logger.error("终端参数设置导入模板下载:{}", e.getMessage(), e);
        }
        return null;
    }

    @RequestMapping(value = "/insertTerminalParamSet", produces = "text/html;charset=UTF-8")
    @ResponseBody
    public String setTerminalParamSet(String submitData) {
        String message = "";
        try {
            // The submitted string goes to the service without parsing here. Its reply is wrapped
            // by getJsonResult, and any exception replaces it with the generic error JSON.
            message = terminalParamService.insertParamSet(submitData);
            message = getJsonResult(message);
        } catch (Exception e) {
            logger.error("添加终端参数设置 TerminalParamController.insertTerminalParamSet" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    @RequestMapping(value = "/previewTerminalParamSet", produces = "text/html;charset=UTF-8")
    @ResponseBody
    public String previewTerminalParamSet(
            @RequestParam(value = "execelFile", required = false) MultipartFile execelFile,
            HttpServletRequest request) throws Exception {
        String message = "";
        PageModel pageModel = new PageModel();
        try {
            // With no file part, execelFile is null and this throws, so the handler answers with
            // the generic error JSON.
            InputStream is = execelFile.getInputStream();
            List<Permission> permissionList = permissionService
                    .queryPermissionListForParamSet(request.getParameter("roleId"));
            // The expected columns are the plain "设备号" title followed by the permission names, in
            // the order the service returns them, with no sorting applied.
            List<String> list = new ArrayList<String>();
            list.add("设备号");
            for (Permission permission : permissionList) {
                list.add(permission.getName());
            }
            // The workbook is parsed under the "paramSet" import definition against the expected
            // column list.
            pageModel = poiOfficeService.importFileExcelForParamSet("paramSet", is, list);
            // Only a flag of "success" goes on to verification against the request's orgId, and
            // verifyTerminal's reply is returned as is. Any other flag returns the import's own
            // message wrapped as JSON.
            if (pageModel.getFlag().equals("success")) {
                message = terminalParamService.verifyTerminal(pageModel, request.getParameter("orgId"));
            } else {
                message = getJsonResult(pageModel.getResultMsg());
            }
            // Stores the parsed row count on the request so that code reading the request later in
            // the same call can use it.
            request.setAttribute("importCount", pageModel.getRecordsTotal());
        } catch (Exception e) {
            logger.error("预览导入终端参数设置 TerminalParamController.previewTerminalParamSet" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    @RequestMapping("/querySendCommand")
    @ResponseBody
    public PageModel queryVehicleListForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            // paramSetData is a JSON array string held in the equality filters. Each element is
            // mapped onto a ParameterSetType, and no service or database is involved.
            JSONArray arr = JSONArray.fromObject(paramModel.getEqualMap().get("paramSetData"));
            List<ParameterSetType> list = (List<ParameterSetType>) JSONArray.toCollection(arr, ParameterSetType.class);
            result.setData(list);
            // The whole list forms one page, so three parsed entries give recordsTotal and
            // recordsFiltered both equal to 3.
            result.setRecordsTotal(list.size());
            result.setRecordsFiltered(list.size());
        } catch (Exception e) {
            logger.error("查询终端参数设置历史列表:{}", e.getMessage(), e);
        }
        return result;
    }

    @RequestMapping(value = "/exportParamSet", produces = "text/html;charset=UTF-8")
    @ResponseBody
    public String exportParamSet(HttpServletRequest request, HttpServletResponse response) {
        try {
            // Export filters are read from the plain request parameters, not from a JSON table
            // body.
            ParamModel paramModel = getExportPageParam(request);
            List<SendCommandHistory> list = terminalParamService.queryListForExport(paramModel);
            // The history records are serialised to a JSON array string. The Excel service lays it
            // out under the "paramSet" export definition and writes the file to the response.
            JSONArray jsonarray = JSONArray.fromObject(list);
            poiOfficeService.exportFileExcel("paramSet", jsonarray.toString(), "参数设置导出", response);
        } catch (Exception e) {
            logger.error("参数设置导出TerminalParamController.exportParamSet" + e.getMessage());
        }
        return null;
    }

    /**
     * 按照权限名称降序排序
     *
     * @param permissionList
     */
    private void sortPermissionList(List<Permission> permissionList) {
        // Compares names with String.compareTo in reversed argument order, so larger names come
        // first; a permission with a null name throws here.
        Comparator<Permission> comparator = new Comparator<Permission>() {
            @Override
            public int compare(Permission p1, Permission p2) {
                return p2.getName().compareTo(p1.getName());
            }
        };
        // Sorts the caller's list in place; the reordered list is what download then reads.
        Collections.sort(permissionList, comparator);
    }
}
