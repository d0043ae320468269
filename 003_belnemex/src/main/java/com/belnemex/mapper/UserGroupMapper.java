package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.UserGroup;

import java.util.List;

/**
 * 用户组三级查询次
 */
public interface UserGroupMapper {

	/**
	 * Takes the same ParamModel type as queryCount, so one filter can serve a page and its total.
	 */
	List<UserGroup> queryListForPage(ParamModel paramM);

	int queryCount(ParamModel paramM);
	
	int insertUserGroupBatch(List<UserGroup> list);

	/**
	 * Takes a String array, so several groups can be removed in one call.
	 */
	int deleteGroupById(String[] deletedUserGroupId);
}
