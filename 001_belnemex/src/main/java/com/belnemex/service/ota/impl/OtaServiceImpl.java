/*
 * Talks to the big-data OTA API. token() posts the configured credentials to the /base/token
 * endpoint and copies the JSON reply into an OtaTokenResult. url() returns the configured API
 * prefix itself. Status 0 means success and 1 means failure.
 */
package com.belnemex.service.ota.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.belnemex.domain.OtaTokenResult;
import com.belnemex.service.ota.OtaService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OtaServiceImpl implements OtaService {

    @Value("${otaUsername}")
    private String username;

    @Value("${otapPassword}")
    private String password;

    @Value("${bigDataOtaApiUrl}")
    private String bigDataOtaApiUrl;

    @Override
    public OtaTokenResult token() {
        OtaTokenResult otaTokenResult = new OtaTokenResult();
        // The request body is the JSON object {"username": ..., "password": ...} built from
        // configuration.
        Map<String, Object> param = new HashMap<>();
        param.put("username", username);
        param.put("password", password);
        // 获取token路径
        String url = StrUtil.format("{}{}", bigDataOtaApiUrl, "/base/token");
        // 调用云服务端接口 获取token
        String post = HttpUtil.post(url, JSONUtil.toJsonStr(param));
        if (StrUtil.isNotEmpty(post)) {
            JSONObject jsonObject = JSONUtil.parseObj(post);
            if (ObjectUtil.isNotNull(jsonObject)) {
                otaTokenResult.setStatus(jsonObject.getInt("status"));
                otaTokenResult.setMessage(jsonObject.getStr("message"));
                // Both timestamps are parsed with Hutool's DateUtil.parse from the reply's string
                // fields.
                otaTokenResult.setTimestamp(DateUtil.parse(jsonObject.getStr("timestamp")));
                otaTokenResult.setEnd(DateUtil.parse(jsonObject.getStr("end")));
                otaTokenResult.setExecution(jsonObject.getLong("execution"));
                otaTokenResult.setTrace(jsonObject.getStr("trace"));
                // The token value is carried in the reply's "data" field and returned as data.
                otaTokenResult.setData(jsonObject.getStr("data"));
            }
        } else {
            // An empty reply is reported as status 1 with a message; the token fields stay unset.
            otaTokenResult.setStatus(1);
            otaTokenResult.setMessage("请求大数据接口获取ota升级失败,大数据接口无内容");
        }
        return otaTokenResult;
    }

    @Override
    public OtaTokenResult url() {
        OtaTokenResult otaTokenResult = new OtaTokenResult();
        // The result is built from configuration only, with no request sent; an empty prefix gives
        // status 1.
        if (StrUtil.isNotEmpty(bigDataOtaApiUrl)) {
            otaTokenResult.setStatus(0);
            otaTokenResult.setMessage("成功");
            otaTokenResult.setData(bigDataOtaApiUrl);
        } else {
            otaTokenResult.setStatus(1);
            otaTokenResult.setMessage("获取大数据接口前缀升级失败,无内容");
        }
        return otaTokenResult;
    }
}
