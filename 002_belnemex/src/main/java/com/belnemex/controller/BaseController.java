/*
 * Request parameters are turned here into ParamModel query objects: paging values (limit, offset,
 * page) plus equal, like and in filter maps filled from parameter names with those prefixes. Three
 * entry points take a JSON map, a DataTables name/value list, or a raw servlet request for
 * exports, each with its own defaults and set of prefixes. The class also has small helpers that
 * write HTML to the response and build displayMessage JSON strings for subclasses to return.
 */
package com.belnemex.controller;

import com.belnemex.common.ParamModel;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseController {

	/**
	 * 获取分页参数
	 * 
	 * @param paramMap
	 * @return
	 */
	protected ParamModel getPageParam(Map<String, String> paramMap) {
		// 获取分页参数
		ParamModel paramModel = new ParamModel();
		Map<String, String> equalMap = new HashMap<String, String>();
		Map<String, String> likeMap = new HashMap<String, String>();
		Map<String, Object> inMap = new HashMap<String, Object>();
		// Missing limit and page default to 30 and 1; a non-numeric value throws
		// NumberFormatException out of this method.
		paramModel.setLimit(Integer.valueOf(paramMap.get("limit") == null ? "30" : paramMap.get("limit")));
		paramModel.setPage(Integer.valueOf(paramMap.get("page") == null ? "1" : paramMap.get("page")));
		// Offset is derived from the 1-based page, e.g. page 3 with limit 30 gives offset (3-1)*30
		// = 60.
		paramModel.setOffset((paramModel.getPage() - 1) * paramModel.getLimit());
		// sSearch has no prefix, so the loop below ignores it; it reaches equalMap only through
		// this check.
		if (paramMap.get("sSearch") != null) {
			equalMap.put("sSearch", paramMap.get("sSearch"));
		}

		for (Map.Entry<String, String> map : paramMap.entrySet()) {
			String key = map.getKey();
			// The literal string "null" and empty strings are dropped, so blank form fields never
			// become filters.
			if ("null".equals(map.getValue()) || "".equals(map.getValue())) {
				continue;
			}
			// The prefix is removed by its length, e.g. "like.name" goes into likeMap under
			// "name"; the "equalMap."-style prefixes feed the same three maps, and keys with no
			// known prefix, such as limit and page, are ignored.
			if (key.indexOf("equal.") == 0) {
				equalMap.put(key.substring(6), map.getValue());
			}
			else if (key.indexOf("like.") == 0) {
				likeMap.put(key.substring(5), map.getValue());
			}
			else if (key.indexOf("in.") == 0) {
				inMap.put(key.substring(3), map.getValue());
			}else if (key.indexOf("equalMap.") == 0) {
				equalMap.put(key.substring(9), map.getValue());
			}
			else if (key.indexOf("likeMap.") == 0) {
				likeMap.put(key.substring(8), map.getValue());
			}
			else if (key.indexOf("inMap.") == 0) {
				inMap.put(key.substring(6), map.getValue());
			}
		}

		paramModel.setEqualMap(equalMap);
		paramModel.setLikeMap(likeMap);
		paramModel.setInMap(inMap);
		return paramModel;
	}

	/**
	 * 获取分页参数（datatables）
	 * 
	 * @param aoDatas
	 * @return
	 */
	protected ParamModel getPageParam(List<Map<String, Object>> aoDatas) {
		Map<String, String> paramMap = new HashMap<String, String>();
		for (Map<String, Object> aoData : aoDatas) {
			// String.valueOf turns a missing name or value into the text "null", which the loop
			// below then skips.
			paramMap.put(String.valueOf(aoData.get("name")), String.valueOf(aoData.get("value")));
		}
		// 获取分页参数
		ParamModel paramModel = new ParamModel();
		Map<String, String> equalMap = new HashMap<String, String>();
		Map<String, String> likeMap = new HashMap<String, String>();
		Map<String, Object> inMap = new HashMap<String, Object>();
		// Both DataTables fields are required: if one is absent its value is the text "null", and
		// Integer.valueOf throws.
		paramModel.setLimit(Integer.valueOf(paramMap.get("iDisplayLength")));
		paramModel.setOffset(Integer.valueOf(paramMap.get("iDisplayStart")));
		// Page is rebuilt from offset, e.g. iDisplayStart 20 with iDisplayLength 10 gives 20/10+1
		// = 3; a length of 0 throws ArithmeticException.
		paramModel.setPage((paramModel.getOffset() / paramModel.getLimit()) + 1);
		// sSearch is put without any check here, so equalMap holds it even when it is null.
		equalMap.put("sSearch", paramMap.get("sSearch"));

		for (Map.Entry<String, String> map : paramMap.entrySet()) {
			String key = map.getKey();
			if ("null".equals(map.getValue()) || "".equals(map.getValue())) {
				continue;
			}
			// Only the short equal., like. and in. prefixes are read on this path.
			if (key.indexOf("equal.") == 0) {
				equalMap.put(key.substring(6), map.getValue());
			}
			else if (key.indexOf("like.") == 0) {
				likeMap.put(key.substring(5), map.getValue());
			}
			else if (key.indexOf("in.") == 0) {
				inMap.put(key.substring(3), map.getValue());
			}
		}

		paramModel.setEqualMap(equalMap);
		paramModel.setLikeMap(likeMap);
		paramModel.setInMap(inMap);
		return paramModel;
	}

	/**
	 * 导出获取分页参数
	 * 
	 * @param request
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	protected ParamModel getExportPageParam(HttpServletRequest request) throws UnsupportedEncodingException {//带条件导出
		Map<String, String> paramMap = new HashMap<String, String>();
		Enumeration em = request.getParameterNames();
		while (em.hasMoreElements()) {
			// getParameter returns only the first value of a parameter that appears more than
			// once.
			String key = String.valueOf(em.nextElement());
			paramMap.put(key, request.getParameter(key));
		}

		// 获取分页参数
		ParamModel paramModel = new ParamModel();
		Map<String, String> equalMap = new HashMap<String, String>();
		Map<String, String> likeMap = new HashMap<String, String>();
		for (Map.Entry<String, String> map : paramMap.entrySet()) {
			// On top of the other paths, the text "undefined" is also skipped here.
			if ("undefined".equals(map.getValue()) || "null".equals(map.getValue()) || "".equals(map.getValue())) {
				continue;
			}
			String key = map.getKey();
			// The value's bytes are read as ISO-8859-1 and decoded again as UTF-8, which turns a
			// UTF-8 query string decoded as Latin-1 back into the right text.
			String value = new String(map.getValue().getBytes("iso-8859-1"), "utf-8");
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
			String pageSize=request.getParameter("pageSize");//每页大小
			String expotStartPage=request.getParameter("expotStartPage");//导出开始页
			String expotEndPage=request.getParameter("expotEndPage");//导出结束页
			// With the example above: limit = (4+1-2)*25 = 75 and offset = (2-1)*25 = 25, i.e.
			// rows of pages 2 through 4; if pageSize is present but either page bound is missing,
			// Integer.valueOf throws.
			int limit= (Integer.valueOf(expotEndPage).intValue() +1 - Integer.valueOf(expotStartPage).intValue())*Integer.valueOf(pageSize).intValue();
			int offset=(Integer.valueOf(expotStartPage).intValue()-1)*Integer.valueOf(pageSize).intValue();
			
			paramModel.setLimit(limit);
			paramModel.setOffset(offset);
		}
		// No inMap is built on this path, and when pageSize is absent, limit and offset stay at
		// whatever a new ParamModel holds.
		paramModel.setEqualMap(equalMap);
		paramModel.setLikeMap(likeMap);
		return paramModel;
	}
	

	/**
	 * An IOException from the writer is swallowed, and the method returns null in every case.
	 */
	protected String writeHTML(HttpServletResponse response, String html) {
		try {
			response.setContentType("text/html; charset=UTF-8");
			response.setCharacterEncoding("UTF-8");
			PrintWriter out = response.getWriter();
			out.println(html);
		}
		catch (IOException e) {
		}
		return null;
	}

	public String getJsonResult(String message) {
		// The message is concatenated into the displayMessage value as it is.
		return "{\"displayMessage\":\"" + message + "\"}";
	}

	public String errJsonResult() {
		return "{\"displayMessage\":\"操作失败!\"}";
	}
}
