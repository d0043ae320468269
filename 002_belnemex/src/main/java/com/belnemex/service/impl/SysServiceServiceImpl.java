/*
 * Returns the full platform service list from the mapper inside a transaction.
 */
package com.belnemex.service.impl;

import com.belnemex.domain.SysService;
import com.belnemex.mapper.SysServiceMapper;
import com.belnemex.service.SysServiceService;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/***
 * 平台服务系统
 */
@Service
@Transactional
public class SysServiceServiceImpl implements SysServiceService {

	private static Log logger = LogFactory.getLog(SysServiceServiceImpl.class);

	@Autowired
	private SysServiceMapper sysServiceMapper;

	@Override
	public List<SysService> querySysService() {

		// Starts as null and stays null when the query throws, because the exception is logged and
		// not rethrown. Callers must therefore handle a null list as well as an empty one.
		List<SysService> list = null;
		try {
			list = sysServiceMapper.querySysServiceList();
		} catch (Exception e) {
			logger.error(e.fillInStackTrace());
		}
    return list;
	}

}
