/*
 * Declares message lookups: a page of messages built from query parameters, and the full detail of
 * one Message.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Message;

/**
 * 消息查询
 */
public interface MessageService {

    PageModel queryListForPage(ParamModel paramModel);

    Message queryMessageDetail(Message message);
}
