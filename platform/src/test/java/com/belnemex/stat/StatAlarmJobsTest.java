/*
 * Checks the alarm statistics endpoints against alarms seeded before each test for vehicles d1 and
 * d2 of org, plus custom alarms that ruichi writes into stub_ruichi_alarm. The stat helper posts a
 * list request for the organisation, a query type and the day of DAY. The tests compare row
 * counts, order, and whether each row is grouped by level, code or both against the counts the
 * seeded alarms imply. Export endpoints are checked by counting spreadsheet rows through
 * exportRows.
 */
package com.belnemex.stat;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The alarm statistics jobs: by vehicle and model, charts, time segments, totals and the custom alarms.
 * Vehicle 1 has three alarms on DAY (levels 1, 2, 2; codes A1, A2, A3), one more in its week, one more in its
 * month and one after it; vehicle 2 has one (level 1, A1) on DAY.
 */
class StatAlarmJobsTest extends StatTestBase {

    @BeforeEach
    void alarms() {
        alarm(d1, DAY, "080000", 1, "A1");
        alarm(d1, DAY, "090000", 2, "A2");
        alarm(d1, DAY, "100000", 2, "A3");
        alarm(d1, "20261112", "080000", 1, "A1");
        alarm(d1, "20261125", "080000", 2, "A2");
        alarm(d1, "20261201", "080000", 1, "A1");
        alarm(d2, DAY, "080000", 1, "A1");
    }

    /**
     * timeMark 1 limits the count to the day of DAY, so only d1's three alarms and d2's one alarm
     * take part; descending sort puts the larger count first.
     */
    private JSONObject stat(String url, String queryType) throws Exception {
        return JSON.parseObject(list(url, "equal.orgId", org, "equal.queryType", queryType, "equal.timeMark", "1", "equal.queryTime", DAY,
                "equal.sort", "desc"));
    }

    @Test
    void alarmStatisticsByVehicleAndModelFollowTheQueryType() throws Exception {
        // Type 1 groups by vehicle: two rows, with d1 first because of its count of 3 against d2's
        // 1.
        JSONArray all = stat("/alarmStat/getAlarmStatByVehicle", "1").getJSONArray("data");
        assertThat(all).hasSize(2);
        assertThat(all.getJSONObject(0).getString("did")).isEqualTo(d1);
        assertThat(all.getJSONObject(0).getLongValue("count")).isEqualTo(3);
        JSONArray byLevel = stat("/alarmStat/getAlarmStatByVehicle", "2").getJSONArray("data");
        // Type 2 also groups by level. d1 has levels 1 and 2 and d2 has level 1, giving 3 rows
        // that have a level but no code.
        assertThat(byLevel).hasSize(3).allMatch(r -> ((JSONObject) r).get("level") != null && ((JSONObject) r).get("code") == null);
        JSONArray byCode = stat("/alarmStat/getAlarmStatByVehicle", "3").getJSONArray("data");
        // Type 3 groups by code: A1, A2 and A3 of d1 plus A1 of d2 give 4 rows.
        assertThat(byCode).hasSize(4).allMatch(r -> ((JSONObject) r).get("level") == null && ((JSONObject) r).get("code") != null);
        JSONArray byBoth = stat("/alarmStat/getAlarmStatByVehicle", "4").getJSONArray("data");
        // Type 4 groups by level and code: (1,A1), (2,A2) and (2,A3) of d1 plus (1,A1) of d2 give
        // 4 rows.
        assertThat(byBoth).hasSize(4).allMatch(r -> ((JSONObject) r).get("level") != null && ((JSONObject) r).get("code") != null);
        // An empty query type must answer with data 0 instead of rows.
        assertThat(stat("/alarmStat/getAlarmStatByVehicle", "").get("data")).isEqualTo(0);

        JSONObject models = stat("/alarmStat/getAlarmStatByVehicleModel", "1");
        assertThat(models.getIntValue("recordsTotal")).isEqualTo(2);
        assertThat(models.getJSONArray("data").getJSONObject(0).getString("modelCode")).isEqualTo(p + "M1");
        assertThat(stat("/alarmStat/getAlarmStatByVehicleModel", "4").get("data")).isEqualTo(0);

        String[] export = {"equal.orgId", org, "equal.queryType", "4", "equal.timeMark", "1", "equal.queryTime", DAY, "equal.iDisplayLength", "100"};
        assertThat(exportRows("/alarmStat/exportAlarmStatByVehicle", export)).isEqualTo(4);
        // export[3] is the queryType value, so the model export is grouped by level.
        export[3] = "2";
        assertThat(exportRows("/alarmStat/exportAlarmStatByVehicleModel", export)).isEqualTo(3);
    }

    @Test
    void alarmChartsCountByLevelAndByCode() throws Exception {
        String body = param("orgId", org, "timeMark", "1", "queryTime", DAY);
        // The level chart has two entries, levels 1 and 2, across both vehicles on the day.
        assertThat(JSON.parseObject(json("/alarmStat/getAlarmStatChartByAlarmLevel", body)).getJSONArray("data")).hasSize(2);
        JSONArray codes = JSON.parseObject(json("/alarmStat/getAlarmStatChartByVehicle", body)).getJSONArray("data");
        // The code chart has three entries: A1 counted twice (once in each vehicle), plus A2 and
        // A3.
        assertThat(codes).hasSize(3).anyMatch(r -> "A1".equals(((JSONObject) r).getString("code")) && ((JSONObject) r).getLongValue("count") == 2);
        String model2 = param("orgId", org, "timeMark", "1", "queryTime", DAY, "models", p + "M2");
        assertThat(JSON.parseObject(json("/alarmStat/getAlarmStatChartByVehicleModel", model2)).getJSONArray("data")).hasSize(1);
    }

    @Test
    void alarmTimeSegmentsTakeTheDayWeekOrMonthOfTheQueryTime() throws Exception {
        // timeMark 1, 2 and 3 widen the window to the day, week and month of DAY. d1 then has 3,
        // 3+1=4 and 3+1+1=5 alarms, and its alarm in the following month never counts.
        int[] expected = {3, 4, 5};
        for (int mark = 1; mark <= 3; mark++) {
            JSONObject page = JSON.parseObject(json("/alarmStat/queryAlarmDateListByParam",
                    param("timeMark", String.valueOf(mark), "queryTime", DAY, "did", d1)));
            assertThat(page.getJSONArray("data")).hasSize(expected[mark - 1]);
            assertThat(page.getJSONArray("data").getJSONObject(0).getString("vehicleProperty")).isEqualTo("4");
        }
        assertThat(JSON.parseObject(json("/alarmStat/queryAlarmTypeListByParam", "{}"))).isNotNull();
    }

    @Test
    void alarmTotalsPerVehicleAndModel() throws Exception {
        // Weekly totals: d1 has 3 alarms on the day plus 1 later in the week, 4 in all, and d2 has
        // 1.
        String[] week = {"equal.orgId", org, "equal.timeMark", "2", "equal.queryTime", DAY, "equal.sort", "desc"};
        JSONArray vehicles = JSON.parseObject(list("/vehicleAlarmStat/getVehicleAlarmStatByVehicle", week)).getJSONArray("data");
        assertThat(vehicles.getJSONObject(0).getLongValue("count")).isEqualTo(4);
        assertThat(vehicles.getJSONObject(1).getLongValue("count")).isEqualTo(1);
        assertThat(JSON.parseObject(list("/vehicleAlarmStat/getAlarmStatByVehicleModel", week)).getJSONArray("data")).hasSize(2);
        assertThat(exportRows("/vehicleAlarmStat/exportAlarmStatByVehicle",
                "equal.orgId", org, "equal.timeMark", "2", "equal.queryTime", DAY, "equal.iDisplayLength", "100")).isEqualTo(2);
    }

    /**
     * Inserts a custom alarm whose row_key is date_time_did_code, split from the 14-character
     * gpsTime. For example, DAY+"080000" for d1 and R1 gives DAY_080000_d1_R1; the vin and plate
     * are the did with V or N appended.
     */
    private void ruichi(String did, String gpsTime, String code) {
        jdbc.update("INSERT INTO stub_ruichi_alarm (row_key, did, vin, lpn, group_id, group_name, id_path, code, alarm_name, gps_time)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", gpsTime.substring(0, 8) + "_" + gpsTime.substring(8) + "_" + did + "_" + code,
                did, did + "V", did + "N", org, org, "#1#" + org + "#", code, "custom " + code, gpsTime);
    }

    @Test
    void customAlarmsThroughTheBigDataRestApi() throws Exception {
        ruichi(d1, DAY + "080000", "R1");
        ruichi(d1, DAY + "090000", "R1");
        ruichi(d2, "20261111100000", "R2");
        JSONObject day = JSON.parseObject(list("/ruichiAlarmStat/getRuichiAlarmsVehicleCodeStatistics",
                "equal.orgId", org, "equal.queryTime", DAY, "equal.timeMark", "1"));
        // On the day only d1's two R1 alarms match, so there is one row with a count of 2.
        assertThat(day.getIntValue("recordsTotal")).isEqualTo(1);
        assertThat(day.getJSONArray("data").getJSONObject(0).getLongValue("count")).isEqualTo(2);
        // With alarmCodes set to R2 over the week, the first row must be d2's alarm.
        JSONObject week = JSON.parseObject(list("/ruichiAlarmStat/getRuichiAlarmsVehicleCodeStatistics",
                "equal.orgId", org, "equal.queryTime", DAY, "equal.timeMark", "2", "equal.alarmCodes", "R2"));
        assertThat(week.getJSONArray("data").getJSONObject(0).getString("did")).isEqualTo(d2);
        assertThat(JSON.parseArray(json("/ruichiAlarmStat/queryRuichiAlarmTypeListByParam", "{}"))).isNotNull();

        // These two alarms carry today's date, and the monitor count is expected to be exactly 2.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        ruichi(d1, today + "000001", "R3");
        ruichi(d2, today + "000002", "R3");
        assertThat(json("/monitor/getRuichiAlarmCount", param("groupId", org))).isEqualTo("2");
        JSONArray events = JSON.parseObject(json("/monitor/getRuichiAlarmList", param("type", "1", "groupId", org))).getJSONArray("data");
        assertThat(events).hasSize(2);
        // d2's alarm has the later time of the two, and it must come first in the event list.
        assertThat(events.getJSONObject(0).getString("did")).isEqualTo(d2);
    }
}
