package com.belnemex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Stand-in for the OTA upgrade service (setting bigDataOtaApiUrl): POST /base/token with {username, password}.
 * It issues a token for the configured account only (-Dstubs.ota.username / -Dstubs.ota.password, by default the
 * platform's otaUsername / otapPassword) and refuses any other; issued tokens are kept in table stub_ota_token of the
 * platform database, valid for two hours.
 */
public class OtaHandler implements HttpHandler {

    static final String USERNAME = System.getProperty("stubs.ota.username", "ota-platform");
    static final String PASSWORD = System.getProperty("stubs.ota.password", "ota-secret");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        long begin = System.currentTimeMillis();
        JSONObject req = JSON.parseObject(StubServer.body(exchange));
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        Date end = new Date(now.getTime() + 2 * 3600 * 1000L);
        JSONObject res = new JSONObject();
        res.put("timestamp", fmt.format(now));
        res.put("trace", UUID.randomUUID().toString().replace("-", ""));
        if (!exchange.getRequestURI().getPath().endsWith("/base/token")) {
            res.put("status", 404);
            res.put("message", "not found");
        } else if (req == null || !USERNAME.equals(req.getString("username")) || !PASSWORD.equals(req.getString("password"))) {
            res.put("status", 401);
            res.put("message", "用户名或密码错误");
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            StubServer.PLATFORM_DB.update("INSERT INTO stub_ota_token (token, username, create_time, end_time) VALUES (?, ?, ?, ?)",
                    token, USERNAME, now, end);
            res.put("status", 0);
            res.put("message", "成功");
            res.put("end", fmt.format(end));
            res.put("data", token);
        }
        res.put("execution", System.currentTimeMillis() - begin);
        StubServer.reply(exchange, 200, res.toJSONString());
    }
}
