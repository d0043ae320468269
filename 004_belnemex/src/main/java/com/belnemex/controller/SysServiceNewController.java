/*
 * Spring MVC controller under /sysServiceNew with two JSON endpoints. queryService fetches the API
 * list from the openplatform-service /api/apiList endpoint through BigDataRestUtil. It turns each
 * entry into a SysService whose platform type and display name come from the suffix of its
 * className, and returns the list as a JSON array string. queryConfigField wraps the field list
 * from ProtocolUtil in a PageModel. Both methods catch every exception, log it and still return a
 * response, so callers get an empty or partial result rather than an error.
 */
package com.belnemex.controller;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSON;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONUtil;

import com.belnemex.common.BigDataRestUtil;
import com.belnemex.common.PageModel;
import com.belnemex.common.ProtocolUtil;
import com.belnemex.domain.SysService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/sysServiceNew")
@Controller
public class SysServiceNewController extends BaseController {

	private static Logger log = LoggerFactory.getLogger(SysServiceNewController.class);

	@Autowired
	BigDataRestUtil bigDataRestUtil;

	@Autowired
	ProtocolUtil protocolUtil;

	/**
	 * 查询开放服务列表
	 *
	 * @return
	 */
	@RequestMapping(value = "/queryService", produces = { "text/json;charset=UTF-8" })
	@ResponseBody
	public String queryService() {
		List<SysService> list = new ArrayList<SysService>();
		try {
			Map<String, Object> reqParam = new HashMap<>();
			// The request carries no parameters, and the last argument is a label passed through
			// to BigDataRestUtil with the call.
			String s = bigDataRestUtil.restGet("openplatform-service", "/api/apiList", reqParam,
					"对外API列表-大数据2.0接口");

			if (StringUtils.isNotBlank(s)) {
				JSON json = JSONUtil.parse(s);
				// Only a status of "0" counts as success, and any other status leaves the list
				// empty. A missing status makes toString throw, and the catch turns that into an
				// empty array.
				if (json.getByPath("status").toString().equals("0")) {
					Object data = json.getByPath("data");
					List<Map> toList = JSONUtil.parseArray(data).toList(Map.class);
					for (Integer i = 0; i < toList.size(); i++) {
						Map<String, String> map = toList.get(i);
						SysService sysService = new SysService();
						// The id is only the entry's position in the response, so the third entry
						// gets "2". Ids change if the remote order changes.
						sysService.setId(i.toString());
						String className = map.get("className");
						// The suffix checks are independent ifs that assign types 1 to 5 in this
						// order. A className matching none of them leaves platformType and
						// serviceName unset, but the entry is still added.
						if (StrUtil.endWith(className,"NeController")) {
							sysService.setPlatformType("1");
							sysService.setServiceName(StrUtil.format("新能源-{}",map.get("description")));
						}
						if (StrUtil.endWith(className,"NrmvController")) {
							sysService.setPlatformType("2");
							sysService.setServiceName(StrUtil.format("非道路-{}",map.get("description")));
						}
						if (StrUtil.endWith(className,"CmController")) {
							sysService.setPlatformType("3");
							sysService.setServiceName(StrUtil.format("工程机械-{}",map.get("description")));
						}
						if (StrUtil.endWith(className,"ImageController")) {
							sysService.setPlatformType("4");
							sysService.setServiceName(StrUtil.format("图片查询-{}",map.get("description")));
						}
						if (StrUtil.endWith(className,"GuestController")) {
							sysService.setPlatformType("5");
							sysService.setServiceName(StrUtil.format("来宾查询-{}",map.get("description")));
						}

						// Service code and URL are the same string: the remote url with the
						// service prefix in front, so "/api/x" becomes
						// "/openplatform-service/api/x".
						String url = StrUtil.format("/openplatform-service{}",map.get("url"));
						sysService.setServiceCode(url);
						sysService.setServiceUrl(url);
						list.add(sysService);
					}
				}
			}
		} catch (Exception e) {
			// Entries converted before the failure stay in the list, so the returned array can be
			// partial.
			log.error("查询开放服务列表出错:[{}]", e.getMessage());
		}
		if (list == null) {
			list = new ArrayList<SysService>();
		}
		JSONArray array = JSONUtil.createArray();
		array.addAll(list);
		return array.toString();
	}

	/**
	 * 查询字段对应表
	 * 
	 * @return
	 */
	@RequestMapping(value = "/queryConfigField")
	@ResponseBody
	public PageModel queryConfigField() {
		PageModel result = new PageModel();
		try {
			List<Map<String, String>> configFieldList = new ArrayList<Map<String, String>>();
			// The empty list created above is simply replaced by whatever ProtocolUtil returns.
			configFieldList = protocolUtil.getField();
			if (CollectionUtil.isNotEmpty(configFieldList)) {
				result.setCount(configFieldList.size());
				result.setData(configFieldList);
				// Count, data and code "0" are set only for a non-empty list. An empty list, a
				// null list or an exception returns the PageModel as constructed.
				result.setCode("0");
			}
		} catch (Exception e) {
			log.error("查询字段对应表出错:[{}]", e);
		}
		return result;
	}

}
