/*
 * Shared base for the console's integration tests. Spring Boot starts the app on a random port
 * with MockMvc and points the open_api_port setting at a local stub server, which the first test
 * instance starts once per JVM. Each instance draws a random prefix p. The helpers insert User and
 * gw_api_log rows built from it and send GET or JSON POST requests through MockMvc, returning the
 * raw or parsed body. After each test, cleanUp deletes every row matching p% from the tables the
 * tests touch, removing link rows before the rows their subqueries read.
 */
package com.belnemex;

import com.belnemex.stubs.StubServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Starts the console on a free port (and, once per JVM, the stubs server on the port the settings name) and
 * cleans up the rows a test put in: every id, token and name a test uses starts with {@link #p}.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "open_api_port=" + OpenApiTestBase.STUB_PORT)
@AutoConfigureMockMvc
abstract class OpenApiTestBase {

    static final int STUB_PORT = 18092;
    static final String STUBS = "http://127.0.0.1:" + STUB_PORT;
    /**
     * Static and guarded by the class lock, so the stub server starts once per JVM even though
     * JUnit builds a new instance for each test method.
     */
    private static boolean stubsStarted;

    @Autowired
    MockMvc mvc;
    @Autowired
    JdbcTemplate db;

    /**
     * Random prefix of "t" plus the first 8 hex characters of a UUID, e.g. t1a2b3c4d; a row a test
     * inserts is removed by cleanUp only if its matched column starts with this.
     */
    final String p = "t" + UUID.randomUUID().toString().substring(0, 8);
    final ObjectMapper json = new ObjectMapper();

    OpenApiTestBase() {
        // Locking on the class keeps two instances built at the same time from both starting a
        // server on the same port.
        synchronized (OpenApiTestBase.class) {
            if (!stubsStarted) {
                try {
                    StubServer.start(STUB_PORT);
                } catch (Exception e) {
                    // A failed start is rethrown unchecked, and stubsStarted stays false, so the
                    // next instance tries again.
                    throw new IllegalStateException(e);
                }
                stubsStarted = true;
            }
        }
    }

    /** a user with token p-tok (and gear p-g) */
    void user(String id) {
        // The token is id + "-tok" and the gear is p + "-g"; the row is locked 0 and enabled '1',
        // and the id must start with p for cleanUp to delete it.
        db.update("INSERT INTO `User` (id, user_phone, token, locked, enable_flag, gear_id) VALUES (?, ?, ?, 0, '1', ?)",
                id, id + "-phone", id + "-tok", p + "-g");
    }

    /** an API call of the token, startExpr a SQL datetime expression */
    void log(String rowKey, String token, String url, String code, String startExpr) {
        // startExpr is pasted into the SQL text rather than bound, so the database evaluates it as
        // an expression; start and end time get the same value, and content is "body of " plus the
        // row key.
        db.update("INSERT INTO gw_api_log (row_key, token, service, method_name, start_time, end_time, code, content)"
                + " VALUES (?, ?, 'svc', ?, " + startExpr + ", " + startExpr + ", ?, ?)", rowKey, token, url, code, "body of " + rowKey);
    }

    String body(String url, String body) throws Exception {
        // The body is read as UTF-8 whatever the response status; no status is checked here.
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    Map<String, Object> postJson(String url, String body) throws Exception {
        // The body must be a JSON object, or readValue throws.
        return json.readValue(body(url, body), Map.class);
    }

    String getText(String url) throws Exception {
        return mvc.perform(get(url)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    @AfterEach
    void cleanUp() {
        // E.g. t1a2b3c4d%; every DELETE below binds this one pattern.
        String like = p + "%";
        // Runs before UserPlatform rows are deleted in the loop, because its subquery finds the
        // vehicle links through UserPlatform.user_id.
        db.update("DELETE FROM UserPlatformVehicle WHERE user_platform_id IN (SELECT id FROM UserPlatform WHERE user_id LIKE ?)", like);
        // Runs before ServiceGear rows go, because links are matched by gear id or through the
        // gear's name in ServiceGear.
        db.update("DELETE FROM TR_GearService WHERE gear_id LIKE ? OR gear_id IN (SELECT id FROM ServiceGear WHERE gear_name LIKE ?)", like, like);
        db.update("DELETE FROM ServiceGear WHERE id LIKE ? OR gear_name LIKE ?", like, like);
        // Most tables are matched on their id, user_id or token column; gw_api is matched by url
        // starting with "/" plus the prefix, and lp_account and lp_vehicle by platform.
        for (String delete : new String[]{"DELETE FROM `User` WHERE id LIKE ?", "DELETE FROM UserPlatform WHERE user_id LIKE ?",
                "DELETE FROM TR_UserPlatformuser WHERE user_id LIKE ?", "DELETE FROM PlatformType WHERE id LIKE ?",
                "DELETE FROM SysService WHERE id LIKE ?", "DELETE FROM UserApps WHERE user_id LIKE ?",
                "DELETE FROM SysGeneralCode WHERE id LIKE ?", "DELETE FROM gw_api WHERE url LIKE CONCAT('/', ?)",
                "DELETE FROM gw_token_quota WHERE token LIKE ?", "DELETE FROM gw_token_vehicle WHERE token LIKE ?",
                "DELETE FROM gw_api_log WHERE token LIKE ?", "DELETE FROM lp_account WHERE platform LIKE ?",
                "DELETE FROM lp_vehicle WHERE platform LIKE ?"}) {
            db.update(delete, like);
        }
    }
}
