/*
 * Each monitoring endpoint is called once through request helpers inherited from MonitorFixture,
 * and the JSON, plain-text or spreadsheet answers are checked against fixture rows reached through
 * the shared constants such as D1, D2, V1, ORG, GRP, TODAY and YESTERDAY. postModel is always
 * given two JSON strings. postRows and getWith take names and values in alternating order. Exports
 * are checked only by the row count that xlsxRows reads back. Only vehicleDetail starts the stubs
 * first, and only gatewayMessages writes its own row, a gateway log, before it queries.
 */
package com.belnemex.monitor;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * One short test per monitoring job, through the controllers, on the rows of MonitorFixture.
 */
class MonitorJobsTest extends MonitorFixture {

    /**
     * Builds a flat JSON object of string values from name/value pairs, for example json("did",
     * "X", "type", "1") gives {"did":"X","type":"1"}. No arguments give "{}". Values are written
     * verbatim, so they must not hold quotes or backslashes.
     */
    private static String json(String... keyValues) {
        StringBuilder sb = new StringBuilder("{");
        // The i + 1 bound stops at the last complete pair, so an odd trailing name is dropped. The
        // comma is left out only before the first pair.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append('"').append(keyValues[i]).append("\":\"").append(keyValues[i + 1]).append('"');
        }
        return sb.append('}').toString();
    }

    @Test
    void liveMapByOrganisation() throws Exception {
        // Type "1" lists both fixture vehicles of the organisation with D1 first. D1 is online and
        // locked and supports a VCU, and the second vehicle is charging.
        postModel("/monitor/getVehicleMonitorList", json("type", "1"), json("idPath", ORG))
                .andExpect(jsonPath("$.recordsTotal").value(2))
                .andExpect(jsonPath("$.data[0].did").value(D1))
                .andExpect(jsonPath("$.data[0].online").value("1"))
                .andExpect(jsonPath("$.data[0].lock").value("1"))
                .andExpect(jsonPath("$.data[0].supportVCU").value(1))
                .andExpect(jsonPath("$.data[1].charge").value("1"));
        // The counters match the list above: two vehicles in total, with one online, one charging
        // and one locked.
        postModel("/monitor/getOnlineStatus", "{}", json("idPath", ORG))
                .andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.online").value(1))
                .andExpect(jsonPath("$.charge").value(1)).andExpect(jsonPath("$.lock").value(1));
    }

    @Test
    void liveMapByVehicleGroup() throws Exception {
        // The group holds the same two vehicles, and the second one reports online as "2". This
        // agrees with the one online and one offline vehicle that the group counter reports below.
        postModel("/monitor/getGroupVehicleMonitorList", json("groupId", GRP, "type", "1"), "{}")
                .andExpect(jsonPath("$.data", hasSize(2))).andExpect(jsonPath("$.data[1].online").value("2"));
        postModel("/monitor/getGroupOnlineStatus", json("groupId", GRP), "{}")
                .andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.online").value(1)).andExpect(jsonPath("$.offline").value(1));
    }

    @Test
    void vehicleDetail() throws Exception {
        startStubs();
        // The detail joins the vehicle with its organisation, so vin, orgName and voltage come
        // back together for the vid and did pair.
        getWith("/monitor/getVehicleMonitorInfo", "vid", V1, "did", D1)
                .andExpect(jsonPath("$.vin").value(VIN1)).andExpect(jsonPath("$.orgName").value("MonOrg"))
                .andExpect(jsonPath("$.voltage").value("48V")).andExpect(jsonPath("$.supportVCU").value(1));
        getWith("/monitor/queryVehicleByDid", "did", D2).andExpect(jsonPath("$.vehicleNo").value("LPN2" + RUN));
        // The request's voltage of 48V is not echoed back: the reply carries 50.0, together with
        // the address, speed and charge level of the latest state.
        postModel("/monitor/getVehicleRealTime", json("did", D1, "voltage", "48V", "vehicleProperty", "2"), "{}")
                .andExpect(jsonPath("$.address").value("West Lake Road")).andExpect(jsonPath("$.speed").value("30"))
                .andExpect(jsonPath("$.voltage").value("50.0")).andExpect(jsonPath("$.remainingPower").value("66"))
                .andExpect(jsonPath("$.online").value(true)).andExpect(jsonPath("$.run").value(true));
        // The CAN tab is a tree. The first group, "Driving", lists speed 30 first and then 1003.
        postModel("/monitor/getRealTimeCanTab", json("did", D1), "{}")
                .andExpect(jsonPath("$[0].text").value("Driving"))
                .andExpect(jsonPath("$[0].children[0].value").value("30"))
                .andExpect(jsonPath("$[0].children[1].value").value("1003"));
        getWith("/monitor/getLockStatusTab", "did", D1).andExpect(jsonPath("$.VCUVersion").value("VCU带锁车、限速功能"));
        // The address lookup answers the coordinates themselves as "lon,lat" text, 120.1,30.2
        // here.
        postModel("/monitor/getAddress", json("lon", "120.1", "lat", "30.2"), "{}").andExpect(content().string("120.1,30.2"));
    }

    @Test
    void alarmsOfAVehicleToday() throws Exception {
        // Today's alarms of D1 are grouped into one entry. That entry counts two occurrences and
        // keeps the address of the last one.
        postModel("/monitor/getVehicleAlarmInfo", json("did", D1), "{}")
                .andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].count").value(2))
                .andExpect(jsonPath("$[0].lastAddress").value("Second Street"));
        // The totals group the same alarm by level, which is level 1.
        postModel("/monitor/getVehicleAlarmTotal", json("did", D1), "{}")
                .andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].level").value(1));
    }

    @Test
    void trackPlayback() throws Exception {
        // Journeys of the day are numbered from 1, and the track query below asks for journey
        // number 1.
        postModel("/monitor/getVehicleJourney", json("did", D1, "queryTime", TODAY), "{}")
                .andExpect(jsonPath("$.data[0].number").value(1));
        // Journey 1 has two track points. The second point has speed 20.
        postModel("/monitor/getVehicleTrackInfo", json("did", D1, "vehicleProperty", "3", "queryTime", TODAY, "number", "1"), "{}")
                .andExpect(jsonPath("$", hasSize(2))).andExpect(jsonPath("$[1].speed").value("20"));
        // queryType 1 puts totals over all days in data2 and one row per day in data. The total
        // 19.75 is today's 12.5 plus the 7.25 that MonitorRulesTest reads for YESTERDAY, over 2
        // run days.
        postModel("/monitor/getVehicleOpetStatistics", json("did", D1, "queryType", "1"), "{}")
                .andExpect(jsonPath("$.data2.totalMileage").value(19.75)).andExpect(jsonPath("$.data2.totalRunDay").value(2))
                .andExpect(jsonPath("$.data[0].mileageNum").value(12.5)).andExpect(jsonPath("$.data[0].runTime").value("01:00:00"));
    }

    @Test
    void historyCan() throws Exception {
        // The window covers all of TODAY by appending 000000 and 235959 to the day. Three frames
        // fall inside it, and the first one listed has speed 30.
        postModel("/monitor/getHistoryCanInfo", json("did", D1, "vin", VIN1, "vehicleProperty", "2",
                "startTime", TODAY + "000000", "endTime", TODAY + "235959"), "{}")
                .andExpect(jsonPath("$.recordsTotal").value(3)).andExpect(jsonPath("$.data", hasSize(3)))
                .andExpect(jsonPath("$.data[0].speed").value("30"));
        // A frame's row key is the did, an underscore and the day plus time, so this key names the
        // frame stored at 10:00:02 today.
        postModel("/monitor/getHistoryCanDetail", json("did", D1, "vin", VIN1, "rowKey", D1 + "_" + TODAY + "100002"), "{}")
                .andExpect(jsonPath("$[0].children[0].value").value("20"));
        // The export takes the same filters with an "equal." prefix and yields one spreadsheet row
        // per frame, the same 3 as the list.
        assertEquals(3, xlsxRows(getWith("/monitor/exportHistoryCanInfo", "equal.did", D1, "equal.vin", VIN1,
                "equal.startTime", TODAY + "000000", "equal.endTime", TODAY + "235959")));
    }

    @Test
    void alarmsOfAVehicleOnAPastDay() throws Exception {
        // D1 had one alarm yesterday, at level 2 and seen once. The export of that day yields the
        // same single row.
        postModel("/monitor/getHistoryAlarmInfo", json("did", D1, "day", YESTERDAY), "{}")
                .andExpect(jsonPath("$", hasSize(1))).andExpect(jsonPath("$[0].level").value(2)).andExpect(jsonPath("$[0].count").value(1));
        assertEquals(1, xlsxRows(getWith("/monitor/exportHistoryAlarmDetail", "equal.did", D1, "equal.day", YESTERDAY)));
    }

    @Test
    void organisationAlarmsToday() throws Exception {
        // Paging goes by iDisplayStart and iDisplayLength. The organisation has two alarm rows
        // today, and the row for VIN1 comes first.
        postRows("/monitor/getAllAlarmByOrg", "iDisplayStart", "0", "iDisplayLength", "10", "equal.orgId", ORG)
                .andExpect(jsonPath("$.recordsTotal").value(2)).andExpect(jsonPath("$.data[0].vin").value(VIN1));
        // The name filter "Over" narrows D1's alarms to one entry, and that entry counts two
        // occurrences.
        postRows("/monitor/getVehicleAlarmDetail", "iDisplayStart", "0", "iDisplayLength", "10", "equal.did", D1, "equal.name", "Over")
                .andExpect(jsonPath("$.recordsTotal").value(1)).andExpect(jsonPath("$.data[0].count").value(2));
        // The like filter on D2 keeps one car of the organisation.
        postRows("/monitor/getCarAlarmDetailByOrg", "iDisplayStart", "0", "iDisplayLength", "10", "equal.orgId", ORG, "like.did", D2)
                .andExpect(jsonPath("$.recordsTotal").value(1)).andExpect(jsonPath("$.data[0].did").value(D2));
        // Each export yields as many rows as the matching list: 2 for the organisation, 2 per car,
        // and 1 for D1.
        assertEquals(2, xlsxRows(getWith("/monitor/exportAlarmByOrg", "equal.orgId", ORG)));
        assertEquals(2, xlsxRows(getWith("/monitor/exportCarAlarmDetail", "equal.orgId", ORG)));
        assertEquals(1, xlsxRows(getWith("/monitor/exportAlarmDetail", "equal.did", D1)));
    }

    @Test
    void alarmCounters() throws Exception {
        // The counters answer bare numbers as text: 3 alarms and 2 cars for the organisation
        // today.
        getWith("/monitor/getOrgForAlarmNum", "equal.orgId", ORG).andExpect(content().string("3"));
        getWith("/monitor/sumDayCarAlarm", "equal.orgId", ORG).andExpect(content().string("2"));
        // no organisation: nothing is counted
        getWith("/monitor/getOrgForAlarmNum", "equal.orgId", "").andExpect(content().string("0"));
    }

    @Test
    void commandLogs() throws Exception {
        // D1's command of today is listed with its text and with the user who sent it.
        postRows("/monitor/getVehicleCommond", "equal.did", D1, "equal.startTime", TODAY + "000000", "equal.endTime", TODAY + "235959")
                .andExpect(jsonPath("$.data[0].command").value("锁车")).andExpect(jsonPath("$.data[0].user").value("admin"));
        assertEquals(1, xlsxRows(getWith("/monitor/exportVehicleHistoryCommand", "equal.did", D1)));
        // a parameter setting is named once, from the field after the time
        postRows("/monitor/getVehicleCommond", "equal.did", D2).andExpect(jsonPath("$.data[0].command").value("设定自动锁车时间"));
    }

    @Test
    void businessLogs() throws Exception {
        // Today's business log of V1 holds one operation. The history query for yesterday's window
        // finds none.
        postRows("/monitor/getVehicleBusinessLog", "equal.vid", V1)
                .andExpect(jsonPath("$.recordsTotal").value(1)).andExpect(jsonPath("$.data[0].operation").value("车辆监控-锁车"));
        assertEquals(1, xlsxRows(getWith("/monitor/exportVehicleBusinessLog", "equal.vid", V1)));
        postRows("/monitor/getVehicleHistoryBusinessLog", "equal.vid", V1, "equal.startTime", YESTERDAY + "000000", "equal.endTime", YESTERDAY + "235959")
                .andExpect(jsonPath("$.recordsTotal").value(0));
    }

    @Test
    void distributionAndDataScreen() throws Exception {
        // The distribution has two vehicles in total, and rows holds both of them.
        getWith("/monitor/getVehicleDistributes", "orgId", ORG)
                .andExpect(jsonPath("$.total").value(2)).andExpect(jsonPath("$.rows", hasSize(2)));
        getWith("/monitor/getBelnemexDataScreenUrl").andExpect(content().string(containsString("dataScreen")));
    }

    @Test
    void gatewayMessages() throws Exception {
        // The gateway log row has prefix SUBMIT and data type CONTROL, and its JSON carries the
        // hex of the raw message, "2323".
        jdbc.update("INSERT INTO bd_gateway_log (row_key, did, log_time, prefix, data_type, gb, log_data) VALUES (?, ?, ?, 'SUBMIT', 'CONTROL', 0, ?)",
                D1 + "_g1", D1, TODAY + "100000", "{\"params0\":\"SUBMIT\",\"params2\":\"" + D1 + "\",\"params3\":\"CONTROL\",\"TIME\":\""
                        + TODAY + "100000\",\"hex\":\"2323\",\"transform\":\"lock\"}");
        // The message type filter joins prefix and data type with a pipe. The reply joins the
        // vehicle to add its VIN.
        postRows("/message/forPage", "equal.flag", "1", "equal.did", D1, "equal.messageType", "SUBMIT|CONTROL")
                .andExpect(jsonPath("$.data[0].rowKey").value(D1 + "_g1")).andExpect(jsonPath("$.data[0].vin").value(VIN1));
        // The detail shows the raw message as the hex field of the stored JSON.
        getWith("/message/messageDetail", "rowKey", D1 + "_g1").andExpect(jsonPath("$.originalMessage").value("2323"));
    }
}
