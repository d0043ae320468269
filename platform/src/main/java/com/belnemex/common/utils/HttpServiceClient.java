/*
 * Sends params as form fields to a URL by GET or POST through hutool, then parses the response
 * body as one JSON object.
 */
package com.belnemex.common.utils;

import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP 调用外部服务，返回 JSON
 */
public class HttpServiceClient {

	public static JSONObject httpRequestToString(String url, String method, Map<String, String> params) {
		Map<String, Object> form = new HashMap<String, Object>();
		if (params != null) {
			form.putAll(params);
		}
		// Only "get", in any letter case, selects GET. Any other method, including null, posts.
		String result = "get".equalsIgnoreCase(method) ? HttpUtil.get(url, form) : HttpUtil.post(url, form);
		return JSON.parseObject(result);
	}
}
