/*
 * Spring bean that loads a User by id through the injected UserMapper. It keeps no state of its
 * own, so results come straight from the mapper.
 */
package com.belnemex.common.utils;

import com.belnemex.domain.User;
import com.belnemex.mapper.UserMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 当前操作员信息
 */
@Component
public class OperatorInfoUtil {

	@Autowired
	private UserMapper userMapper;

	public User getInstrance(String userId) {
		return userMapper.queryUser(userId);
	}
}
