/*
 * Lists and creates a user's applications through the mapper, reporting outcomes in a PageModel
 * message rather than by throwing. Listing runs a count query before the page query. Creation
 * fills in identifiers, timestamps and audit fields before the insert.
 */
package com.belnemex.service.impl;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.common.UUIDGenerator;
import com.belnemex.domain.UserApps;
import com.belnemex.mapper.UserAppsMapper;
import com.belnemex.service.UserAppsService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户应用
 *
 */
@Service
@Transactional
public class UserAppsServiceImpl implements UserAppsService{

	private Logger log = LoggerFactory.getLogger(UserAppsServiceImpl.class);
	
	@Autowired
	private UserAppsMapper userAppsMapper;
	
	/**分页查询列表
	 * @param param 参数
	 * @return PageModel 
	 * 
	 */
	@Override
	public PageModel queryList(ParamModel param) {
		PageModel result = new PageModel();

		// userId must be present in the equal map; otherwise a message is returned with no count.
		if (param == null || param.getEqualMap() == null || param.getEqualMap().get("userId") == null) {
			result.setMsg("参数为空!");
			return result;
		}

		try {

			int count = userAppsMapper.queryListCount(param);
			// The page query runs only when the count is positive. If it then returns no rows,
			// count and data stay unset.
			if (count > 0) {
				List<UserApps> list = userAppsMapper.queryList(param);
				if (list!=null && list.size()>0) {
					result.setData(list);
					result.setCount(count);
				}
			} else {
				result.setCount(0);
			}

		} catch (Exception e) {
			log.error("查询用户应用出错:[{}]", e.getMessage());
			result.setMsg(e.getMessage());
		}

		return result;
	}

	/**用户新增应用
	 * @param ua UserApps
	 * @return PageModel success :成功
	 *                   fail :失败
	 * 
	 */
	@Override
	public PageModel insert(UserApps ua) {
		PageModel result = new PageModel();

		if (ua==null || ua.getUserId() == null) {
			result.setMsg("参数为空!");
			return result;
		}

		try {
			
			// The record id and appid are two separate UUIDs, and both overwrite any values the
			// caller passed.
			ua.setId(UUIDGenerator.getUUID());
			ua.setCreateTime(new Date());
			ua.setUpdateTime(ua.getCreateTime());
			ua.setAppid(UUIDGenerator.getUUID());
			// The creator defaults to the owning user and the updater mirrors the creator, so a
			// new row starts with both equal.
			if (ua.getCreateBy() == null) {
				ua.setCreateBy(ua.getUserId());
			}
			ua.setUpdateBy(ua.getCreateBy());
			ua.setEnableFlag(1);

			int flag = userAppsMapper.insert(ua);
			// Any positive affected-row count is reported as success.
			if (flag>0) {
				result.setMsg("success");
			} else {
				result.setMsg("fail");
			}
			
		} catch (Exception e) {
			log.error("新增用户应用出错:[{}]", e.getMessage());
			result.setMsg(e.getMessage());
		}

		return result;
	}
	
	
	
}
