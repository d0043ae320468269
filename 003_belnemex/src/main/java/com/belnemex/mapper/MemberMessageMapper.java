package com.belnemex.mapper;

import com.belnemex.domain.MemberMessage;

import java.util.List;

/**
 * Member messages are inserted as a list and deleted by message ID, which removes every member's
 * copy of that message.
 */
public interface MemberMessageMapper {

	/**
	 * 增加消息
	 * @param list
	 * @return
	 */
    int insertMemberMessage(List<MemberMessage> list);

    /**
     * 删除消息
     * @param messageId
     * @return
     */
    int deleteMemberMessage(String messageId);
    
    /**
     * 查询根据通道id查询用户
     * @param channelId
     * @return 
     */
    List<MemberMessage> queryMemberListByChannel(String channelId);
    
}
