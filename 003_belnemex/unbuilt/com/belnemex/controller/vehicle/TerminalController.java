/*
 * Handles terminal management: paged listing, the SIM cards the service reports as unbound, add,
 * edit, delete, detail lookup, Excel export with readable status text, template download and Excel
 * import. Requests are bound into Terminal or Sim objects and forwarded to TerminalService or
 * SimService. The write handlers wrap the service's result message with getJsonResult and fall
 * back to the generic error JSON on any exception. Add, edit, delete and import are annotated for
 * ArchivesLog and UserVisitLog under the terminalManage module. The read handlers log failures and
 * return an empty or default value instead of an error.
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

@RequestMapping("/terminal")
@Controller
public class TerminalController extends BaseController {
	@Autowired
	private TerminalService terminalService;
	@Autowired
	private SimService simService;
	@Autowired
	private PoiOfficeService poiOfficeService;

	private static Log logger = LogFactory.getLog(Terminal.class);

	@RequestMapping("/forPage")
	@ResponseBody
	public PageModel queryTerminalForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// The empty page is returned if building the paging parameters or the query throws.
		PageModel result = new PageModel();
		// terminal卡的列表信息
		try {
			ParamModel paramModel = this.getPageParam(aoDatas);
			result = terminalService.queryListForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询终端卡分页列表 TerminalController.queryTerminalForPage" + e.getMessage());
		}
		return result;
	}

	@RequestMapping("/queryUnboundSim")
	@ResponseBody
	public List<Sim> queryUnboundSim(Sim sim) {
		List<Sim> simList = new ArrayList<Sim>();
		try {
			// The bound Sim serves as the filter; an empty list is returned if the service throws.
			simList = simService.queryUnboundSim(sim);
		} catch (Exception e) {
			logger.error("查询未绑定的sim卡 TerminalController.queryUnboundSim" + e.getMessage());
		}

		return simList;
	}

	@RequestMapping(value = "/insert", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "add", operationModule = "terminalManage")
	@UserVisitLog(userOperation = "终端管理-添加")
	@ResponseBody
	public String insertTerminal(Terminal terminal, HttpServletRequest request) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// The service's PageModel carries the outcome text in resultMsg, which is wrapped as
			// JSON for the client.
			result = terminalService.insertTerminal(terminal);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("添加终端 TerminalController.insertTerminal" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	@RequestMapping("/queryTerminal")
	@ResponseBody
	public Terminal queryTerminal(HttpServletRequest request, Terminal terminal) {
		try {
			// On failure the bound input Terminal is returned unchanged.
			terminal = terminalService.queryTerminal(terminal);
		} catch (Exception e) {
			logger.error("查询终端详情信息 TerminalController.queryTerminal" + e.getMessage());
		}

		return terminal;
	}

	@RequestMapping(value = "/update", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "edit", operationModule = "terminalManage")
	@UserVisitLog(userOperation = "终端管理-修改")
	@ResponseBody
	public String editTerminal(Terminal terminal, HttpServletRequest request) {
		// 终端卡的修改信息
		PageModel result = new PageModel();
		String message = "";
		try {
			// As with insert, the update outcome text is wrapped as JSON, or the error JSON is
			// returned on failure.
			result = terminalService.updateTerminal(terminal);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("修改终端 TerminalController.editTerminal" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	@RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "delete", operationModule = "terminalManage")
	@UserVisitLog(userOperation = "终端管理-删除")
	@ResponseBody
	public String deleteTerminal(Terminal terminal, HttpServletRequest request) {
		PageModel result = new PageModel();
		String message = "";
		try {
			// The delete outcome text becomes the JSON response, and any exception gives the error
			// JSON.
			result = terminalService.deleteTerminal(terminal);
			message = getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("删除sim卡SimController.deleteSim" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

	@RequestMapping("/exportTerminal")
	@ResponseBody
	public String exportTerminal(HttpServletRequest request, HttpServletResponse response) {
		try {
			// Export filters come from the plain request parameters through getExportPageParam.
			ParamModel paramModel = this.getExportPageParam(request);
			List<Terminal> terminalList = terminalService.queryTerminalFroExprot(paramModel);
			// Rewrites status codes in place before serialising: "0" becomes "未绑定" and "1" becomes
			// "绑定", while other values pass through unchanged. The second check runs after the
			// first has replaced "0", so a converted value is never matched again. A null status
			// throws and aborts the whole export.
			for (int i = 0; i < terminalList.size(); i++) {
				Terminal terminal = terminalList.get(i);
				if (terminal.getStatus().equals("0")) {
					terminal.setStatus("未绑定");
				}
				if (terminal.getStatus().equals("1")) {
					terminal.setStatus("绑定");
				}
			}
			// The list is serialised to a JSON array string for the "terminal" export definition.
			// The Excel service writes the file to the response, which is why the method returns
			// null.
			JSONArray jsonarray = JSONArray.fromObject(terminalList);
			poiOfficeService.exportFileExcel("terminal", jsonarray.toString(), "终端导出", response);
		} catch (Exception e) {
			logger.error("终端导出 TerminalController.exportTerminal" + e.getMessage());
		}
		return null;
	}

	@RequestMapping("/downTemplate")
	@ResponseBody
	public ResponseEntity<byte[]> downTemplate(HttpServletRequest request) {
		ResponseEntity<byte[]> re = null;
		try {
			// The util builds the download from the request; null is returned if it throws.
			re = DownTemplateUtil.downTemplate(request);
		} catch (Exception e) {
			logger.error("终端模板下载 TerminalController.downTemplate" + e.getMessage());
		}
		return re;
	}

	@RequestMapping(value = "/importTerminal", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "import", operationModule = "terminalManage")
	@UserVisitLog(userOperation = "终端管理-导入")
	@ResponseBody
	public String importTerminal(Terminal terminalParam, HttpServletRequest request,
			@RequestParam(value = "execelFile", required = false) MultipartFile execelFile) throws Exception {
		String message = "";
		try {
			// A missing file part leaves execelFile null, so this throws and the handler answers
			// with the error JSON.
			InputStream is = execelFile.getInputStream();
			// 从工作簿中读取数据，向数据库中插入数据
			PageModel pageModel = poiOfficeService.importFileExcel("terminal", is);
			// The rows parsed under the "terminal" import definition go to the service with the
			// bound terminalParam. Its reply is wrapped as JSON, and the parsed row count is then
			// stored on the request as importCount.
			message = terminalService.importTerminal(terminalParam, pageModel);
			message = getJsonResult(message);
			// 在request中记录导入条数
			request.setAttribute("importCount", pageModel.getRecordsTotal());
		} catch (Exception e) {
			logger.error("终端导入 TerminalController.importTerminal" + e.getMessage());
			message = errJsonResult();
		}
		return message;
	}

}
