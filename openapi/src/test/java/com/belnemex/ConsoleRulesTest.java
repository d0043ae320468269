/*
 * Each test seeds rows under ids built from p, calls the endpoints through MockMvc and asserts
 * figures that follow directly from the seeded data, so changing a seed changes the expected
 * numbers. The chart cases in particular depend on when each log is dated relative to today.
 */
package com.belnemex;

import com.belnemex.common.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The rules the console's jobs rest on: paging, the chart's date types, a gear's services, the quota
 * fallback and the vehicle sync's batches of 500.
 */
class ConsoleRulesTest extends OpenApiTestBase {

    @Test
    void pagingByPageAndLimitAndByRowKey() throws Exception {
        for (int i = 0; i < 3; i++) {
            postJson("/userapps/insert", "{\"userId\":\"" + p + "-u\",\"appName\":\"app" + i + "\"}");
        }
        // Three apps, limit 2, page 2: count is still the total 3, and data holds only the third
        // app.
        Map<String, Object> page2 = postJson("/userapps/queryList", "{\"equal.userId\":\"" + p + "-u\",\"limit\":\"2\",\"page\":\"2\"}");
        assertThat(page2.get("count")).isEqualTo(3);
        assertThat((List<?>) page2.get("data")).hasSize(1);

        user(p + "-u");
        for (int i = 1; i <= 3; i++) {
            log(p + "-r" + i, p + "-u-tok", "/v/location", "200", "NOW()");
        }
        // Without a rowkey, the log query returns the first page, r3 then r2, and hands back the
        // page's last rowkey in data2.
        Map<String, Object> first = postJson("/logquery/queryLog", "{\"equal.userId\":\"" + p + "-u\",\"limit\":\"2\"}");
        assertThat((List<Map<String, Object>>) first.get("data")).extracting("rowkey").containsExactly(p + "-r3", p + "-r2");
        String last = ((Map<String, String>) first.get("data2")).get("lastRowkey");
        // Passing that rowkey back as equal.rowkey resumes after it, so the next page holds only
        // r1.
        Map<String, Object> next = postJson("/logquery/queryLog", "{\"equal.userId\":\"" + p + "-u\",\"limit\":\"2\",\"equal.rowkey\":\"" + last + "\"}");
        assertThat((List<Map<String, Object>>) next.get("data")).extracting("rowkey").containsExactly(p + "-r1");
    }

    @Test
    void chartDateTypes() throws Exception {
        user(p + "-u");
        // 33 calls at 10:00 today, so today's busiest hour holds 33.
        for (int i = 0; i < 33; i++) {
            log(p + "-t" + i, p + "-u-tok", "/v/location", "200", "CURDATE() + INTERVAL 10 HOUR");
        }
        // Calls yesterday, five days ago and twenty days ago land inside the day, week and month
        // ranges to different extents.
        log(p + "-r3", p + "-u-tok", "/v/mileage", "200", "CURDATE() - INTERVAL 1 DAY + INTERVAL 9 HOUR");
        log(p + "-r4", p + "-u-tok", "/v/location", "200", "CURDATE() - INTERVAL 5 DAY");
        log(p + "-r5", p + "-u-tok", "/v/location", "200", "CURDATE() - INTERVAL 20 DAY");
        String yesterday = DateUtil.format(DateUtil.addDay(-1), "yyyyMMdd");
        // dateType, interface, expected points, calls, average
        Object[][] cases = {{"0", "", 24, 33, 1}, {"1", "", 24, 1, 0}, {"2", "", 8, 35, 4}, {"3", "", 31, 36, 1},
                {yesterday, "", 24, 1, 0}, {"3", "/v/location", 31, 35, 1}};
        // Averages equal calls divided by points with the fraction dropped: type 2 has 35 calls
        // over 8 daily points, giving 4, and type 3 has 36 calls over 31, giving 1. Type 1 and a
        // yyyyMMdd date both give 24 hourly points for yesterday, holding its one call. Filtering
        // type 3 by /v/location drops the mileage call, taking 36 down to 35.
        for (Object[] c : cases) {
            Map<String, Object> chart = postJson("/apistat/queryChart",
                    "{\"equal.userId\":\"" + p + "-u\",\"equal.dateType\":\"" + c[0] + "\",\"equal.interfaceName\":\"" + c[1] + "\"}");
            assertThat(chart.get("count")).as("points of %s", c[0]).isEqualTo(c[2]);
            // minSize is 0 in every case because each range has at least one point with no calls.
            assertThat((Map<String, Object>) chart.get("data2")).as("figures of %s", c[0])
                    .containsEntry("callSize", c[3]).containsEntry("avgSize", c[4]).containsEntry("minSize", 0);
        }
        // An empty userId is refused with a message instead of a chart.
        Map<String, Object> empty = postJson("/apistat/queryChart", "{\"equal.userId\":\"\"}");
        assertThat(empty.get("msg")).isEqualTo("参数为空!");
        // A request with no body at all must not report success code 0.
        assertThat(mvc.perform(post("/apistat/queryChart")).andReturn().getResponse().getContentAsString()).doesNotContain("\"code\":\"0\"");
    }

    @Test
    void aGearWithoutServicesTakesThemOnUpdate() throws Exception {
        // Gear inserted directly, with no service rows of its own.
        db.update("INSERT INTO ServiceGear (id, gear_name) VALUES (?, 'bare')", p + "-g");
        String update = "{\"id\":\"" + p + "-g\",\"gearName\":\"bare\",\"serviceList\":[{\"serviceUrl\":\"/v/mileage\",\"quotaMax\":50}]}";

        // The update must create the services even though there is nothing to replace.
        assertThat(body("/gearManage/updateServiceGear", update)).contains("修改成功!");
        assertThat(postJson("/gearManage/queryGearServiceByGearId", "{\"id\":\"" + p + "-g\"}").get("count")).isEqualTo(1);
    }

    @Test
    void quotaFromGatewayElseFromTheUsersGear() throws Exception {
        user(p + "-a");
        user(p + "-b");
        // Only user a has gateway quota rows.
        db.update("INSERT INTO gw_token_quota VALUES (?, '/v/location', 1000, 10)", p + "-a-tok");
        // Service rows of gear p-g, the source of user b's limits in the fallback.
        db.update("INSERT INTO TR_GearService (id, gear_id, service_url, quota_max, concurrent_max) VALUES (?, ?, '/v/mileage', 50, 2)",
                p + "-gs", p + "-g");
        log(p + "-r1", p + "-b-tok", "/v/mileage", "200", "NOW()");

        // a's figures come only from the gateway rows, so the gear's mileage service does not
        // appear.
        assertThat(postJson("/quotaquery/queryQuota", "{\"equal.userId\":\"" + p + "-a\"}").get("data").toString())
                .contains("name=/v/location", "quotaSize=1000").doesNotContain("/v/mileage");
        // b's figures come from the gear, with the dosage taken from its one logged call.
        assertThat(postJson("/quotaquery/queryQuota", "{\"equal.userId\":\"" + p + "-b\"}").get("data").toString())
                .contains("name=/v/mileage", "quotaSize=50", "concurrentSize=2", "dosageSize=1");
        // An empty userId is refused here as well.
        assertThat(postJson("/quotaquery/queryQuota", "{\"equal.userId\":\"\"}").get("msg")).isEqualTo("参数为空!");
    }

    @Test
    void syncStoresEveryVehicleInBatchesOf500() throws Exception {
        user(p + "-u");
        db.update("INSERT INTO PlatformType (id, platform_name, platform_url) VALUES (?, 'linked', ?)", p + "-pt", STUBS + "/linked-platform/" + p);
        db.update("INSERT INTO lp_account VALUES (?, 'acme', 'pw')", p);
        List<Object[]> vehicles = new ArrayList<>();
        // 1001 vehicles, one more than two batches of 500, so the last batch holds a single
        // vehicle; D%04d gives terminal numbers D0000 to D1000.
        for (int i = 0; i < 1001; i++) {
            vehicles.add(new Object[]{p, String.format("D%04d", i), "VIN" + i});
        }
        // The vehicle number is left NULL in every row.
        db.batchUpdate("INSERT INTO lp_vehicle VALUES (?, 'acme', ?, NULL, ?)", vehicles);

        String sync = mvc.perform(post("/platformVehicle/synchroniseVehicle").param("userId", p + "-u").param("platformId", p + "-pt")
                .param("userName", "acme").param("password", "pw")).andReturn().getResponse().getContentAsString();

        assertThat(sync).contains("操作成功!");
        Map<String, Object> page = postJson("/platformVehicle/queryPlatformVehicleForPage", "{\"equal.userId\":\"" + p + "-u\"}");
        // Every vehicle is stored, including the one in the short last batch, and each also gets
        // its gw_token_vehicle row.
        assertThat(page.get("count")).isEqualTo(1001);
        assertThat(db.queryForObject("SELECT COUNT(*) FROM gw_token_vehicle WHERE token = ?", Integer.class, p + "-u-tok")).isEqualTo(1001);
    }
}
