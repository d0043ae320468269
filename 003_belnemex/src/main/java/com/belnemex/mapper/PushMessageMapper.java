package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.PushMessage;

import java.util.List;

/**
 * Read-only access to push messages: a paged list and its matching count.
 */
public interface PushMessageMapper {
  
    /**
     * 查询推送消息
     * @param paramModel
     * @return 
     */
    List<PushMessage> queryListForPage(ParamModel paramModel);
    
    /**
     * 分页条件查询总数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
}
