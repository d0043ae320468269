/*
 * Serves the paged push-message history. The optional JSON list of paging parameters becomes a
 * ParamModel through the inherited getPageParam and goes to PushMessageService. The PageModel that
 * service returns becomes the response body.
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
 * 信息推送控制器
 */
@RequestMapping("/pushMessage")
@Controller
public class PushMessageController extends BaseController {
    /**
     * The log category is the PushMessage domain class, not this controller.
     */
    private static Log logger = LogFactory.getLog(PushMessage.class);
    @Autowired
    private PushMessageService pushMessageService;

    /**
     * 查询消息推送历史列表(分页)
     *
     * @param aoDatas 分页参数
     * @return 消息推送历史列表
     */
    @RequestMapping(value = "/forPage")
    @ResponseBody
    public PageModel queryPushMessageForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // Built up front so that if parameter parsing or the query throws, the caller still gets a
        // freshly constructed PageModel instead of an error. Only the exception message is logged.
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            result = pushMessageService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询消息推送历史分页列表 PushMessageController.queryPushMessageForPage" + e.getMessage());
        }
        return result;
    }
}
