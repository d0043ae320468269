package com.belnemex.mapper;

import com.belnemex.domain.PlatformType;

import java.util.List;

/**
 * @Description：PlatformTypeMapper 平台类型mapper接口
 */
public interface PlatformTypeMapper {
	/**
     * 功能介绍：查询全部平台类型列表
     * @return
     */
	List<PlatformType> queryPlatformTypeList();

	/**
	 * 功能介绍：查询平台类型
	 * @param platformTypeId
	 * @return
	 */
	PlatformType queryPlatformType(String platformTypeId);

	/**
	 * 功能介绍：查询用户平台列表
	 * @param userId
	 * @return
	 */
	List<PlatformType> queryUserPlatformByUserId(String userId);
}
