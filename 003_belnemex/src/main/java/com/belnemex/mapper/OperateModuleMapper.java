/*
 * Declares one lookup that returns OperateModule records matching a given OperateModule.
 */
package com.belnemex.mapper;

import com.belnemex.domain.OperateModule;

import java.util.List;

public interface OperateModuleMapper {
	
	/**
	 * 查询操作模块列表
	 * @param operateModule
	 * @return
	 */
	List<OperateModule> queryList(OperateModule operateModule);

}
