/*
 * Before each test, inserts an organisation row with a random id. After the test, it deletes every
 * row the tests could have attached to it, with child and link tables going before the tables they
 * refer to. The helpers insert terminals, models, vehicles and SIM cards under the current org
 * through JDBC and return their generated ids. Other helpers send form posts, JSON posts and xlsx
 * uploads through MockMvc and return the answer as text or bytes. Subclasses read org and build
 * their own VINs, plates and device numbers from it.
 */
package com.belnemex;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Rows and requests shared by the vehicle-area tests: each test works in an organisation of its own
 * (below the platform root "1"), and everything put in under it is removed afterwards.
 */
public abstract class VehicleTestSupport extends PlatformTestBase {

    protected String org;

    @BeforeEach
    void createOrg() {
        // Example: a UUID without dashes, cut to 12 hex characters, gives "vt" plus 12, 14
        // characters in all, so repeated or concurrent runs do not share an organisation.
        org = "vt" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        // The name "org-" plus the id is what the import rows put in their organisation column,
        // and the id path #1#id# places it directly under root 1.
        jdbc.update("INSERT INTO sys_organization (id, name, parent_id, id_path, enable_flag) VALUES (?, ?, '1', ?, '1')",
                org, "org-" + org, "#1#" + org + "#");
    }

    @AfterEach
    void removeOrg() {
        // The deletes that select through tb_vehicle_owner, tb_vehicle, tb_terminal or
        // tb_vehicle_model subqueries must run before those parent rows are deleted further down,
        // or they would match nothing and leave rows behind.
        jdbc.update("DELETE FROM tr_vehicle_owner WHERE owner_id IN (SELECT id FROM tb_vehicle_owner WHERE org_id = ?)", org);
        jdbc.update("DELETE FROM tb_vehicle_owner WHERE org_id = ?", org);
        jdbc.update("DELETE FROM tb_vehicle_lose WHERE vehicle_id IN (SELECT id FROM tb_vehicle WHERE org_id = ?)", org);
        jdbc.update("DELETE FROM tb_change_terminal WHERE org_id = ?", org);
        jdbc.update("DELETE FROM tb_battery_bag WHERE vehicle_id IN (SELECT id FROM tb_vehicle WHERE org_id = ?)", org);
        jdbc.update("DELETE FROM tr_vehicle_terminal WHERE terminal_id IN (SELECT id FROM tb_terminal WHERE org_id = ?)", org);
        jdbc.update("DELETE FROM tr_terminal_simcard WHERE terminal_id IN (SELECT id FROM tb_terminal WHERE org_id = ?)", org);
        jdbc.update("DELETE FROM tb_send_command_history WHERE org_id = ?", org);
        jdbc.update("DELETE FROM tb_vehicle WHERE org_id = ?", org);
        jdbc.update("DELETE FROM tb_terminal WHERE org_id = ?", org);
        jdbc.update("DELETE FROM tb_simcard WHERE org_id = ?", org);
        jdbc.update("DELETE FROM tb_vehicle_info WHERE vehicle_model_id IN (SELECT id FROM tb_vehicle_model WHERE org_id = ?)", org);
        jdbc.update("DELETE FROM tb_vehicle_model WHERE org_id = ?", org);
        // Only a SIM package whose id equals the org id is removed here.
        jdbc.update("DELETE FROM tb_sim_setmeal WHERE id = ?", org);
        // The organisation goes last, after everything that names it.
        jdbc.update("DELETE FROM sys_organization WHERE id = ?", org);
    }

    protected String id(String prefix) {
        // Example: prefix "t" gives t, then the org id, then 4 hex characters of a new UUID, so
        // several rows of one kind in one test get different ids.
        return prefix + org + UUID.randomUUID().toString().substring(0, 4);
    }

    protected String terminal(String did) {
        String id = id("t");
        // Inserts an enabled terminal with no SIM link; the return value is the row id, not the
        // did.
        jdbc.update("INSERT INTO tb_terminal (id, did, org_id, enable_flag, create_time) VALUES (?, ?, ?, '1', NOW())", id, did, org);
        return id;
    }

    protected String model(String name) {
        String id = id("m");
        jdbc.update("INSERT INTO tb_vehicle_model (id, name, org_id, enable_flag, create_time) VALUES (?, ?, ?, '1', NOW())", id, name, org);
        return id;
    }

    /**
     * Plate, model and terminal may be null; a null plate or model stores NULL.
     */
    protected String vehicle(String vin, String plate, String modelId, String terminalId) {
        String id = id("v");
        jdbc.update("INSERT INTO tb_vehicle (id, vin, vehicle_number, vehicle_model_id, org_id, enable_flag, create_time) VALUES (?, ?, ?, ?, ?, '1', NOW())",
                id, vin, plate, modelId, org);
        // With no terminal, no link row is written and the vehicle stays unbound.
        if (terminalId != null) {
            jdbc.update("INSERT INTO tr_vehicle_terminal (id, vehicle_id, terminal_id) VALUES (?, ?, ?)", id("vt"), id, terminalId);
        }
        return id;
    }

    protected String sim(String simNo) {
        String id = id("s");
        jdbc.update("INSERT INTO tb_simcard (id, sim_no, org_id, enable_flag, create_time) VALUES (?, ?, ?, '1', NOW())", id, simNo, org);
        return id;
    }

    /** A form post; name/value pairs. */
    protected String form(String url, String... nameValues) throws Exception {
        MockHttpServletRequestBuilder request = post(url);
        // Pairs are read two at a time and a trailing name without a value is ignored; for
        // example, ("a", "1", "b") sends only a=1.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            request.param(nameValues[i], nameValues[i + 1]);
        }
        return body(request);
    }

    protected String json(String url, String json) throws Exception {
        // Sends the string as the raw request body with a JSON content type.
        return body(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /** An import: the sheet's rows (the first is the header; "" leaves the cell out) sent as the multipart part execelFile. */
    protected String upload(String url, String[][] rows, String... nameValues) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            XSSFSheet sheet = wb.createSheet();
            // Array row r becomes sheet row r, so rows[1], the first data row, is sheet row 2, the
            // number the import messages report.
            for (int r = 0; r < rows.length; r++) {
                XSSFRow row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    // An empty string leaves the cell uncreated rather than blank, which is how
                    // the tests present a missing value.
                    if (!rows[r][c].isEmpty()) {
                        row.createCell(c).setCellValue(rows[r][c]);
                    }
                }
            }
            // Written inside the try so the bytes are complete before the workbook is closed.
            wb.write(out);
        }
        // The file part gets the name execelFile and the filename in.xlsx, and its content type is
        // left null.
        MockHttpServletRequestBuilder request = multipart(url).file(new MockMultipartFile("execelFile", "in.xlsx", null, out.toByteArray()));
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            request.param(nameValues[i], nameValues[i + 1]);
        }
        return body(request);
    }

    protected byte[] bytes(String url, String... nameValues) throws Exception {
        MockHttpServletRequestBuilder request = post(url);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            request.param(nameValues[i], nameValues[i + 1]);
        }
        // Returns the raw body, for answers that are not text.
        return mvc.perform(request).andReturn().getResponse().getContentAsByteArray();
    }

    private String body(MockHttpServletRequestBuilder request) throws Exception {
        // Decoded as UTF-8 whatever charset the answer declares, so the Chinese messages the tests
        // look for compare correctly.
        return new String(mvc.perform(request).andReturn().getResponse().getContentAsByteArray(), StandardCharsets.UTF_8);
    }

    protected static String page(String... nameValues) {
        // Four extra slots hold the first-page paging pairs: start 0 and length 10.
        String[] all = new String[nameValues.length + 4];
        all[0] = "iDisplayStart";
        all[1] = "0";
        all[2] = "iDisplayLength";
        all[3] = "10";
        System.arraycopy(nameValues, 0, all, 4, nameValues.length);
        // Example: page("equal.orgId", "x") gives six strings, which become three name/value
        // entries.
        return aoDatas(all);
    }
}
