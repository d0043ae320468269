package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.InsuranceLog;

import java.util.List;

/**
 * Insurance operation log. insertSelective is meant to write only non-null fields, while insert
 * writes the whole record.
 */
public interface InsuranceLogMapper {

	/**
	 * 分页查询保险操作日志
	 * @param paramModel
	 * @return
	 */
    List<InsuranceLog> queryListForPage(ParamModel paramModel);

    /**
     * 根据分页条件获取保险操作日志数量
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
    /**
     * 新增保险操作日志
     * @param record
     * @return
     */
    int insert(InsuranceLog record);

    /**
     * 新增非空保险操作日志
     * @param record
     * @return
     */
    int insertSelective(InsuranceLog record);
}
