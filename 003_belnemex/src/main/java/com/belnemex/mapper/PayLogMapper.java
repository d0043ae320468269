package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.PayLog;

import java.util.List;

/**
 * Recharge details; queryCount must share its filters with queryListForPage.
 */
public interface PayLogMapper {

	/**
	 * 分页查询充值详情
	 * @param paramModel
	 * @return
	 */
    List<PayLog> queryListForPage(ParamModel paramModel);

    /**
     * 分页条件查询总数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
    /**
     * Deletes one recharge record by primary key and returns the affected row count.
     */
    int deleteByPrimaryKey(String id);

    /**
     * Inserts a recharge record and returns the affected row count.
     */
    int insert(PayLog record);

    /**
     * 根据主键查询充值详情
     * @param id
     * @return
     */
    PayLog selectByPrimaryKey(String id);

    /**
     * 根据主键修改充值详情
     * @param record
     * @return
     */
    int updateByPrimaryKey(PayLog record);
}
