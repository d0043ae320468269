package com.belnemex.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for a linked platform (an outside vehicle platform a console user links): POST
 * /linked-platform/{platform} with the form fields userName and password answers
 * {flag, resultMsg, data:[{did, vehicle_number, vin}]} from its accounts (lp_account) and their
 * vehicles (lp_vehicle).
 */
class LinkedPlatformHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String platform = exchange.getRequestURI().getPath().substring("/linked-platform/".length());
        Map<String, String> form = StubServer.form(StubServer.body(exchange));
        JSONObject reply = new JSONObject();
        Integer accounts = StubServer.OPENAPI_DB.queryForObject(
                "SELECT COUNT(*) FROM lp_account WHERE platform = ? AND user_name = ? AND password = ?",
                Integer.class, platform, form.get("userName"), form.get("password"));
        if (accounts == 0) {
            reply.put("flag", "fail");
            reply.put("resultMsg", "用户名或密码错误");
        } else {
            reply.put("flag", "success");
            reply.put("resultMsg", "");
            reply.put("data", StubServer.OPENAPI_DB.queryForList(
                    "SELECT did, vehicle_number, vin FROM lp_vehicle WHERE platform = ? AND user_name = ? ORDER BY did",
                    platform, form.get("userName")));
        }
        StubServer.reply(exchange, 200, reply.toJSONString());
    }
}
