/*
 * Answers the general-code request straight from Redis through RedisDaoSupport, with no database
 * read, so the answer is "{}" whenever Redis holds no generalCode key.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.redis.core.RedisDaoSupport;
import com.belnemex.service.sysmanagement.SysGeneralCodeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 通用代码：Redis 中的码表 JSON {类型:[{code,name}]}
 */
@Service
public class SysGeneralCodeServiceImpl implements SysGeneralCodeService {

	@Autowired
	protected RedisDaoSupport readJedisDao;

	@Override
	public String querySysGeneralCodeByCode() throws Exception {
		return readJedisDao.getGeneralCode();
	}
}
