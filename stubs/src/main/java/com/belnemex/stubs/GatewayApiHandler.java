package com.belnemex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the API gateway's REST API (big-data 2.0 "openplatform-service"), the calls the open
 * API console makes: the catalogue of open APIs (rows of gw_api), binding vehicles to a token (rows
 * of gw_token_vehicle) and flushing the gateway cache. It shares its tables with the dubbo
 * stand-ins GatewayTokenService / GatewayLogService. Replies are {status, message, data}.
 */
class GatewayApiHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String api = exchange.getRequestURI().getPath().substring("/openplatform-service/api/".length());
        JSONObject reply = new JSONObject();
        reply.put("status", 0);
        reply.put("message", "success");
        switch (api) {
            case "apiList":
                reply.put("data", StubServer.OPENAPI_DB.queryForList("SELECT class_name AS className, description, url FROM gw_api ORDER BY url"));
                break;
            case "updateToken": {
                JSONObject req = JSON.parseObject(StubServer.body(exchange));
                JSONArray didVinList = req.getJSONArray("didVinList");
                for (int i = 0; didVinList != null && i < didVinList.size(); i++) {
                    Map<String, Object> didVin = didVinList.getJSONObject(i);
                    StubServer.OPENAPI_DB.update("REPLACE INTO gw_token_vehicle (token, did, vin) VALUES (?, ?, ?)",
                            req.getString("token"), didVin.get("did"), didVin.get("vin"));
                }
                reply.put("data", didVinList == null ? 0 : didVinList.size());
                break;
            }
            case "deleteGatewayCache":
                // the stand-in reads its tables on every call: there is no cache to flush
                break;
            default:
                reply.put("status", 404);
                reply.put("message", "no such api: " + api);
        }
        StubServer.reply(exchange, 200, reply.toJSONString());
    }
}
