package com.belnemex;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Common setup of the platform's tests: the whole program on a random port (the WebSocket endpoint
 * needs a real container) against MariaDB and Redis, MockMvc for the controllers and a JdbcTemplate
 * for the rows a test puts in and removes.
 */
@SpringBootTest(classes = BelnemexApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class PlatformTestBase {

    /**
     * MockMvc calls the controllers without the network; the random port still serves WebSocket
     * clients.
     */
    @Autowired
    protected MockMvc mvc;

    /**
     * Uses the program's own datasource, so rows put in are seen by the controllers at once.
     * Nothing here rolls them back, so tests delete their own rows.
     */
    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * The datatables body the list jobs take: aoDatas("iDisplayStart", "0", "iDisplayLength", "10", "equal.orgId", "x").
     */
    protected static String aoDatas(String... nameValues) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Values are read two at a time, and an odd last name has no value and is dropped.
        // Example: (a, 1, b) gives [{"name":"a","value":"1"}].
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", nameValues[i]);
            item.put("value", nameValues[i + 1]);
            list.add(item);
        }
        return JSON.toJSONString(list);
    }

    /** The number of data rows (below the title row) of the xlsx an export answered. */
    protected int xlsxRows(ResultActions result) throws Exception {
        byte[] body = result.andReturn().getResponse().getContentAsByteArray();
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(body))) {
            // The last row index is zero-based and row 0 is the title, so a title plus three data
            // rows gives 3.
            return book.getSheetAt(0).getLastRowNum();
        }
    }
}
