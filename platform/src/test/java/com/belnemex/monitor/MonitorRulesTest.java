/*
 * Each test checks a rule that the monitoring endpoints keep, using the rows of MonitorFixture.
 * The live-map lists keep vehicles by a numeric status type. The history CAN list pages through
 * frames by row key instead of by offset. The operating figures and the command logs keep only
 * rows inside the day or time window given. Most requests go through postModel and postRows, but
 * the paging test posts a raw JSON body so it can set limit and startRowKey itself.
 */
package com.belnemex.monitor;

import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The rules the monitoring jobs rest on: the status filters of the live maps, row-key paging of the history CAN
 * frames, and the time windows of the operating figures and command logs.
 */
class MonitorRulesTest extends MonitorFixture {

    @Test
    void statusFiltersOfTheLiveMaps() throws Exception {
        // Each pair maps a type code to the one vehicle it keeps: codes 2 and 5 keep D1, and codes
        // 3 and 4 keep D2.
        String[][] byType = {{"2", D1}, {"3", D2}, {"4", D2}, {"5", D1}};
        for (String[] t : byType) {
            postModel("/monitor/getVehicleMonitorList", "{\"type\":\"" + t[0] + "\"}", "{\"idPath\":\"" + ORG + "\"}")
                    .andExpect(jsonPath("$.data", hasSize(1))).andExpect(jsonPath("$.data[0].did").value(t[1]));
        }
        // The group list applies the same codes, so type 3 again keeps only D2.
        postModel("/monitor/getGroupVehicleMonitorList", "{\"groupId\":\"" + GRP + "\",\"type\":\"3\"}", "{}")
                .andExpect(jsonPath("$.data", hasSize(1))).andExpect(jsonPath("$.data[0].did").value(D2));
        // an unknown type keeps no vehicle; without a group there is nothing to count
        postModel("/monitor/getGroupVehicleMonitorList", "{\"groupId\":\"" + GRP + "\",\"type\":\"9\"}", "{}")
                .andExpect(jsonPath("$.data", hasSize(0)));
        // With no groupId the counters report a total of 0.
        postModel("/monitor/getGroupOnlineStatus", "{}", "{}").andExpect(jsonPath("$.total").value(0));
    }

    @Test
    void historyCanPagesByRowKey() throws Exception {
        // The same window fragment goes into both pages, so both pages see the same three frames.
        String window = "\"did\":\"" + D1 + "\",\"vin\":\"" + VIN1 + "\",\"vehicleProperty\":\"2\",\"startTime\":\"" + TODAY
                + "000000\",\"endTime\":\"" + TODAY + "235959\"";
        // The body is posted raw so that limit can be set to 2. Frames come newest first: the
        // first page takes two of the three, and nextPageFirstRowKey points at the frame of
        // 10:00:01.
        mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post("/monitor/getHistoryCanInfo")
                        .contentType("application/json").content("{\"equalMap\":{" + window + "},\"limit\":2}"))
                .andExpect(jsonPath("$.recordsTotal").value(3)).andExpect(jsonPath("$.data", hasSize(2)))
                .andExpect(jsonPath("$.nextPageFirstRowKey").value(D1 + "_" + TODAY + "100001"));
        // Starting at that key leaves one frame, with speed 10. prePageFirstRowKey then names the
        // 10:00:03 frame that opened the first page.
        mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post("/monitor/getHistoryCanInfo")
                        .contentType("application/json").content("{\"equalMap\":{" + window + ",\"startRowKey\":\"" + D1 + "_" + TODAY
                                + "100001\"},\"limit\":2}"))
                .andExpect(jsonPath("$.data", hasSize(1))).andExpect(jsonPath("$.data[0].speed").value("10"))
                .andExpect(jsonPath("$.prePageFirstRowKey").value(D1 + "_" + TODAY + "100003"));
    }

    @Test
    void timeWindows() throws Exception {
        // operating figures: 1 today, 2 the day given, otherwise the range of days
        postModel("/monitor/getVehicleOpetStatistics", "{\"did\":\"" + D1 + "\",\"queryType\":\"2\",\"queryTime\":\"" + YESTERDAY + "\"}", "{}")
                .andExpect(jsonPath("$.data", hasSize(1))).andExpect(jsonPath("$.data[0].mileageNum").value(7.25));
        // The range from YESTERDAY to TODAY gives one row per day, two in all.
        postModel("/monitor/getVehicleOpetStatistics", "{\"did\":\"" + D1 + "\",\"queryType\":\"3\",\"startTime\":\"" + YESTERDAY
                + "\",\"endTime\":\"" + TODAY + "\"}", "{}").andExpect(jsonPath("$.data", hasSize(2)));
        // D2 has no figures today, and data then comes back as 0 rather than as a list.
        postModel("/monitor/getVehicleOpetStatistics", "{\"did\":\"" + D2 + "\",\"queryType\":\"1\"}", "{}")
                .andExpect(jsonPath("$.data").value(0));
        // command logs: only those sent inside the window
        postRows("/monitor/getVehicleHistoryCommond", "equal.did", D1, "equal.startTime", TODAY + "094000", "equal.endTime", TODAY + "235959")
                .andExpect(jsonPath("$.recordsTotal").value(0));
        // D1's command was sent between 09:00 and 09:40 today. It falls inside this window but not
        // inside the one starting at 09:40.
        postRows("/monitor/getVehicleHistoryCommond", "equal.did", D1, "equal.startTime", TODAY + "090000", "equal.endTime", TODAY + "094000")
                .andExpect(jsonPath("$.recordsTotal").value(1));
    }
}
