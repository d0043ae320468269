/*
 * Calls a remote open-platform HTTP service and checks the JSON reply it returns. Both methods
 * build the URL the same way, send the request, parse the body and check its "status" field. A
 * non-zero status is logged and raised as an Exception. Otherwise the raw body text goes back to
 * the caller, who parses the payload again.
 */
package com.belnemex.common;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.Header;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class BigDataRestUtil {

    private Logger log = LoggerFactory.getLogger(BigDataRestUtil.class);

    /**
     * The host and port come from properties and are injected by Spring, so both must be set
     * before the bean can be created.
     */
    @Value("${open_api_host}")
    private String openApiHost;

    @Value("${open_api_port}")
    private String openApiPort;

    public String restPost(String serviceId,String apiName,Map<String,Object> reqParam,String explain) throws Exception {
        String url = StrUtil.format("http://{}:{}/{}{}",openApiHost,openApiPort,serviceId,apiName);
        String restResult = "";
        // Given params, the map is serialised to JSON and sent as the POST body. Given null, an
        // empty POST is sent with a JSON content type and a 20000 ms timeout.
        if(null != reqParam){
            restResult = HttpUtil.post(url, JSONObject.toJSONString(reqParam));
        }else{
            restResult = HttpRequest.post(url)
                    .header(Header.CONTENT_TYPE, "application/json")
                    .timeout(20000)
                    .execute()
                    .body();
        }
        JSONObject jobj = JSONObject.parseObject(restResult);
        // Only status 0 counts as success. The explain text prefixes both the log line and the
        // exception message, so callers can tell which call failed.
        if(jobj.getInteger("status")!=0) {
            log.error(explain + "返回--code:" + jobj.getInteger("status")+",message:"+jobj.getString("message"));
            throw new Exception(explain + "返回--code:" + jobj.getInteger("status")+",message:"+jobj.getString("message"));
        }
        return restResult;
    }

    public String restGet(String serviceId,String apiName,Map<String,Object> reqParam,String explain) throws Exception {
        String url = StrUtil.format("http://{}:{}/{}{}",openApiHost,openApiPort,serviceId,apiName);
        String restResult = "";
        if(null != reqParam){
            // Unlike restPost, GET sends the map as query parameters rather than as a JSON body.
            restResult = HttpUtil.get(url, reqParam);
        }else{
            restResult = HttpUtil.get(url);
        }
        JSONObject jobj = JSONObject.parseObject(restResult);
        if(jobj.getInteger("status")!=0) {
            log.error(explain + "返回--code:" + jobj.getInteger("status")+",message:"+jobj.getString("message"));
            throw new Exception(explain + "返回--code:" + jobj.getInteger("status")+",message:"+jobj.getString("message"));
        }
        return restResult;
    }
}
