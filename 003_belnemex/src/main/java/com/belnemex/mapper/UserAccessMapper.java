/*
 * Declares an insert of one UserAccess record and a list query driven by a ParamModel.
 */
package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.UserAccess;

import java.util.List;

/**
 * 用户操作类
 */
public interface UserAccessMapper {

	int insertUserAccess(UserAccess userAccess);
	
	/**
	 * 获取列表
	 * @param paramModel
	 * @return
	 */
	List<UserAccess> selectLogByVid(ParamModel paramModel);

}
