package com.belnemex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the reverse geocoder (setting {@code addressUrl}): the platform asks
 * {@code GET ?pointX=<lon>&pointY=<lat>} for the address of a position as plain text. It records each
 * position it was asked about in {@code stub_geocoder} and answers with the position itself as the text.
 */
public class GeocoderHandler implements HttpHandler {

    static final String PATH = "/geocoder";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> values = StubServer.form(exchange.getRequestURI().getRawQuery());
        StubServer.PLATFORM_DB.update("INSERT INTO stub_geocoder (point_x, point_y) VALUES (?, ?)",
                values.get("pointX"), values.get("pointY"));
        byte[] bytes = (values.get("pointX") + "," + values.get("pointY")).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
