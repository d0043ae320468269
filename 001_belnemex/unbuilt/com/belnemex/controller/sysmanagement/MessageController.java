/*
 * Exposes a paged listing and a single-record detail view of messages (报文) through MessageService.
 * Both handlers catch exceptions and log them through an SLF4J logger. After a failure, the paged
 * query returns a freshly constructed PageModel and the detail lookup returns the request-bound
 * Message unchanged.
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
 * 报文管理controller
 */
@RequestMapping("/message")
@Controller
public class MessageController extends BaseController {
    private static Logger logger = LoggerFactory.getLogger(MessageController.class);
    @Autowired
    private MessageService messageService;

    /**
     * 查询报文列表(分页)
     *
     * @param aoDatas 分页参数
     * @return 报文信息列表
     */
    @RequestMapping(value = "/forPage")
    @ResponseBody
    public PageModel queryMessageForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // Returned untouched if getPageParam or the service throws; only the exception message is
        // logged.
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            result = messageService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询报文分页列表 MessageController.queryMessageForPage" + e.getMessage());
        }
        return result;
    }

    /**
     * 报文详情
     *
     * @param message 报文对象
     */
    @RequestMapping(value = "/messageDetail")
    @ResponseBody
    public Message queryMessageDetail(Message message) {
        try {
            // The incoming Message holds only request-bound fields. When the lookup throws, it is
            // sent back as received; otherwise the service's result replaces it.
            message = messageService.queryMessageDetail(message);
        } catch (Exception e) {
            logger.error("报文详情MessageController.queryMessageDetail" + e.getMessage());
        }
        return message;
    }
}
