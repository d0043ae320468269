/*
 * Checks the operating-statistics, mileage-exception, offline, vehicle-distribution and
 * history-CAN endpoints against rows each test writes by JDBC for StatTestBase's vehicles d1 and
 * d2 in organisation org. Most requests go through list, json and param from the base class, and
 * exports are checked by counting spreadsheet rows. Several tests change data or settings between
 * calls, such as a registration time or the offline threshold, and assert how the next answer
 * changes.
 */
package com.belnemex.stat;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The operating, mileage-exception, offline, distribution and history-CAN jobs.
 */
class StatOperationJobsTest extends StatTestBase {

    /**
     * Returns the mileage of the first row for the query type on DAY; the assertions take that row
     * to be d1.
     */
    private double mileageOfVehicle1(String queryType) throws Exception {
        JSONArray rows = JSON.parseObject(list("/operationStat/getOperationStatByVehicle",
                "equal.orgId", org, "equal.queryType", queryType, "equal.queryTime", DAY)).getJSONArray("data");
        return rows.getJSONObject(0).getDoubleValue("mileage");
    }

    @Test
    void operatingStatisticsOverTheDayWeekMonthOrAllTime() throws Exception {
        // d1 gets 10 on DAY, 20 later in the week, 40 later in the month and 80 in the following
        // month; d2 gets 5 on DAY.
        daily(d1, DAY, 10, true);
        daily(d1, "20261112", 20, true);
        daily(d1, "20261125", 40, false);
        daily(d1, "20261201", 80, true);
        daily(d2, DAY, 5, true);
        // Type 2 is the day alone (10), type 3 the week (10+20=30), type 4 the month
        // (10+20+40=70), and type 1 all time (10+20+40+80=150).
        assertThat(mileageOfVehicle1("2")).isEqualTo(10);
        assertThat(mileageOfVehicle1("3")).isEqualTo(30);
        assertThat(mileageOfVehicle1("4")).isEqualTo(70);
        assertThat(mileageOfVehicle1("1")).isEqualTo(150);
        JSONArray models = JSON.parseObject(list("/operationStat/getOperationStatByVehicleModel",
                "equal.orgId", org, "equal.queryType", "3", "equal.queryTime", DAY, "equal.models", p + "M1")).getJSONArray("data");
        assertThat(models).hasSize(1);
        assertThat(models.getJSONObject(0).getDoubleValue("mileage")).isEqualTo(30);
        // The vin search on the prefix must list both vins, in this order.
        assertThat(JSON.parseArray(json("/operationStat/queryVehicleListByParam", "{\"likeMap\":{\"vin\":\"" + p + "\"}}")))
                .containsExactly(p + "VIN1", p + "VIN2");
        String[] export = {"equal.orgId", org, "equal.queryType", "4", "equal.queryTime", DAY, "equal.iDisplayLength", "10",
                "equal.startRegistrationTime", "20260101"};
        assertThat(exportRows("/operationStat/exportVehicleStatistics", export)).isEqualTo(2);
        // export[9] is the startRegistrationTime value. After d2's registration time changes and
        // that start value moves, the vehicle export must fall to one row while the model export
        // still has two.
        jdbc.update("UPDATE bd_device SET registration_time = '20260601000000' WHERE did = ?", d2);
        export[9] = "20260301";
        assertThat(exportRows("/operationStat/exportVehicleStatistics", export)).isEqualTo(1);
        assertThat(exportRows("/operationStat/exportVehicleModelStatistics", export)).isEqualTo(2);
    }

    @Test
    void mileageExceptionsOfTheDayAndTheirFrames() throws Exception {
        // d1's mileage goes from 100 down to 90 and is flagged with mileage_error 1; d2 goes
        // normally from 10 to 20. Only d1 is expected among the exceptions, with a mileage of
        // 90-100=-10.
        jdbc.update("INSERT INTO bd_daily (did, day, first_mileage, last_mileage, mileage_error) VALUES (?, ?, 100, 90, 1), (?, ?, 10, 20, 0)",
                d1, DAY, d2, DAY);
        for (String time : new String[] {"080000", "180000"}) {
            // The two frames fall at the start and end of the day and supply the first and last
            // report times asserted below.
            jdbc.update("INSERT INTO bd_can (row_key, did, can_time, can_data) VALUES (?, ?, ?, ?)", d1 + "_" + DAY + time, d1, DAY + time,
                    "{\"3014\":\"" + DAY + time + "\",\"2206\":\"48.5\",\"2204\":\"30\"}");
        }
        JSONArray errors = JSON.parseObject(list("/mileageException/forPage", "equal.orgId", org, "equal.time", "2026-11-10",
                "equal.state", "false")).getJSONArray("data");
        assertThat(errors).hasSize(1);
        assertThat(errors.getJSONObject(0).getString("did")).isEqualTo(d1);
        assertThat(exportRows("/mileageException/exportMileageException", "orgId", org, "time", "2026-11-10", "state", "false",
                "iDisplayStart", "0", "iDisplayLength", "10")).isEqualTo(1);
        JSONObject one = JSON.parseObject(mvc.perform(get("/mileageException/queryMileageExceptionByDid").param("did", d1)
                .param("exceptionTime", "2026-11-10").param("group_id", org)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
        assertThat(one.getDoubleValue("mileage")).isEqualTo(-10);
        assertThat(one.getString("firstReportTime")).isEqualTo("2026-11-10 08:00:00");
        assertThat(one.getString("lastReportTime")).isEqualTo("2026-11-10 18:00:00");
        JSONArray frames = JSON.parseObject(json("/mileageException/queryCanInfo",
                param("did", d1, "startTime", DAY + "000000", "endTime", DAY + "235959"))).getJSONArray("data");
        assertThat(frames).hasSize(2);
        assertThat(frames.getJSONObject(0).getString("voltage")).isEqualTo("48.5");
        jdbc.update("INSERT INTO tb_agreement_group (id, group_name, enable, create_time) VALUES (?, 'g', '1', '2000-01-01')", p + "ag");
        assertThat(JSON.parseObject(json("/mileageException/queryAgreementId", "")).getString("id")).isEqualTo(p + "ag");
    }

    @Test
    void offlineVehiclesByThresholdItsDefaultAndTheLastOnlineDate() throws Exception {
        // d1 last reported 10 days ago and d2 3 days ago, both measured from the database clock.
        jdbc.update("INSERT INTO bd_device_state (did, last_report_time) VALUES (?, DATE_FORMAT(NOW() - INTERVAL 10 DAY, '%Y%m%d%H%i%s')),"
                + " (?, DATE_FORMAT(NOW() - INTERVAL 3 DAY, '%Y%m%d%H%i%s'))", d1, d2);
        // With the default threshold of 7 days, which the next call reads back, only d1 counts as
        // offline.
        JSONObject byDefault = JSON.parseObject(list("/offlineStat/getRealtimeOfflineRecord", "equal.orgRootId", org));
        assertThat(byDefault.getJSONArray("data")).hasSize(1);
        assertThat(JSON.parseObject(json("/offlineStat/selectOfflineStatUserSet", param("orgRootId", org))).getString("data")).isEqualTo("7");
        // Lowering the stored threshold to 2 days makes both vehicles offline (10 and 3 days), as
        // the next two calls show.
        assertThat(JSON.parseObject(json("/offlineStat/updateOfflineStatDateNum", param("orgRootId", org, "dateNum", "2"))).getString("resultMsg"))
                .isEqualTo("success");
        assertThat(JSON.parseObject(json("/offlineStat/selectOfflineStatUserSet", param("orgRootId", org))).getString("data")).isEqualTo("2");
        assertThat(JSON.parseObject(list("/offlineStat/getRealtimeOfflineRecord", "equal.orgRootId", org)).getJSONArray("data")).hasSize(2);
        // statDateNum 20 in the request overrides the stored threshold, and neither vehicle has
        // been silent that long.
        assertThat(JSON.parseObject(list("/offlineStat/getRealtimeOfflineRecord", "equal.orgRootId", org, "equal.statDateNum", "20"))
                .getJSONArray("data")).isEmpty();
        // A request without orgRootId must answer with a resultMsg instead of rows.
        assertThat(JSON.parseObject(list("/offlineStat/getRealtimeOfflineRecord")).getString("resultMsg")).isEqualTo("参数为空!");

        // The window is taken from the database's NOW() so it matches the clock used for the
        // inserted report times. Four days ago to today covers d2's last report three days ago but
        // not d1's ten days ago.
        String from = jdbc.queryForObject("SELECT DATE_FORMAT(NOW() - INTERVAL 4 DAY, '%Y%m%d')", String.class);
        String to = jdbc.queryForObject("SELECT DATE_FORMAT(NOW(), '%Y%m%d')", String.class);
        JSONArray recent = JSON.parseObject(list("/offlineStat/getOfflineRecord", "equal.orgRootId", org,
                "equal.beginLastDate", from, "equal.endLastDate", to)).getJSONArray("data");
        assertThat(recent).hasSize(1);
        assertThat(recent.getJSONObject(0).getString("did")).isEqualTo(d2);
        assertThat(exportRows("/offlineStat/exportOfflineStatHis", "equal.orgRootId", org, "equal.beginLastDate", from,
                "equal.endLastDate", to, "equal.iDisplayLength", "10")).isEqualTo(1);
        // With no window this export uses the stored 2-day threshold, so both vehicles appear.
        assertThat(exportRows("/offlineStat/exportOfflineStat", "equal.orgRootId", org, "equal.iDisplayLength", "10")).isEqualTo(2);
    }

    @Test
    void vehicleDistributionByProvinceAndCity() throws Exception {
        // Both vehicles are in one province but in different cities.
        jdbc.update("INSERT INTO tb_vehicle_location (vid, province, city, address) VALUES (?, '广东省', '深圳市', 'a'), (?, '广东省', '广州市', 'b')",
                p + "v1", p + "v2");
        assertThat(JSON.parseObject(list("/location/queryListForPage", "like.idPath", org)).getIntValue("recordsTotal")).isEqualTo(2);
        JSONArray provinces = JSON.parseArray(mvc.perform(get("/location/queryProvinceCityList").param("idPath", org))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
        assertThat(provinces).hasSize(1);
        // The single province entry must list both cities under citys.
        assertThat(provinces.getJSONObject(0).getJSONArray("citys")).containsExactly("广州市", "深圳市");
        assertThat(exportRows("/location/exportVehicleLocation", "like.idPath", org)).isEqualTo(2);
    }

    @Test
    void historyCanVehiclePicker() throws Exception {
        // Both of the organisation's vehicles must be offered in the picker.
        assertThat(JSON.parseObject(list("/historyCan/vehicleForPage", "equal.orgId", org)).getIntValue("recordsTotal")).isEqualTo(2);
    }
}
