package com.belnemex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in: one small HTTP server, on 127.0.0.1, for the REST services the two programs call by URL
 * (the API gateway, the linked platform, the big-data REST and OTA services, the geocoder, the vehicle
 * command service and the SMS gateway). Each service is a handler of its own under its path prefix.
 * Usage: StubServer [port] (default 18080); the databases it keeps its records in are the programs' own,
 * set by -Dstubs.openapi.url and -Dstubs.platform.url.
 */
public class StubServer {

    static final JdbcTemplate OPENAPI_DB = jdbc("openapi");
    static final JdbcTemplate PLATFORM_DB = jdbc("platform");

    private static JdbcTemplate jdbc(String program) {
        String url = System.getProperty("stubs." + program + ".url", "jdbc:mariadb://127.0.0.1:3306/belnemex_" + program);
        return new JdbcTemplate(new DriverManagerDataSource(url, "root", ""));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(8));
        // each service registers its path prefix here
        server.createContext("/openplatform-service/api/", new GatewayApiHandler());
        server.createContext("/linked-platform/", new LinkedPlatformHandler());
        server.createContext("/bigdata/alarm/", new BigDataRestHandler());
        server.createContext("/ota/", new OtaHandler());
        server.createContext(VehicleCommandHandler.PATH + "/", new VehicleCommandHandler());
        server.createContext(SmsGatewayHandler.PATH, new SmsGatewayHandler());
        server.createContext(GeocoderHandler.PATH, new GeocoderHandler());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("stubs listening on 127.0.0.1:" + port);
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The name=value pairs of a query string or a form body. */
    static Map<String, String> form(String params) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : (params == null ? "" : params).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
        return values;
    }

    static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
