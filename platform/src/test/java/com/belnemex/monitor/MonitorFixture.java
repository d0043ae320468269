/*
 * Inserts one fixed set of monitoring rows before each test and deletes them after it. Every id
 * shares a six-character suffix chosen when the class loads, so the ids stay the same across the
 * tests of one JVM, and each new JVM gets a new suffix. The helpers send JSON ParamModel bodies,
 * datatables bodies or query-string GETs through MockMvc. startStubs starts the stub HTTP server
 * at most once per JVM.
 */
package com.belnemex.monitor;

import java.io.IOException;
import java.net.BindException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import com.belnemex.PlatformTestBase;
import com.belnemex.stubs.StubServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Rows of the monitoring tests, under ids of their own for each run: organisation ORG with two vehicles, both in
 * vehicle group GRP. V1 / device D1 is online and locked, with three CAN frames, two alarms and a journey today (and
 * one alarm yesterday); V2 / D2 is offline and charging, with one alarm today. Removed after each test.
 */
abstract class MonitorFixture extends PlatformTestBase {

    /**
     * The first six characters of a UUID are hex digits with no dash, since the first dash is at
     * index 8.
     */
    static final String RUN = UUID.randomUUID().toString().substring(0, 6);
    static final String ORG = "MONO" + RUN;
    static final String GRP = "MONG" + RUN;
    static final String MODEL = "MONM" + RUN;
    static final String V1 = "MONV1" + RUN;
    static final String V2 = "MONV2" + RUN;
    static final String D1 = "MOND1" + RUN;
    static final String D2 = "MOND2" + RUN;
    /**
     * Equals the VIN that putRows gives V1, "VIN" plus 1 plus the suffix.
     */
    static final String VIN1 = "VIN1" + RUN;

    /**
     * Computed once at class load in the default time zone, so a run that crosses midnight keeps
     * the date it started with.
     */
    static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());
    static final String YESTERDAY;

    static {
        Calendar c = Calendar.getInstance();
        // Calendar moves across month and year ends, so the first day of a month gives the last
        // day of the month before.
        c.add(Calendar.DATE, -1);
        YESTERDAY = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /**
     * Read and written only inside the synchronized startStubs, so two threads cannot both start
     * the server.
     */
    private static boolean stubsStarted;

    /** The geocoder the settings name (addressUrl) is the stubs server on 18080. */
    static synchronized void startStubs() throws IOException {
        if (!stubsStarted) {
            try {
                StubServer.start(18080);
            } catch (BindException e) {
                // another JVM of this machine already serves the stand-ins on that port
            }
            // Set even after a BindException, so later calls do not try the port again.
            stubsStarted = true;
        }
    }

    @BeforeEach
    void putRows() {
        jdbc.update("INSERT INTO sys_organization (id, name, parent_id, id_path, org_level, enable_flag) VALUES (?, 'MonOrg', '1', ?, 2, '1')",
                ORG, "#1#" + ORG + "#");
        // The model's agreement id reuses MODEL, which ties it to the group info row inserted next
        // with that same id.
        jdbc.update("INSERT INTO tb_vehicle_model (id, name, voltage, can_agreement_id, enable_flag) VALUES (?, 'MonModel', '48V', ?, '1')", MODEL, MODEL);
        jdbc.update("INSERT INTO tb_agreement_group_info (id, group_name, group_sn, agreement_id) VALUES (?, 'Driving', 1, ?)", MODEL, MODEL);
        // Two output fields in group MODEL, numbered 1 and 2, with ids MODEL plus a and MODEL plus
        // b.
        jdbc.update("INSERT INTO tb_agreement_group_outfield (id, outfield_name, outfield_sn, group_info_id) VALUES (?, 'gpsSpeed', 1, ?), (?, 'totalMileage', 2, ?)",
                MODEL + "a", MODEL, MODEL + "b", MODEL);
        // i = 1 builds V1 with D1, and i = 2 builds V2 with D2.
        for (int i = 1; i <= 2; i++) {
            String vid = i == 1 ? V1 : V2;
            String did = i == 1 ? D1 : D2;
            jdbc.update("INSERT INTO tb_vehicle (id, vin, vehicle_number, vehicle_model_id, org_id, vehicle_property, enable_flag) VALUES (?, ?, ?, ?, ?, '2', '1')",
                    vid, "VIN" + i + RUN, "LPN" + i + RUN, MODEL, ORG);
            // The terminal's id equals its did, so later deletes by D1 and D2 hit both the id and
            // the did columns.
            jdbc.update("INSERT INTO tb_terminal (id, did, org_id, enable_flag) VALUES (?, ?, ?, '1')", did, did, ORG);
            // The link id is the vehicle id, which lets clean delete the link by V1 and V2.
            jdbc.update("INSERT INTO tr_vehicle_terminal (id, vehicle_id, terminal_id) VALUES (?, ?, ?)", vid, vid, did);
            jdbc.update("INSERT INTO tr_vehicle_group (id, vid, group_id) VALUES (?, ?, ?)", vid, vid, GRP);
            // The device's group_id holds ORG and its id path, not GRP.
            jdbc.update("INSERT INTO bd_device (did, vin, lpn, group_id, id_path, group_name, model_code, model_name, registration_time)"
                    + " VALUES (?, ?, ?, ?, ?, 'MonOrg', ?, 'MonModel', '20200101')", did, "VIN" + i + RUN, "LPN" + i + RUN, ORG, "#1#" + ORG + "#", MODEL);
        }
        // Times use the 14-digit yyyyMMddHHmmss form: TODAY plus 100000 is 10:00:00 today. D2 has
        // a fixed old report time and NULL heartbeat and GPS times.
        jdbc.update("INSERT INTO bd_device_state (did, online, charging, locked, last_report_time, heartbeat_time, gps_time, lon, lat, address, province, total_mileage)"
                + " VALUES (?, 1, 0, 1, ?, ?, ?, 120.1, 30.2, 'West Lake Road', 'Zhejiang', 1000), (?, 0, 1, 0, '20200101120000', NULL, NULL, 118.8, 32.0, 'Xuanwu Road', 'Jiangsu', 2000)",
                D1, TODAY + "100000", TODAY + "100000", TODAY + "100000", D2);
        for (int i = 1; i <= 3; i++) {
            // Frames fall at 10:00:01, 10:00:02 and 10:00:03 today; the keys 2204 and 2205 carry
            // 10, 20, 30 and 1001, 1002, 1003.
            String time = TODAY + "10000" + i;
            jdbc.update("INSERT INTO bd_can (row_key, did, can_time, can_data) VALUES (?, ?, ?, ?)", D1 + "_" + time, D1, time,
                    "{\"TIME\":\"" + time + "\",\"3014\":\"" + time + "\",\"2204\":\"" + (10 * i) + "\",\"2205\":\"" + (1000 + i)
                            + "\",\"3010\":\"120.1\",\"3011\":\"30.2\",\"3026\":\"50000\",\"4366\":\"240\"}");
        }
        // Parameters go in threes per row: D1 at 08:00 and 09:00 today, D2 at 07:00 today, and D1
        // at 07:00 yesterday, so a filter on today gives D1 two alarms and D2 one.
        jdbc.update("INSERT INTO bd_alarm (row_key, did, code, name, level, start_time, start_address) VALUES"
                        + " (?, ?, 'C1', 'Overheat', 1, ?, 'First Street'), (?, ?, 'C1', 'Overheat', 1, ?, 'Second Street'),"
                        + " (?, ?, 'C2', 'Low voltage', 2, ?, 'Third Street'), (?, ?, 'C2', 'Low voltage', 2, ?, 'Old Street')",
                D1 + "_a1", D1, TODAY + "080000", D1 + "_a2", D1, TODAY + "090000", D2 + "_a1", D2, TODAY + "070000", D1 + "_a0", D1, YESTERDAY + "070000");
        // The journey runs from 10:00:01 to 10:00:02 today, inside the span of the CAN frames.
        jdbc.update("INSERT INTO bd_journey (did, day, number, start_time, end_time) VALUES (?, ?, 1, ?, ?)", D1, TODAY, TODAY + "100001", TODAY + "100002");
        // D1's daily alarm sums, 2 today and 1 yesterday, agree with its alarm rows above.
        jdbc.update("INSERT INTO bd_daily (did, day, sum_mileage, sum_alarm, sum_run_time, gps_time, running, charge) VALUES"
                + " (?, ?, 12.5, 2, 3600, ?, 1, 1), (?, ?, 7.25, 1, 1800, ?, 1, 0)", D1, TODAY, TODAY + "100000", D1, YESTERDAY, YESTERDAY + "100000");
        jdbc.update("INSERT INTO bd_command_log (did, log_time, command) VALUES (?, ?, ?)", D1, TODAY + "093000",
                "{\"environment\":\"ENERGY\",\"user\":\"admin\",\"command\":\"p0$p1$" + D1 + "$CONTROL$TIME:" + TODAY + "093000,B003:1\"}");
        // Unlike D1's entry, this command log has no environment or user fields.
        jdbc.update("INSERT INTO bd_command_log (did, log_time, command) VALUES (?, ?, ?)", D2, TODAY + "093000",
                "{\"command\":\"p0$p1$" + D2 + "$SETARG$TIME:" + TODAY + "093000,137:30\"}");
        // The access row's id is V1, which is what clean deletes by.
        jdbc.update("INSERT INTO sys_user_access (id, user_id, user_name, vid, operation, ip, create_time) VALUES (?, 'u1', 'admin', ?, '车辆监控-锁车', '127.0.0.1', NOW())", V1, V1);
    }

    @AfterEach
    void clean() {
        // Table names come only from this fixed array; bd_gateway_log is also cleared, though
        // putRows writes nothing there, so rows other code adds for D1 or D2 go too.
        for (String table : new String[]{"bd_device", "bd_device_state", "bd_can", "bd_alarm", "bd_journey", "bd_daily", "bd_command_log", "bd_gateway_log"}) {
            jdbc.update("DELETE FROM " + table + " WHERE did IN (?, ?)", D1, D2);
        }
        // Links go by GRP, while the vehicle, terminal and model rows go by the fixed ids putRows
        // gave them.
        jdbc.update("DELETE FROM tr_vehicle_group WHERE group_id = ?", GRP);
        jdbc.update("DELETE FROM tr_vehicle_terminal WHERE id IN (?, ?)", V1, V2);
        jdbc.update("DELETE FROM tb_terminal WHERE id IN (?, ?)", D1, D2);
        jdbc.update("DELETE FROM tb_vehicle WHERE id IN (?, ?)", V1, V2);
        jdbc.update("DELETE FROM tb_vehicle_model WHERE id = ?", MODEL);
        jdbc.update("DELETE FROM tb_agreement_group_outfield WHERE group_info_id = ?", MODEL);
        jdbc.update("DELETE FROM tb_agreement_group_info WHERE id = ?", MODEL);
        jdbc.update("DELETE FROM sys_organization WHERE id = ?", ORG);
        jdbc.update("DELETE FROM sys_user_access WHERE id = ?", V1);
    }

    /** POST of a ParamModel body (equalMap and likeMap as JSON objects), page 1 of 10 rows. */
    ResultActions postModel(String url, String equalJson, String likeJson) throws Exception {
        // Always page 1 of 10 rows. equalJson and likeJson are spliced in as raw JSON text, so
        // they must be JSON objects, such as {} for no filter.
        String body = "{\"equalMap\":" + equalJson + ",\"likeMap\":" + likeJson + ",\"page\":1,\"rows\":10,\"limit\":10}";
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    ResultActions postRows(String url, String... nameValues) throws Exception {
        // The name/value pairs become a datatables array of name/value objects sent as the JSON
        // body.
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(aoDatas(nameValues)));
    }

    ResultActions getWith(String url, String... nameValues) throws Exception {
        MockHttpServletRequestBuilder request = get(url);
        // Same pairing rule as elsewhere: a trailing name without a value is dropped.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            request.param(nameValues[i], nameValues[i + 1]);
        }
        return mvc.perform(request);
    }
}
