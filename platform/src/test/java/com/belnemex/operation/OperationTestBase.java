/*
 * Shared fixture for the operations tests, built on PlatformTestBase. It creates a fresh prefix
 * per test instance, inserts organisation, channel, user and vehicle rows by JDBC when a test asks
 * for them, and deletes every row that carries the prefix after each test. The form, message, json
 * and page helpers post to MockMvc endpoints and parse the UTF-8 answer with fastjson. The page
 * helper builds a datatables request through aoDatas for the first ten rows. A stub server on port
 * 18080 is started once per test class, and an already bound port is tolerated.
 */
package com.belnemex.operation;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.PlatformTestBase;
import com.belnemex.stubs.StubServer;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Rows of the operations tests: an organisation with a member channel, vehicles with terminals, a console user.
 * Every id, vin, did and name starts with the test's own prefix {@link #p}; they are removed after each test.
 */
abstract class OperationTestBase extends PlatformTestBase {

    /**
     * Plain password of the console user; org() stores only its salted hash.
     */
    static final String PASSWORD = "pw-123456";

    /**
     * Under JUnit's default per-method lifecycle each test gets a new instance, and with it a new
     * eight-character random prefix. Every id below begins with it, and removeRows relies on that
     * with LIKE p%.
     */
    protected final String p = "op" + UUID.randomUUID().toString().substring(0, 8);
    protected final String org = p + "org";
    protected final String channel = p + "ch";
    protected final String user = p + "u";
    protected final String userPhone = p + "ph";

    @BeforeAll
    static void stubs() throws Exception {
        try {
            // If a stub server from an earlier test class is still listening, the bind fails and
            // that server is used instead.
            StubServer.start(18080);
        } catch (BindException e) {
            // already listening
        }
    }

    /** the organisation, its channel and a console user of it */
    protected void org() {
        // The organisation sits under parent '1', and its id_path #1#org# lists that ancestor
        // followed by itself.
        jdbc.update("INSERT INTO sys_organization (id, name, parent_id, id_path, org_level, enable_flag) VALUES (?, ?, '1', ?, 2, '1')",
                org, org, "#1#" + org + "#");
        jdbc.update("INSERT INTO tb_channel (id, channel_no, channel_name, sms_no, org_id) VALUES (?, ?, ?, 'T9', ?)", channel, channel, channel, org);
        // The stored hash is MD5 of PASSWORD, salted with the base64 MD5 of the user name joined
        // to PASSWORD, taken over two iterations.
        String hash = new Md5Hash(PASSWORD, new Md5Hash(user + PASSWORD).toBase64(), 2).toString();
        jdbc.update("INSERT INTO sys_user (id, user_name, password, phone, user_status, enable_flag) VALUES (?, ?, ?, ?, '1', '1')",
                user, user, hash, userPhone);
        // Links the user to the organisation, reusing the user id as the row id so the prefix
        // cleanup finds it.
        jdbc.update("INSERT INTO tr_user_organization (id, sys_user_id, sys_organization_id) VALUES (?, ?, ?)", user, user, org);
    }

    /** vehicle n of the organisation: id p+"v"+n, vin p+"VIN"+n, terminal did p+"D"+n */
    protected void vehicle(int n, boolean online) {
        jdbc.update("INSERT INTO tb_vehicle (id, vin, vehicle_number, org_id, enable_flag) VALUES (?, ?, ?, ?, '1')",
                p + "v" + n, p + "VIN" + n, p + "N" + n, org);
        jdbc.update("INSERT INTO tb_terminal (id, did, org_id, ter_type, enable_flag) VALUES (?, ?, ?, '1', '1')", p + "t" + n, p + "D" + n, org);
        jdbc.update("INSERT INTO tr_vehicle_terminal (id, vehicle_id, terminal_id) VALUES (?, ?, ?)", p + "vt" + n, p + "v" + n, p + "t" + n);
        // Device state is keyed by the terminal's did; online is stored as 1 or 0.
        jdbc.update("INSERT INTO bd_device_state (did, online) VALUES (?, ?)", p + "D" + n, online ? 1 : 0);
    }

    @AfterEach
    void removeRows() {
        String like = p + "%";
        // Member messages and bd_fence rows carry no prefix themselves, so they are found through
        // their parent rows. These two deletes must run before the parent tables are cleared
        // below, or the subqueries would match nothing.
        jdbc.update("DELETE FROM tb_member_message WHERE message_id IN (SELECT id FROM tb_message_manage WHERE title LIKE ?)", like);
        jdbc.update("DELETE FROM bd_fence WHERE fence_id IN (SELECT id FROM tb_vehicle_fence WHERE org_id LIKE ?)", like);
        // Each pair is a table and the column that carries the prefix, whether an id, did, vin,
        // phone, title or name.
        String[][] deletes = {
                {"sys_organization", "id"}, {"tb_channel", "id"}, {"sys_user", "id"}, {"tr_user_organization", "id"},
                {"tb_vehicle", "id"}, {"tb_terminal", "id"}, {"tr_vehicle_terminal", "id"}, {"bd_device_state", "did"},
                {"tb_member_vehicle", "vin"}, {"tb_member", "phone"}, {"tb_send_command_history", "did"}, {"stub_sms", "phone"},
                {"tb_insurance", "vin"}, {"tb_insurance_log", "vin"}, {"tb_maintence_station", "station_name"},
                {"tb_instation_message", "org_id"}, {"tb_startup_page", "title"}, {"tb_message_manage", "title"},
                {"tb_pay_log", "id"}, {"tb_vehicle_fence", "org_id"}, {"tr_vehicle_fence", "vid"}, {"bd_fence_bind", "did"},
                {"tb_vehicle_fence_notice", "id"}};
        for (String[] d : deletes) {
            jdbc.update("DELETE FROM " + d[0] + " WHERE " + d[1] + " LIKE ?", like);
        }
        // The command params hold the prefix after other text, so the pattern here is %p%.
        jdbc.update("DELETE FROM stub_vehicle_command WHERE params LIKE ?", "%" + like);
    }

    /** a form post; the answer as text */
    protected String form(String url, String... nameValues) throws Exception {
        MockHttpServletRequestBuilder request = post(url);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            request.param(nameValues[i], nameValues[i + 1]);
        }
        return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** the displayMessage of a write job's answer */
    protected String message(String url, String... nameValues) throws Exception {
        return JSON.parseObject(form(url, nameValues)).getString("displayMessage");
    }

    /** a JSON post (datatables list or ParamModel / entity body); the answer as JSON */
    protected JSONObject json(String url, String body) throws Exception {
        return JSON.parseObject(mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** a list job over the rows whose search text is this test's prefix */
    protected JSONObject page(String url, String... nameValues) throws Exception {
        // Puts the paging pairs in front of the caller's pairs. For example, page(url, "sSearch",
        // p) passes iDisplayStart 0, iDisplayLength 10, sSearch p to aoDatas.
        String[] all = new String[nameValues.length + 4];
        System.arraycopy(new String[] {"iDisplayStart", "0", "iDisplayLength", "10"}, 0, all, 0, 4);
        System.arraycopy(nameValues, 0, all, 4, nameValues.length);
        return json(url, aoDatas(all));
    }
}
