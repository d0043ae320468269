/*
 * Base for web controllers that turns request data into ParamModel query parameters and builds
 * small JSON message strings. getPageParam reads a DataTables-style name/value list, while
 * getExportPageParam reads plain request parameters. Both sort keys with the equal. and like.
 * prefixes into condition maps with the prefix stripped. Only the source of the paging values and
 * the in. handling differ between them.
 */
package com.belnemex.common.web;

import com.belnemex.common.obj.ParamModel;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class BaseController {

	/**
	 * 获取分页参数（datatables）：[{name,value}]，iDisplayStart/iDisplayLength 分页，
	 * equal./like./in. 前缀的参数放入对应的条件集合；无参数时返回null
	 *
	 * @param aoDatas
	 * @return
	 */
	protected ParamModel getPageParam(List<Map<String, Object>> aoDatas) {
		if (aoDatas == null) {
			return null;
		}
		Map<String, String> paramMap = new HashMap<String, String>();
		for (Map<String, Object> aoData : aoDatas) {
			// String.valueOf turns a missing name or value into the text "null". A repeated name
			// keeps the last value.
			paramMap.put(String.valueOf(aoData.get("name")), String.valueOf(aoData.get("value")));
		}
		// 获取分页参数
		ParamModel paramModel = new ParamModel();
		Map<String, String> equalMap = new HashMap<String, String>();
		Map<String, String> likeMap = new HashMap<String, String>();
		Map<String, Object> inMap = new HashMap<String, Object>();
		// When a parameter is absent, the defaults are 10 rows from offset 0.
		paramModel.setLimit(Integer.valueOf(paramMap.getOrDefault("iDisplayLength", "10")));
		paramModel.setOffset(Integer.valueOf(paramMap.getOrDefault("iDisplayStart", "0")));
		paramModel.setRows(paramModel.getLimit());
		// Page numbers start at 1: offset 20 with limit 10 gives page 3.
		paramModel.setPage((paramModel.getOffset() / paramModel.getLimit()) + 1);
		// sSearch is copied before the filter loop, so it is set even when its value is empty or
		// "null".
		equalMap.put("sSearch", paramMap.get("sSearch"));

		for (Map.Entry<String, String> map : paramMap.entrySet()) {
			String key = map.getKey();
			// Blank and "null" values are skipped, which also removes the missing values that were
			// turned into "null" above.
			if ("null".equals(map.getValue()) || "".equals(map.getValue())) {
				continue;
			}
			// A key such as "equal.status" is stored as "status". Each key can match at most one
			// prefix.
			if (key.indexOf("equal.") == 0) {
				equalMap.put(key.substring(6), map.getValue());
			}
			else if (key.indexOf("like.") == 0) {
				likeMap.put(key.substring(5), map.getValue());
			}
			else if (key.indexOf("in.") == 0) {
				// in. values are kept as the raw string.
				inMap.put(key.substring(3), map.getValue());
			}
		}

		paramModel.setEqualMap(equalMap);
		paramModel.setLikeMap(likeMap);
		paramModel.setInMap(inMap);
		return paramModel;
	}

	/**
	 * 导出获取分页参数：equal./like. 前缀的请求参数；pageSize、expotStartPage、expotEndPage 决定导出的页
	 *
	 * @param request
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	protected ParamModel getExportPageParam(HttpServletRequest request) throws UnsupportedEncodingException {//带条件导出
		ParamModel paramModel = new ParamModel();
		Map<String, String> equalMap = new HashMap<String, String>();
		Map<String, String> likeMap = new HashMap<String, String>();
		Enumeration<String> em = request.getParameterNames();
		while (em.hasMoreElements()) {
			String key = em.nextElement();
			String value = request.getParameter(key);
			// This path also skips "undefined" values.
			if ("undefined".equals(value) || "null".equals(value) || "".equals(value)) {
				continue;
			}
			if (key.indexOf("equal.") == 0) {
				equalMap.put(key.substring(6), value);
			}
			else if (key.indexOf("like.") == 0) {
				likeMap.put(key.substring(5), value);
			}
		}

		//导出分页情况
		//pageSize=25&expotStartPage=2&expotEndPage=4
		//每页25条,导出2,3,4页的结果
		if(request.getParameter("pageSize")!=null) {
			// When pageSize is present, expotStartPage and expotEndPage must also be integers.
			// Without pageSize, limit and offset are not set here.
			int pageSize = Integer.valueOf(request.getParameter("pageSize"));//每页大小
			int expotStartPage = Integer.valueOf(request.getParameter("expotStartPage"));//导出开始页
			int expotEndPage = Integer.valueOf(request.getParameter("expotEndPage"));//导出结束页
			// For the example above: limit = (4 + 1 - 2) * 25 = 75 and offset = (2 - 1) * 25 = 25,
			// which covers rows 26 to 100.
			paramModel.setLimit((expotEndPage + 1 - expotStartPage) * pageSize);
			paramModel.setOffset((expotStartPage - 1) * pageSize);
		}
		paramModel.setEqualMap(equalMap);
		paramModel.setLikeMap(likeMap);
		return paramModel;
	}

	public String getJsonResult(String message) {
		// Wraps message as the displayMessage field of a JSON object with one field.
		return "{\"displayMessage\":\"" + message + "\"}";
	}

	public String errJsonResult() {
		// Same shape, with a fixed failure message.
		return "{\"displayMessage\":\"操作失败!\"}";
	}
}
