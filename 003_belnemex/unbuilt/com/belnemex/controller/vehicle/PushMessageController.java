/*
 * Returns the paged history of pushed messages under /pushMessage/forPage. The single handler
 * builds a ParamModel from the optional posted body with getPageParam, asks PushMessageService for
 * the page, and returns it as JSON. If anything in the try block throws, it falls back to a
 * freshly constructed PageModel.
 */
package com.belnemex.controller.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.PushMessage;
import com.belnemex.service.vehicle.PushMessageService;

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
 * 显示消息推送历史相关操作  
 * 功能：消息推送历史模块接口
 */ 
@RequestMapping("/pushMessage")
@Controller
public class PushMessageController extends BaseController {

	/** messageService:消息推送业务接口 */
	@Autowired
	private PushMessageService messageService;

	/** logger:日志记录器 */
	private static Log logger = LogFactory.getLog(PushMessage.class);

	/**
	 * 
	 * 查询消息推送历史列表分页 <br>
	 *      queryPushMessageForPage <br>
	 * 功能：<br>
	 *      1、查询消息推送历史列表分页 <br>
	 * 参数：<br>
	 * @param aoDatas 查询包括页码，每页条数，要排序的字段、查询参数，比如：推送时间筛选 <br>
     *     [{"dataValue":{"pageSize":10,"handleState":1,"pageTurn":1,"condition":1,"fileName":"test"}}]
	 * 
	 * 返回：<br>
	 * @return PageModel 分页实体
	 */
	@RequestMapping("/forPage")
	@ResponseBody
	public PageModel queryPushMessageForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel pageModel = new PageModel();
		try {
			// 构造分页对象
			ParamModel paramModel = getPageParam(aoDatas);
			// Filters such as condition and fileName from the example travel inside the
			// ParamModel; how they are applied is left to queryListForPage.
			pageModel = messageService.queryListForPage(paramModel);
		} catch (Exception e) {
			// The exception stops here. After its message is logged, the method returns the
			// default PageModel set before the try.
			logger.error("查询消息推送历史分页列表 PushMessageController.queryPushMessageForPage"+e.getMessage());
		}
		return pageModel;
	}
}
