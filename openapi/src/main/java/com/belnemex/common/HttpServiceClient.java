/*
 * Sends form-encoded HTTP requests through Hutool and returns either the raw response body or, in
 * httpRequestToString, that body parsed as a fastjson object.
 */
package com.belnemex.common;

import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP 调用工具
 */
public class HttpServiceClient {

    /**
     * 表单POST, 返回响应内容
     */
    public static String doPost(String url, Map<String, String> params) {
        // The String map is copied into an Object map because form takes Map<String, Object>;
        // params must not be null.
        return HttpRequest.post(url).form(new HashMap<String, Object>(params)).execute().body();
    }

    /**
     * 按method (get/post) 发送请求, 响应按JSON解析
     */
    public static JSONObject httpRequestToString(String url, String method, Map<String, String> params) {
        Map<String, Object> form = new HashMap<String, Object>(params);
        // Only "get", in any letter case, is sent as GET; every other method value, null included,
        // is sent as POST.
        String body = "get".equalsIgnoreCase(method) ? HttpRequest.get(url).form(form).execute().body()
                : HttpRequest.post(url).form(form).execute().body();
        return JSONObject.parseObject(body);
    }
}
