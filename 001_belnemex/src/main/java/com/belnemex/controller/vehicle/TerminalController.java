/*
 * Serves terminal management: paged listing, create, update, delete and detail lookup of Terminal
 * records, plus a list of SIM cards not yet bound to a terminal. Handlers pass request-bound
 * objects to TerminalService, or to SimService for the unbound SIM list. For write operations,
 * getJsonResult wraps the service's resultMsg, and errJsonResult replaces it on exceptions. Every
 * handler catches and logs its own exceptions, so failures show up as fallback return values
 * rather than HTTP errors. Export turns status codes into display text, then hands a JSON
 * rendering of the list, together with the servlet response, to PoiOfficeService.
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
import com.belnemex.domain.Terminal;
import com.belnemex.service.vehicle.SimService;
import com.belnemex.service.vehicle.TerminalService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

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
 * 终端控制器
 */
@RequestMapping("/terminal")
@Controller
public class TerminalController extends BaseController {
    /**
     * The log category is the Terminal domain class.
     */
    private static Log logger = LogFactory.getLog(Terminal.class);
    @Autowired
    private TerminalService terminalService;
    @Autowired
    private SimService simService;
    @Autowired
    private PoiOfficeService poiOfficeService;

    /**
     * 查询终端列表(分页)
     *
     * @param aoDatas 分页参数
     * @return 终端列表
     */
    @RequestMapping(value = "/forPage")
    @ResponseBody
    public PageModel queryTerminalForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // Returned untouched if building the parameters or running the query fails.
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            result = terminalService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询终端卡分页列表 TerminalController.queryTerminalForPage" + e.getMessage());
        }
        return result;
    }

    /**
     * 查询未绑定的sim卡
     */
    @RequestMapping(value = "/queryUnboundSim")
    @ResponseBody
    public List<Sim> queryUnboundSim(Sim sim) {
        // Returns an empty list on failure. The Sim argument carries whatever filter fields the
        // request bound.
        List<Sim> simList = new ArrayList<>();
        try {
            simList = simService.queryUnboundSim(sim);
        } catch (Exception e) {
            logger.error("查询未绑定的sim卡 TerminalController.queryUnboundSim" + e.getMessage());
        }
        return simList;
    }

    /**
     * 添加终端
     *
     * @param terminal 终端信息
     * @return 添加结果
     */
    @RequestMapping(value = "/insert", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "add", operationModule = "terminalManage")
    @UserVisitLog(userOperation = "终端管理-添加")
    @ResponseBody
    public String insertTerminal(Terminal terminal, HttpServletRequest request) {
        // The reply is the service's resultMsg wrapped by getJsonResult, or errJsonResult if the
        // service or the wrapping throws. The request parameter is not read.
        PageModel result = new PageModel();
        String message = "";
        try {
            result = terminalService.insertTerminal(terminal);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("添加终端 TerminalController.insertTerminal" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 修改时查询终端的详细信息
     *
     * @param request  请求
     * @param terminal 终端对象
     * @return 终端对象
     */
    @RequestMapping("/queryTerminal")
    @ResponseBody
    public Terminal queryTerminal(HttpServletRequest request, Terminal terminal) {
        // On failure, the bound Terminal, carrying only request-supplied fields, is returned
        // unchanged.
        try {
            terminal = terminalService.queryTerminal(terminal);
        } catch (Exception e) {
            logger.error("查询终端详情信息 TerminalController.queryTerminal" + e.getMessage());
        }
        return terminal;
    }

    /**
     * 修改终端
     *
     * @param terminal 终端对象
     * @param request  请求
     */
    @RequestMapping(value = "/update", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "edit", operationModule = "terminalManage")
    @UserVisitLog(userOperation = "终端管理-修改")
    @ResponseBody
    public String editTerminal(Terminal terminal, HttpServletRequest request) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // Same reply pattern as insertTerminal.
            result = terminalService.updateTerminal(terminal);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("修改终端 TerminalController.editTerminal" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 删除终端
     *
     * @param terminal 终端对象
     * @return 删除结果
     */
    @RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "delete", operationModule = "terminalManage")
    @UserVisitLog(userOperation = "终端管理-删除")
    @ResponseBody
    public String deleteTerminal(Terminal terminal, HttpServletRequest request) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // The delete result follows the same resultMsg and errJsonResult pattern; the request
            // argument is not read in the body.
            result = terminalService.deleteTerminal(terminal);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("删除sim卡SimController.deleteSim" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 导出终端信息
     *
     * @param request  请求
     * @param response 回应
     */
    @RequestMapping("/exportTerminal")
    @ResponseBody
    public String exportTerminal(HttpServletRequest request, HttpServletResponse response) {
        try {
            // The export filter is built from the HttpServletRequest by getExportPageParam, not
            // from a JSON body as in the paged query.
            ParamModel paramModel = getExportPageParam(request);
            List<Terminal> terminalList = terminalService.queryTerminalFroExprot(paramModel);
            for (int i = 0; i < terminalList.size(); i++) {
                Terminal terminal = terminalList.get(i);
                // Status codes become display text in place: "0" becomes 未绑定, "1" becomes 绑定, and
                // any other value is left as is. The second check runs after the first, but a
                // translated "0" no longer equals "1", so nothing is converted twice. A null
                // status throws, which sends the whole export into the catch.
                if (terminal.getStatus().equals("0")) {
                    terminal.setStatus("未绑定");
                }
                if (terminal.getStatus().equals("1")) {
                    terminal.setStatus("绑定");
                }
            }
            // The list is serialized to a JSON string and exported with the "terminal" definition
            // under the title 终端导出; the servlet response is passed along as well.
            JSONArray jsonarray = JSONArray.fromObject(terminalList);
            poiOfficeService.exportFileExcel("terminal", jsonarray.toString(), "终端导出", response);
        } catch (Exception e) {
            logger.error("终端导出 TerminalController.exportTerminal" + e.getMessage());
        }
        // Returns null whether or not the export succeeded; a failure is only logged.
        return null;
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
        // Null if the template download throws.
        ResponseEntity<byte[]> re = null;
        try {
            re = DownTemplateUtil.downTemplate(request);
        } catch (Exception e) {
            logger.error("终端模板下载 TerminalController.downTemplate" + e.getMessage());
        }
        return re;
    }

    /**
     * 导入终端
     *
     * @param terminalParam 终端信息
     * @param request       请求
     * @param execelFile    Excel文件
     * @return 导入结果
     */
    @RequestMapping(value = "/importTerminal", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "import", operationModule = "terminalManage")
    @UserVisitLog(userOperation = "终端管理-导入")
    @ResponseBody
    public String importTerminal(Terminal terminalParam, HttpServletRequest request, @RequestParam(value = "execelFile", required = false) MultipartFile execelFile) throws Exception {
        String message = "";
        try {
            // execelFile is optional, so a request without it throws here and ends with the
            // errJsonResult reply.
            InputStream is = execelFile.getInputStream();
            // Parsed with the "terminal" import definition. TerminalService then applies the rows
            // together with terminalParam and returns the message that becomes the JSON reply.
            PageModel pageModel = poiOfficeService.importFileExcel("terminal", is);
            message = terminalService.importTerminal(terminalParam, pageModel);
            message = getJsonResult(message);
            // Set only on success, from the record total of the parsed PageModel.
            request.setAttribute("importCount", pageModel.getRecordsTotal());
        } catch (Exception e) {
            logger.error("终端导入 TerminalController.importTerminal" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }
}
