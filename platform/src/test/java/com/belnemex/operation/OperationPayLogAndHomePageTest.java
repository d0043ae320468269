/*
 * Exercises the pay-log and home-page endpoints through MockMvc, using the helpers and the
 * per-test prefix p from OperationTestBase. The orders test seeds one tb_pay_log row by JDBC, then
 * lists, updates, reads back and exports it. The home-page test stores a JSON value under each
 * redis key an endpoint is expected to read, and checks that the endpoint returns that value. The
 * redis keys are deleted in a finally block because removeRows in the base class only clears
 * database rows.
 */
package com.belnemex.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/** Orders and the home page read from the big-data side's redis keys. */
class OperationPayLogAndHomePageTest extends OperationTestBase {

    @Autowired
    StringRedisTemplate redis;

    @Test
    void orders() throws Exception {
        // The row's id, order number and vin all begin with p, so the list search on p finds it
        // and removeRows later deletes it by id.
        jdbc.update("INSERT INTO tb_pay_log (id, order_no, vin, amount, pay_status, pay_time, enable_flag) VALUES (?, ?, ?, '100', '0', '2026-01-01 10:00:00', '1')",
                p + "o1", p + "NO1", p + "VIN1");
        assertEquals(1, page("/payLog/forGoBackPage", "sSearch", p).getIntValue("recordsTotal"));
        assertEquals("/model/paylogmanagement/updatepaylog.html", mvc.perform(get("/payLog/update")).andReturn().getResponse().getForwardedUrl());
        assertEquals("修改成功!", message("/payLog/submit", "id", p + "o1", "payStatus", "1"));
        // Without an id the submit must answer with a different displayMessage instead of updating
        // anything.
        assertEquals("参数为空!", message("/payLog/submit", "payStatus", "1"));
        assertEquals("1", JSON.parseObject(form("/payLog/getPayLog", "id", p + "o1")).getString("payStatus"));
        // An xlsx file is a zip archive, so a body starting with "PK" shows that a spreadsheet
        // came back rather than a JSON error.
        assertTrue(form("/payLog/exportPayOrder", "like.sSearch", p, "pageSize", "10", "expotStartPage", "1", "expotEndPage", "1").startsWith("PK"));
        // without a page size every row is exported
        assertEquals(1, xlsxRows(mvc.perform(post("/payLog/exportPayOrder").param("like.sSearch", p))));
    }

    @Test
    void homePage() throws Exception {
        // Each pair holds an endpoint name and the redis key it should read; the statistics keys
        // end in ":1", matching type 1 in the request body.
        String[][] keys = {{"getHomepageVehicle", "homepageVehicle:" + p}, {"getHomepageVehicleFlag", "homepageVehicleFlag:" + p},
                {"getMileageStatistics", "mileageStatistics:" + p + ":1"}, {"getAlarmStatistics", "alarmStatistics:" + p + ":1"},
                {"getOnlineStatistics", "onlineStatistics:" + p}, {"getVehicleLocation", "vehicleLocation:" + p}};
        try {
            for (String[] key : keys) {
                // The stored total is the endpoint's own name, so each assertion also shows which
                // key that endpoint actually read.
                redis.opsForValue().set(key[1], "{\"total\":\"" + key[0] + "\"}");
                String body = "{\"equalMap\":{\"orgId\":\"" + p + "\",\"type\":\"1\"}}";
                assertEquals(key[0], json("/homepage/" + key[0], body).getString("total"));
            }
        } finally {
            for (String[] key : keys) {
                redis.delete(key[1]);
            }
        }
    }
}
