/*
 * Passes the organization channel lookup straight to ChannelMapper, inside the class-level Spring
 * transaction.
 */
package com.belnemex.service.operation.impl;

import com.belnemex.domain.Channel;
import com.belnemex.mapper.ChannelMapper;
import com.belnemex.service.operation.ChannelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ChannelServiceImpl implements ChannelService {

	@Autowired
	private ChannelMapper channelMapper;
	
	
	@Override
	public List<Channel> getChannelListByOrgid(String orgId) {
		// No null or empty check is made here; orgId reaches the mapper unchanged.
		return channelMapper.getChannelListByOrgid(orgId);
	}

}
