package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.LogInfo;

import java.util.List;

/**
 * Operation log records; queryCount must filter the same way as queryListForPage so page totals
 * agree.
 */
public interface LogInfoMapper {

	/**
	 * 增加日志记录
	 * @param logInfo
	 * @return int
	 */
	int insertLogInfo(LogInfo logInfo);
	
	/**
	 * 分页查询日志记录
	 * @param paramModel
	 * @return
	 */
    List<LogInfo> queryListForPage(ParamModel paramModel);

    /**
     * 分页条件查询总数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
}
