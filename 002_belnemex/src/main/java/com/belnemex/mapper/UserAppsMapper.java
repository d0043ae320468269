package com.belnemex.mapper;

import com.belnemex.common.ParamModel;
import com.belnemex.domain.UserApps;

import java.util.List;

/**
 * @Description：车联网厂商 mapper接口
 */
public interface UserAppsMapper {
    /**
     * 功能介绍： 查询车厂列表
     * @param params
     * @return List<UserApps>
     */
    List<UserApps> queryList(ParamModel params)throws Exception;
    /**
     * 注册车厂
     */
	int insert(UserApps ua)throws Exception;

	/**
	 * 修改车厂信息
	 * @param params
	 * @return
	 */
	int update(UserApps params)throws Exception;
	
	/**
     * 功能介绍：查询用户应用分页Count信息
     * @param params
     * @return Integer
     */
	Integer queryListCount(ParamModel params)throws Exception;
}
