package com.belnemex.stat;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.belnemex.PlatformTestBase;
import com.belnemex.stubs.StubServer;

import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Rows of the statistics tests: an organisation with two vehicles (terminals p+"D1", p+"D2", models p+"M1", p+"M2")
 * known to the big-data stand-in. Everything starts with the test's prefix {@link #p} and is removed afterwards.
 * Alarm and daily rows lie around {@link #DAY}, a Tuesday: its week runs 20261109 to 20261115.
 */
abstract class StatTestBase extends PlatformTestBase {

    /**
     * DAY is in yyyyMMdd form; alarm() appends a time of day to such a day string to build its
     * start time.
     */
    static final String DAY = "20261110";

    /**
     * Eight characters of a random UUID keep the rows of separate runs apart; every id and did
     * starts with p, so remove() finds them all with one LIKE.
     */
    protected final String p = "st" + UUID.randomUUID().toString().substring(0, 8);
    protected final String org = p + "org";
    protected final String d1 = p + "D1";
    protected final String d2 = p + "D2";

    @BeforeAll
    static void stubs() throws Exception {
        // Port 18080 is shared by every class extending this. A BindException means a server
        // already listens there, so it is ignored and the first one serves all classes.
        try {
            StubServer.start(18080);
        } catch (BindException alreadyRunning) {
            // started by another test class of this run
        }
    }

    @BeforeEach
    void vehicles() {
        // id_path lists the ancestors between '#' marks: the root 1, then this organisation,
        // giving "#1#" + org + "#".
        jdbc.update("INSERT INTO sys_organization (id, name, parent_id, id_path, enable_flag) VALUES (?, ?, '1', ?, '1')",
                org, org, "#1#" + org + "#");
        for (int n = 1; n <= 2; n++) {
            jdbc.update("INSERT INTO tb_vehicle (id, vin, vehicle_number, org_id, vehicle_property, enable_flag, create_time)"
                    + " VALUES (?, ?, ?, ?, '4', '1', NOW())", p + "v" + n, p + "VIN" + n, p + "N" + n, org);
            jdbc.update("INSERT INTO tb_terminal (id, did, org_id, enable_flag) VALUES (?, ?, ?, '1')", p + "t" + n, p + "D" + n, org);
            jdbc.update("INSERT INTO tr_vehicle_terminal (id, vehicle_id, terminal_id) VALUES (?, ?, ?)", p + "vt" + n, p + "v" + n, p + "t" + n);
            // The bd_device row repeats the did, vin and plate of the vehicle and terminal rows,
            // so both sides name the same vehicle; each vehicle gets its own model code.
            jdbc.update("INSERT INTO bd_device (did, vin, lpn, group_id, id_path, group_name, model_code, model_name, registration_time)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, '20260101000000')", p + "D" + n, p + "VIN" + n, p + "N" + n, org,
                    "#1#" + org + "#", org, p + "M" + n, "model" + n);
        }
    }

    @AfterEach
    void remove() {
        String like = p + "%";
        // These tables hold only rows keyed by did, and every did of this class starts with p.
        for (String table : new String[] {"bd_alarm", "bd_daily", "bd_can", "bd_device_state", "bd_device", "stub_ruichi_alarm"}) {
            jdbc.update("DELETE FROM " + table + " WHERE did LIKE ?", like);
        }
        jdbc.update("DELETE FROM tb_vehicle_location WHERE vid LIKE ?", like);
        // The offline-stat settings carry no did, only the organisation id.
        jdbc.update("DELETE FROM tb_vehicle_offline_stat_set WHERE org_id = ?", org);
        jdbc.update("DELETE FROM tb_agreement_group WHERE id LIKE ?", like);
        // Vehicle-terminal links go before the terminals and vehicles they join, and the
        // organisation goes last.
        jdbc.update("DELETE FROM tr_vehicle_terminal WHERE id LIKE ?", like);
        jdbc.update("DELETE FROM tb_terminal WHERE id LIKE ?", like);
        jdbc.update("DELETE FROM tb_vehicle WHERE id LIKE ?", like);
        jdbc.update("DELETE FROM sys_organization WHERE id = ?", org);
    }

    /** an alarm event of a vehicle: start time day+time, level, code */
    protected void alarm(String did, String day, String time, int level, String code) {
        // row_key is did, start time and code joined, so two alarms of one vehicle with the same
        // time and code get the same key. Start and end time are equal.
        jdbc.update("INSERT INTO bd_alarm (row_key, did, code, name, level, start_time, end_time) VALUES (?, ?, ?, ?, ?, ?, ?)",
                did + "_" + day + time + code, did, code, "alarm " + code, level, day + time, day + time);
    }

    /** the daily figures of a vehicle */
    protected void daily(String did, String day, double mileage, boolean running) {
        // running is stored as 1 or 0; charge is always 1.
        jdbc.update("INSERT INTO bd_daily (did, day, sum_mileage, running, charge) VALUES (?, ?, ?, ?, 1)", did, day, mileage, running ? 1 : 0);
    }

    protected String json(String url, String body) throws Exception {
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** a datatables list request: first page of 10 and the given name/value pairs */
    protected String list(String url, String... nameValues) throws Exception {
        // The two paging pairs come first (start row 0, page size 10), and the caller's pairs
        // follow them.
        String[] all = new String[nameValues.length + 4];
        all[0] = "iDisplayStart";
        all[1] = "0";
        all[2] = "iDisplayLength";
        all[3] = "10";
        System.arraycopy(nameValues, 0, all, 4, nameValues.length);
        return json(url, aoDatas(all));
    }

    /** a request body holding a ParamModel with the given equal.* pairs and page size 10 */
    protected static String param(String... nameValues) {
        Map<String, String> equal = new HashMap<>();
        // The bound i + 1 < length drops a trailing name that has no value.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            equal.put(nameValues[i], nameValues[i + 1]);
        }
        Map<String, Object> model = new HashMap<>();
        model.put("equalMap", equal);
        model.put("limit", 10);
        return JSON.toJSONString(model);
    }

    /** the data rows (without the title row) of the workbook an export GET answers with */
    protected int exportRows(String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = get(url);
        // As in param(), a trailing name without a value is skipped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return xlsxRows(mvc.perform(request));
    }
}
