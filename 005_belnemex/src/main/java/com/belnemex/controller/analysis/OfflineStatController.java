/*
 * Exposes HTTP endpoints under /offlineStat that read and update an offline-alert day setting,
 * page through offline records, and export offline statistics as Excel files. Each handler builds
 * a ParamModel from the JSON body or from query parameters, using Spring binding or BaseController
 * helpers. It passes that model to OfflineStatService and returns the service's PageModel as JSON.
 * The two record queries pass their result through defultValueForPage so the JSON always carries a
 * data field. The two exports instead serialize the service rows to a JSON string and hand it,
 * with the servlet response, to PoiOfficeService.
 */
package com.belnemex.controller.analysis;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.web.BaseController;
import com.belnemex.service.analysis.OfflineStatService;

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
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/offlineStat")
@Controller
public class OfflineStatController extends BaseController{
	private Logger log = LoggerFactory.getLogger(OfflineStatController.class);
	@Autowired
	private OfflineStatService offlineStatService;
	@Autowired
	private PoiOfficeService poiOfficeService;
	
	/**
	 * 修改告警天数配置
	 * @param paramModel
	 * @return
	 */
	@RequestMapping("/updateOfflineStatDateNum")
	@ResponseBody
	@ArchivesLog(operationType="update",operationModule="OfflineStat")
	@UserVisitLog(userOperation="离线统计-修改")
	public PageModel updateOfflineStatDateNum(@RequestBody(required = false)ParamModel paramModel){
		// Stays null unless dateNum and orgRootId are both in the equal map and the service call
		// succeeds; a model with a null equal map throws inside the try, so it is logged and the
		// caller also gets null.
		PageModel result = null;
		try {
			if(paramModel!=null&&paramModel.getEqualMap().get("dateNum")!=null&&paramModel.getEqualMap().get("orgRootId")!=null){
				result = offlineStatService.updateOfflineStatSet(paramModel);
			}
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * 查询离线数据统计配置数据
	 * @param paramModel
	 * @return
	 */
	@RequestMapping("/selectOfflineStatUserSet")
	@ResponseBody
	public PageModel selectOfflineStatUserSet(@RequestBody ParamModel paramModel){
		PageModel result = new PageModel();
		// Only a missing model or a missing equal map marks the result "fail"; a map without
		// orgRootId returns the empty PageModel with no message.
		if(paramModel!=null&&paramModel.getEqualMap()!=null){
			if(paramModel.getEqualMap().get("orgRootId")!=null){
				result = offlineStatService.selectOfflineStataSet(paramModel);
			}
		}else{
			result.setResultMsg("fail");
		}
		return result;
	}
	
	/**
	 * 获取相应终端号下的离线记录
	 * @param aoDatas
	 * @return
	 */
	@RequestMapping("/getRealtimeOfflineRecord")
	@ResponseBody
	public PageModel getRealtimeOfflineRecord(@RequestBody(required = false)List<Map<String,Object>> aoDatas){
		PageModel result = new PageModel();
		try {
		// getPageParam builds the paging model from the posted list of maps; when it returns null
		// the service is skipped and "参数为空!" is reported instead.
		ParamModel paramModel = getPageParam(aoDatas);
		if(paramModel!=null){
			result = offlineStatService.getRealtimeOfflineRecord(paramModel);
		}else{
			result.setResultMsg("参数为空!");
		}
		} catch (Exception e) {
			log.error(e.getMessage());
			// The exception text reaches the client in resultMsg, and result keeps whatever
			// PageModel it held before the throw.
			result.setResultMsg(e.getMessage());
		}
		// Runs on every path, including errors, so a missing data field is serialized as 0 rather
		// than null.
		defultValueForPage(result);
		return result;
	}
	
	/**
	 * 获取相应终端号下的离线记录
	 * @param aoDatas
	 * @return
	 */
	@RequestMapping("/getOfflineRecord")
	@ResponseBody
	public PageModel getOfflineRecord(@RequestBody(required = false)List<Map<String,Object>> aoDatas){
		PageModel result = new PageModel();
		try {
		ParamModel paramModel = getPageParam(aoDatas);
		if(paramModel!=null){
			result = offlineStatService.getOfflineRecord(paramModel);
		}else{
			result.setResultMsg("参数为空!");
		}
		} catch (Exception e) {
			log.error(e.getMessage());
			result.setResultMsg(e.getMessage());
		}
		defultValueForPage(result);
		return result;
	}
	
	/**
	 * 离线统计-历史导出
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/exportOfflineStatHis")
	@ResponseBody
	public PageModel exportOfflineStatHis(HttpServletRequest request,HttpServletResponse response){
		PageModel pageModel = null;
		try {
			ParamModel paramModel = getExportPageParam(request);
			// A missing or non-numeric equal.iDisplayLength throws NumberFormatException, which
			// the catch logs; a value such as "050" parses to 50 and is stored back as "50".
			int count =Integer.valueOf(request.getParameter("equal.iDisplayLength"));
//			用来设置iDisplayLength的总值
			paramModel.getEqualMap().put("iDisplayLength", String.valueOf(count));
			// The history export passes "1" to the service and the real-time export below passes
			// "0"; apart from that, the template name and the sheet title, the two handlers follow
			// the same steps.
			pageModel = offlineStatService.getOfflineForExport(paramModel,"1");
			if(pageModel.getData()!=null){
				JSONArray jsonarray = JSONArray.fromObject(pageModel.getData());
				poiOfficeService.exportFileExcel("offlineStatHis", jsonarray.toString(), "离线统计-历史导出", response);
			}else{
				pageModel.setResultMsg("fail");
			}
		} catch (Exception e) {
			log.error("离线统计-历史导出  "+e.getMessage());
			if(pageModel!=null){
				pageModel.setResultMsg(e.getMessage());
			}
		}
		// Always returns null; the spreadsheet goes to exportFileExcel together with the servlet
		// response, so any resultMsg set above never reaches the client.
		return null;
		
	}
	
	/**
	 * 离线统计-导出
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/exportOfflineStat")
	@ResponseBody
	public PageModel exportOfflineStat(HttpServletRequest request,HttpServletResponse response){
		PageModel pageModel = null;
		try {
			ParamModel paramModel = getExportPageParam(request);
			int count =Integer.valueOf(request.getParameter("equal.iDisplayLength"));
//			用来设置iDisplayLength的总值
			paramModel.getEqualMap().put("iDisplayLength", String.valueOf(count));
			pageModel = offlineStatService.getOfflineForExport(paramModel,"0");
			if(pageModel.getData()!=null){
				JSONArray jsonarray = JSONArray.fromObject(pageModel.getData());
				pageModel = poiOfficeService.exportFileExcel("offlineStat", jsonarray.toString(), "离线统计-实时导出", response);
			}else{
				pageModel.setResultMsg("fail");
			}
		} catch (Exception e) {
			log.error("离线统计-实时导出  "+e.getMessage());
			if(pageModel!=null){
				pageModel.setResultMsg(e.getMessage());
			}
		}
		return null;
		
	}
	
	private void defultValueForPage(PageModel result){
		if(result.getData() == null){
			result.setData(0);
		}
		if(result.getRecordsFiltered() == 0){
			result.setRecordsFiltered(0);
		}
	}
	
}
