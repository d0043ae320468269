package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.SendCommandHistory;

import java.util.List;

/**
 * Command send history. queryRecentSendCommandHistory returns only one record, the latest matching
 * the given fields.
 */
public interface SendCommandHistoryMapper {

	/**
	 * 插入下发记录
	 * @param sendCommandHistory
	 * @return
	 */
    int insertSendCommande(SendCommandHistory sendCommandHistory);

    /**
     * 分页查询下发记录
     * @param paramModel
     * @return
     */
    List<SendCommandHistory> queryListForPage(ParamModel paramModel);

    /**
     * 分页获取下发记录数量
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
    /**
     * 批量插入下发记录
     * @param list
     * @return
     */
    int insertSendCommandeBatch(List<SendCommandHistory> list);
    /**
     * 根据条件查询最近一次记录
     * @param sendCommandHistory
     * @return
     */
    SendCommandHistory queryRecentSendCommandHistory(SendCommandHistory sendCommandHistory);
    
    /**
     * 根据条件修改下发记录
     * @param sendCommandHistory
     * @return
     */
    int updateSendCommandHistory(SendCommandHistory sendCommandHistory);
    
    /**
     * 根据ID查询（用于导出）
     * @param paramModel
     * @return
     */
    List<SendCommandHistory> queryListForExport(ParamModel paramModel);
}
