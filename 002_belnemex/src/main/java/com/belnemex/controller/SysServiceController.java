/*
 * Spring MVC controller under /sysService with two read-only handlers. queryService turns the
 * SysService list from SysServiceService into a JSON array string with fastjson. queryConfigField
 * wraps the list of maps from ProtocolUtil.getField in a PageModel and uses the list size as its
 * count.
 */
package com.belnemex.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.belnemex.common.PageModel;
import com.belnemex.common.ProtocolUtil;
import com.belnemex.domain.SysService;
import com.belnemex.service.SysServiceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description：SysServiceController
 */
@RequestMapping("/sysService")
@Controller
public class SysServiceController extends BaseController{
	private static Logger log = LoggerFactory.getLogger(SysServiceController.class);
	@Autowired
	private SysServiceService sysServiceService;
	/**
	 * Injected helper whose getField supplies the field-mapping list used by queryConfigField.
	 */
	@Autowired
    ProtocolUtil protocolUtil;
	
	
	/**
	 * 功能介绍：查询开放服务清单
	 */
	@RequestMapping(value="/queryService",produces = "text/json;charset=UTF-8")
	public @ResponseBody String queryService() {
        List<SysService> list = null;
		try {
			list = sysServiceService.querySysService();
		} catch (Exception e) {
            log.error("查询开放服务列表出错:[{}]",e.getMessage());
		}
        // A service failure or a null result becomes an empty list, so the body is always a JSON
        // array, "[]" at worst.
        if(list == null){
            list = new ArrayList<>();
        }
        return JSONArray.toJSONString(list);
	}
	
	@SuppressWarnings("unchecked")
	@RequestMapping("/queryConfigField")
	public @ResponseBody PageModel queryConfigField() {
		PageModel result = new PageModel();
		try {
		    List<Map<String,String>> configFieldList= new ArrayList<>();
            configFieldList = protocolUtil.getField();
            // Count, data and code "0" are set only for a non-empty list. For example, three field
            // maps give count 3 and those three maps as data. A null or empty list, or an
            // exception, returns the bare PageModel created above.
            if(CollectionUtil.isNotEmpty(configFieldList)){
                result.setCount(configFieldList.size());
                result.setData(configFieldList);
                result.setCode("0");
            }
		} catch (Exception e) {
			log.error("查询字段对应表出错:[{}]", e);
		}
		return result;
	}
}
