/*
 * Drives each console endpoint through MockMvc against real tables, seeding rows whose ids are
 * built from p and checking the JSON or text each endpoint returns. Helpers inherited from
 * OpenApiTestBase add users, write call logs and post JSON bodies; the logs, quotas and vehicles
 * of user p-u are seeded under the token p-u-tok, which the endpoints resolve from the user id.
 * The vehicle sync also reaches a stub platform under STUBS. Each test seeds everything it reads.
 */
package com.belnemex;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * One test per job of the open API console, through its controllers.
 */
class ConsoleJobsTest extends OpenApiTestBase {

    @Test
    void serviceCatalogueFromTableAndFromGateway() throws Exception {
        // The plain catalogue reads SysService rows, while the new catalogue builds its entries
        // from gw_api rows.
        db.update("INSERT INTO SysService (id, service_name, service_url, quota_max) VALUES (?, 'location', '/v/location', 100)", p + "-s1");
        db.update("INSERT INTO gw_api (url, class_name, description) VALUES (?, 'VehicleNeController', 'location')", "/" + p + "/ne/location");

        assertThat(getText("/sysService/queryService")).contains("\"id\":\"" + p + "-s1\"", "\"quotaMax\":100");
        // For a VehicleNeController route, the new catalogue prefixes the URL with
        // /openplatform-service and the name with 新能源-.
        assertThat(getText("/sysServiceNew/queryService"))
                .contains("\"serviceUrl\":\"/openplatform-service/" + p + "/ne/location\"", "新能源-location");
    }

    @Test
    void apiStatisticsChart() throws Exception {
        user(p + "-u");
        // Both calls fall in hour 10 of today, so the day chart has one busy hour holding both.
        log(p + "-r1", p + "-u-tok", "/v/location", "200", "CURDATE() + INTERVAL 10 HOUR");
        log(p + "-r2", p + "-u-tok", "/v/mileage", "200", "CURDATE() + INTERVAL 10 HOUR");

        Map<String, Object> chart = postJson("/apistat/queryChart", "{\"equal.userId\":\"" + p + "-u\",\"equal.dateType\":\"0\"}");

        // dateType 0 gives one point per hour of today, so 24 points.
        assertThat(chart.get("count")).isEqualTo(24);
        // callSize counts both calls, and maxSize is the busiest point, which holds both.
        assertThat((Map<String, Object>) chart.get("data2")).containsEntry("callSize", 2).containsEntry("maxSize", 2);
    }

    @Test
    void serviceGearManagement() throws Exception {
        // Gear JSON with one nested service; the add endpoint creates the gear and its service
        // rows together.
        String gear = "{\"gearName\":\"" + p + "-gear\",\"serviceList\":[{\"serviceUrl\":\"/v/location\",\"quotaMax\":100,\"concurrentMax\":3}]}";
        assertThat(body("/gearManage/addServiceGear", gear)).contains("添加成功!");
        // The add response carries no id, so the test reads it from ServiceGear by the gear's
        // name.
        String gearId = db.queryForObject("SELECT id FROM ServiceGear WHERE gear_name = ?", String.class, p + "-gear");
        assertThat(getText("/gearManage/queryServiceGearList")).contains(gearId);

        String update = "{\"id\":\"" + gearId + "\",\"gearName\":\"" + p + "-gear2\",\"serviceList\":[{\"serviceUrl\":\"/v/mileage\",\"quotaMax\":50,\"concurrentMax\":2}]}";
        // The update sends a different service, and the count below shows that it replaces the old
        // service rather than adding to it.
        assertThat(body("/gearManage/updateServiceGear", update)).contains("修改成功!");

        Map<String, Object> services = postJson("/gearManage/queryGearServiceByGearId", "{\"id\":\"" + gearId + "\"}");
        assertThat(services.get("count")).isEqualTo(1);
        // data holds maps, so its toString shows key=value pairs.
        assertThat(services.get("data").toString()).contains("serviceUrl=/v/mileage", "quotaMax=50");
        db.update("INSERT INTO SysService (id, service_name, service_url) VALUES (?, 'mileage', '/v/mileage')", p + "-s1");
        // querySysServiceList lists the SysService row inserted just before.
        assertThat(postJson("/gearManage/querySysServiceList", "{}").get("data").toString()).contains("id=" + p + "-s1");
    }

    @Test
    void apiCallLogAndDetail() throws Exception {
        user(p + "-u");
        log(p + "-r1", p + "-u-tok", "/v/location", "200", "NOW()");
        // Two calls to the same URL, one of them with status 500.
        log(p + "-r2", p + "-u-tok", "/v/location", "500", "NOW()");

        // equal.statusCode narrows the page to the failed call alone.
        Map<String, Object> page = postJson("/logquery/queryLog", "{\"equal.userId\":\"" + p + "-u\",\"equal.statusCode\":\"500\"}");
        assertThat((List<Map<String, Object>>) page.get("data")).extracting("rowkey").containsExactly(p + "-r2");

        Map<String, Object> detail = postJson("/logquery/queryLogDetail", "{\"equal.userId\":\"" + p + "-u\",\"equal.rowkey\":\"" + p + "-r1\"}");
        // The detail's data is the stored body text of that single call, found by user and rowkey.
        assertThat(detail.get("data")).isEqualTo("body of " + p + "-r1");
    }

    @Test
    void linkedPlatformAndVehicleSync() throws Exception {
        user(p + "-u");
        // The platform URL points at a stub whose account and vehicles come from the lp_account
        // and lp_vehicle rows keyed by p.
        db.update("INSERT INTO PlatformType (id, platform_name, platform_url) VALUES (?, 'linked', ?)", p + "-pt", STUBS + "/linked-platform/" + p);
        db.update("INSERT INTO lp_account VALUES (?, 'acme', 'pw')", p);
        // Two vehicles of account acme, with terminal numbers D1 and D2 and VINs VIN1 and VIN2.
        db.update("INSERT INTO lp_vehicle VALUES (?, 'acme', 'D1', 'A-1', 'VIN1'), (?, 'acme', 'D2', 'A-2', 'VIN2')", p, p);
        assertThat(getText("/platformVehicle/queryPlatformTypeList")).contains(p + "-pt");

        // The sync is a form post, not a JSON body, and carries the linked account's login.
        String sync = mvc.perform(post("/platformVehicle/synchroniseVehicle").param("userId", p + "-u").param("platformId", p + "-pt")
                .param("userName", "acme").param("password", "pw")).andReturn().getResponse().getContentAsString();

        assertThat(sync).contains("操作成功!");
        assertThat(getText("/platformVehicle/queryUserPlatform?userId=" + p + "-u")).contains(p + "-pt");
        // like.vin with VIN2 leaves a single vehicle, the one with terNo D2.
        Map<String, Object> vehicles = postJson("/platformVehicle/queryPlatformVehicleForPage", "{\"equal.userId\":\"" + p + "-u\",\"like.vin\":\"VIN2\"}");
        assertThat(vehicles.get("count")).isEqualTo(1);
        assertThat(vehicles.get("data").toString()).contains("terNo=D2");
        // The sync also writes one gw_token_vehicle row per vehicle under the user's token.
        assertThat(db.queryForList("SELECT did FROM gw_token_vehicle WHERE token = ? ORDER BY did", String.class, p + "-u-tok"))
                .containsExactly("D1", "D2");
    }

    @Test
    void quotaAndUsage() throws Exception {
        user(p + "-u");
        // Gateway quota row for the token: URL, quota 1000 and concurrency 10.
        db.update("INSERT INTO gw_token_quota VALUES (?, '/v/location', 1000, 10)", p + "-u-tok");
        log(p + "-r1", p + "-u-tok", "/v/location", "200", "NOW()");

        Map<String, Object> quota = postJson("/quotaquery/queryQuota", "{\"equal.userId\":\"" + p + "-u\"}");

        assertThat(quota.get("count")).isEqualTo(1);
        // dosageSize counts the single logged call to that URL.
        assertThat(quota.get("data").toString()).contains("name=/v/location", "quotaSize=1000", "concurrentSize=10", "dosageSize=1");
    }

    @Test
    void generalCodeDictionary() throws Exception {
        // Two codes of type p, with sort values 1 and 2.
        db.update("INSERT INTO SysGeneralCode VALUES (?, ?, '1', 'red', 1), (?, ?, '2', 'blue', 2)", p + "-1", p, p + "-2", p);

        // The endpoint returns the grouped JSON, with the codes of a type in sort order.
        assertThat(getText("/sysGeneralCode/queryGeneralCode"))
                .contains("\"" + p + "\":[{\"code\":\"1\",\"name\":\"red\"},{\"code\":\"2\",\"name\":\"blue\"}]");
    }

    @Test
    void protocolFieldDictionary() throws Exception {
        // Both service controllers must return the same protocol field list.
        for (String url : new String[]{"/sysService/queryConfigField", "/sysServiceNew/queryConfigField"}) {
            Map<String, Object> fields = postJson(url, "{}");
            assertThat(fields.get("code")).isEqualTo("0");
            // Each field entry carries an en name, and one of those names is speed.
            assertThat((List<Map<String, Object>>) fields.get("data")).extracting("en").contains("speed");
        }
    }

    @Test
    void userApplications() throws Exception {
        // The insert sends only the owner and a name; the list below shows the values the insert
        // fills in itself.
        assertThat(postJson("/userapps/insert", "{\"userId\":\"" + p + "-u\",\"appName\":\"my app\"}").get("msg")).isEqualTo("success");

        Map<String, Object> apps = postJson("/userapps/queryList", "{\"equal.userId\":\"" + p + "-u\"}");

        assertThat(apps.get("count")).isEqualTo(1);
        // The new app is enabled with flag 1 and records its owner as creator.
        assertThat(apps.get("data").toString()).contains("appName=my app", "enableFlag=1", "createBy=" + p + "-u");
    }
}
