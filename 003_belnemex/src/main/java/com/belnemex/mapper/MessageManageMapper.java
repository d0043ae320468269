package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.MessageManage;

import java.util.List;

/**
 * Managed messages: insert, update, paged list with matching count, and lookup by message ID.
 */
public interface MessageManageMapper {
	
	/**
	 * 新增消息
	 * @param messageManage
	 * @return
	 */
    int insertMessageManage(MessageManage messageManage);
    
    /**
     * 修改消息
     * @param messageManage
     * @return
     */
    int updateMessageManage(MessageManage messageManage);
    
    /**
     * 分页查询消息
     * @param paramModel
     * @return
     */
    List<MessageManage> queryListForPage(ParamModel paramModel);
    
    /**
     * 查询消息总数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
    /**
     * 根据ID查询消息
     * @param messageId
     * @return
     */
    MessageManage queryMessageManage(String messageId);

}
