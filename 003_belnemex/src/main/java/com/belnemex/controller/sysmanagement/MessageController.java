/*
 * Serves the message screen under /message: a paged message list built from the posted list of
 * maps through getPageParam and run by MessageService, and a single-message detail lookup. Both
 * methods catch and log exceptions without reporting them to the caller.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.Message;
import com.belnemex.service.sysmanagement.MessageService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 最新信息分页查询
 * 
 */
@RequestMapping("/message")
@Controller
public class MessageController extends BaseController {
	
	/**
	 * Runs both the paged query and the detail lookup.
	 */
	@Autowired
	private MessageService messageService;
	
	 /* The log. */
	private static Logger logger = LoggerFactory.getLogger(MessageController.class);
	/**
	 * 
	 * 最新信息分页查询 
	 * 
	 * <pre>
	 *1.最新信息分页查询
	 * </pre>
	 * @param aoDatas
	 * @return  PageModel
	 */
	@RequestMapping("/forPage")
	@ResponseBody
	public PageModel queryMessageForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		// Returned unchanged on failure, so an error gives an empty page with no message.
		PageModel result = new PageModel();
		try {
			// The optional list-of-maps body is turned into paging and filter values.
			ParamModel paramModel = getPageParam(aoDatas);
			result = messageService.queryListForPage(paramModel);
		} catch (Exception e) {
			// Only the exception text is logged; the response carries no error indication.
			logger.error("查询报文分页列表 MessageController.queryMessageForPage" + e.getMessage());
		}
		return result;
	}
	/**
	 * 
	 * 查询报文详情
	 * 
	 * <pre>
	 *1.查询报文详情
	 * </pre>
	 * @param message
	 * @return  Message
	 */
	@RequestMapping("/messageDetail")
	@ResponseBody
	public Message queryMessageDetail(Message message) {
		// The Message parameter has no @RequestBody, so Spring fills it from request parameters,
		// and the service uses it as the lookup key.
		try {
			message=messageService.queryMessageDetail(message);
		} catch (Exception e) {
			logger.error("报文详情MessageController.queryMessageDetail" + e.getMessage());
		}
		// If the lookup throws, the request-bound Message is returned as it came in; otherwise the
		// service's result is returned.
		return message;
	}
}
