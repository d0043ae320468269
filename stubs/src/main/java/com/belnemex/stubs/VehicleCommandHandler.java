package com.belnemex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the vehicle command service (setting {@code vehicle_lock_Url}): the platform sends it lock, unlock,
 * speed-limit, lock-enable and VCU-enable commands for a device ({@code /api/lockVehicleOfWeb?dids=..&userPhone=..}).
 * It answers success ({@code code 0}) and records each command it was sent in {@code stub_vehicle_command}.
 */
public class VehicleCommandHandler implements HttpHandler {

    static final String PATH = "/vehicle-command";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String command = exchange.getRequestURI().getPath().substring(PATH.length());
        String query = exchange.getRequestURI().getRawQuery();
        String params = query != null ? URLDecoder.decode(query, StandardCharsets.UTF_8.name()) : StubServer.body(exchange);
        StubServer.PLATFORM_DB.update("INSERT INTO stub_vehicle_command (command, params) VALUES (?, ?)", command, params);
        StubServer.reply(exchange, 200, "{\"code\":\"0\",\"message\":\"操作成功\"}");
    }
}
