/*
 * Calls a configured HTTP API and returns the raw response text only when the response counts as a
 * success. restPost and restGet each join the configured base URL with the given API name and send
 * the request through Hutool. They then pass the body to retResult, which throws if the body is
 * blank or its JSON status is not 0. The explain text only labels log and exception messages.
 */
package com.belnemex.common.utils;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.Header;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class BigDataRestUtil {
    private Logger log = LoggerFactory.getLogger(BigDataRestUtil.class);

    /**
     * Spring injects this from the bigDataApiUrl property, and apiName is appended with no
     * separator, so a base ending in a slash plus vehicle/list gives base/vehicle/list.
     */
    @Value("${bigDataApiUrl}")
    private String bigDataApiUrl;

    /**
     * rest post请求
     *
     * @param apiName   接口名
     * @param reqParam  接口请求参数
     * @param explain   说明
     */
    public String restPost(String apiName, Map<String, Object> reqParam, String explain) throws Exception{
        String url = StrUtil.format("{}{}", bigDataApiUrl, apiName);
        String restResult;
        if (reqParam != null) {
            // When parameters are given, the map is serialized to a JSON string and sent as the
            // POST body.
            restResult = HttpUtil.post(url, JSONUtil.toJsonStr(reqParam));
        } else {
            // With no parameters, the POST carries no body but still declares JSON content and
            // waits at most 20000 ms.
            restResult = HttpRequest.post(url)
                    .header(Header.CONTENT_TYPE, "application/json")
                    .timeout(20000)//超时，毫秒
                    .execute().body();
        }
        restResult = retResult(explain, restResult);
        return restResult;
    }

    /**
     * rest get请求
     *
     * @param apiName   接口名
     * @param reqParam  接口请求参数
     * @param explain   说明
     */
    public String restGet(String apiName, Map<String, Object> reqParam, String explain) throws Exception{
        String url = StrUtil.format("{}{}", bigDataApiUrl, apiName);
        String restResult;
        // Non-null parameters are handed to Hutool as a parameter map for the GET request rather
        // than as a JSON body.
        if (reqParam != null) {
            //接口参数
            restResult = HttpUtil.get(url, reqParam);
        } else {
            restResult = HttpUtil.get(url);
        }
        restResult = retResult(explain, restResult);
        return restResult;
    }

    /**
     * 返回解析
     */
    private String retResult(String explain, String restResult) throws Exception {
        if (StringUtils.isNotBlank(restResult)) {
            JSONObject resJsonObj = JSONUtil.parseObj(restResult);
            // Any status other than 0, for example 500, is logged together with the message field
            // and raised as an Exception, so callers get back only bodies whose status is 0.
            if (resJsonObj.getInt("status") != 0) {
                log.error(explain + "返回--code:"+resJsonObj.getInt("status")+",message:"+resJsonObj.getStr("message"));
                throw new Exception(explain + "返回--code:"+resJsonObj.getInt("status")+",message:"+resJsonObj.getStr("message"));
            }
        } else {
            // A null or blank body is also treated as a failure and reported with code null.
            log.error(explain + "返回--code:null,message:空");
            throw new Exception(explain + "返回--code:null,message:空");
        }
        return restResult;
    }
}
