package com.belnemex.mapper;

import com.belnemex.domain.LogType;

/**
 * Adds one log type and returns the affected row count.
 */
public interface LogTypeMapper {
	

	/**
	 * 新增类型
	 * @param logType
	 * @return
	 */
    int insertLogType(LogType logType);
    
}
