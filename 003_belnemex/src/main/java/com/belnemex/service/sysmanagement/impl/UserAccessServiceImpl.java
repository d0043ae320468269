/*
 * Records user access entries by handing each UserAccess to UserAccessMapper and returning its
 * affected row count.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.domain.UserAccess;
import com.belnemex.mapper.UserAccessMapper;
import com.belnemex.service.sysmanagement.UserAccessService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户访问表 service层接实现口
 */
@Service
@Transactional
public class UserAccessServiceImpl implements UserAccessService {
	@Autowired
	private UserAccessMapper userAccessMapper;

	@Override
	public int insertUserAccess(UserAccess userAccess) {
		// No checks happen here; the mapper receives the object as passed.
		return userAccessMapper.insertUserAccess(userAccess);
	}
	

}
