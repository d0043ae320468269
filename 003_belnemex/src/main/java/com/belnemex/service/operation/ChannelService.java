/*
 * Declares one lookup that returns the Channel list for an organization id.
 */
package com.belnemex.service.operation;

import com.belnemex.domain.Channel;

import java.util.List;

public interface ChannelService {

	List<Channel> getChannelListByOrgid(String orgId);

}
