package com.belnemex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the SMS gateway (setting {@code phone_verification_code}): the platform sends it a template number,
 * a phone number and the message content ({@code ?tpl=..&phone=..&content=..}). It answers success
 * ({@code status true}) and records each message it was sent in {@code stub_sms}.
 */
public class SmsGatewayHandler implements HttpHandler {

    static final String PATH = "/sms";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> values = StubServer.form(query != null ? query : StubServer.body(exchange));
        StubServer.PLATFORM_DB.update("INSERT INTO stub_sms (tpl, phone, content) VALUES (?, ?, ?)",
                values.get("tpl"), values.get("phone"), values.get("content"));
        StubServer.reply(exchange, 200, "{\"status\":true,\"message\":\"发送成功\"}");
    }
}
