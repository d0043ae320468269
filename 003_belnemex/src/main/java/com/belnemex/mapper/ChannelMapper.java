package com.belnemex.mapper;

import com.belnemex.domain.Channel;

import java.util.List;

/**
 * Returns travel-channel apps for all users under the given organization ID.
 */
public interface ChannelMapper {

	/**
	 * 根据组织机构ID查询该组织机构下所有用户提供的出行管道APP
	 * @param orgid 组织机构ID
	 * @return
	 */
	List<Channel> getChannelListByOrgid(String orgid);
	
}
