package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.InstationMessage;

import java.util.List;

/**
 * Site messages. queryCount and queryUnreadCount take the same ParamModel as the paged list but
 * return separate totals.
 */
public interface InstationMessageMapper {

	/**
	 * 增加消息
	 * @param instationMessage
	 * @return
	 */
	int insertInstationMessage(InstationMessage instationMessage);

	/**
	 * 修改消息读取状态
	 * @param instationMessage
	 * @return
	 */
	int updateInstationMessage(InstationMessage instationMessage);
	/**
	 * 分页查询消息列表
	 * @param paramModel
	 * @return
	 */
    List<InstationMessage> queryListForPage(ParamModel paramModel);

    /**
     * 分页获取消息数量
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
    /**
     * 获取未读消息数量
     * @param paramModel
     * @return
     */
    int queryUnreadCount(ParamModel paramModel);
    
    /**
     * 根据消息ID获取消息
     * @param messageId
     * @return
     */
    InstationMessage queryInstationMessage(String messageId);
}
