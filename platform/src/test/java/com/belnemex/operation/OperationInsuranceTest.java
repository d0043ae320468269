/*
 * Two vehicles are seeded, each with a policy of status 0 and no dates. The tests then go through
 * listing, editing, deleting, exporting, the import template and the import of policies.
 * importRows writes a spreadsheet whose first row is HEADER, uploads it to
 * /insurance/importInsurance for the organisation, and returns the displayMessage of the reply.
 * The template is fetched over real HTTP through TestRestTemplate, while the other calls go
 * through the mock helpers. A single bad row makes the import reject the whole file.
 */
package com.belnemex.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockMultipartFile;

/** Insurance policies, their import and template, and the insurance log. */
class OperationInsuranceTest extends OperationTestBase {

    @Autowired
    TestRestTemplate http;

    /**
     * The column order here must match the cells that row() builds.
     */
    static final String[] HEADER = {"VIN码", "设备号", "投保时间", "生效时间", "到期时间", "保险状态"};

    @BeforeEach
    void rows() {
        org();
        vehicle(1, true);
        vehicle(2, true);
        for (int n = 1; n <= 2; n++) {
            jdbc.update("INSERT INTO tb_insurance (id, vin, did, status, org_id, enable_flag) VALUES (?, ?, ?, 0, ?, '1')",
                    p + "i" + n, p + "VIN" + n, p + "D" + n, org);
        }
    }

    /**
     * Sheet row 0 is the header, and sheet row r holds rows[r - 1], which is why the loop runs up
     * to rows.length inclusive.
     */
    private String importRows(String[]... rows) throws Exception {
        XSSFWorkbook book = new XSSFWorkbook();
        XSSFSheet sheet = book.createSheet();
        for (int r = 0; r <= rows.length; r++) {
            XSSFRow row = sheet.createRow(r);
            String[] cells = r == 0 ? HEADER : rows[r - 1];
            for (int c = 0; c < cells.length; c++) {
                // A null cell is left out of the sheet entirely, which is how a row leaves its
                // dates or its VIN blank.
                if (cells[c] != null) {
                    row.createCell(c).setCellValue(cells[c]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);
        MockMultipartFile file = new MockMultipartFile("execelFile", "i.xlsx", null, out.toByteArray());
        String answer = mvc.perform(multipart("/insurance/importInsurance").file(file).param("orgId", org))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(answer).getString("displayMessage");
    }

    /**
     * Builds one import row for fixture vehicle n, in the order of HEADER.
     */
    private String[] row(int vehicle, String build, String effective, String expiration, String status) {
        return new String[] {p + "VIN" + vehicle, p + "D" + vehicle, build, effective, expiration, status};
    }

    @Test
    void policiesListedEditedImportedAndDeleted() throws Exception {
        assertEquals(2, page("/insurance/forGoBackPage", "sSearch", p).getIntValue("recordsTotal"));
        assertEquals(p + "VIN1", JSON.parseObject(form("/insurance/getInsurance", "id", p + "i1")).getString("vin"));
        assertEquals("修改成功!", message("/insurance/submit", "id", p + "i1", "status", "2"));
        assertEquals("参数为空!", message("/insurance/submit", "status", "2"));
        // over HTTP: the web root is read through ContextLoader, as a request to the running program does
        ResponseEntity<byte[]> template = http.getForEntity("/insurance/downTemplate?downloadPath=template/import_insurance.xlsx", byte[].class);
        assertEquals(201, template.getStatusCodeValue());
        // An xlsx file is a zip archive, so its first byte is 'P'.
        assertEquals('P', template.getBody()[0]);
        // Both rows are valid. The import updates the existing policy of VIN1 instead of adding a
        // row: status becomes 1, the expiration date is set, and the vehicle id is filled in.
        assertEquals("success", importRows(row(1, "2026-01-01 00:00:00", "2026-01-02 00:00:00", "2027-01-01 00:00:00", "1"),
                row(2, "2026-01-01 00:00:00", null, null, "0")));
        Map<String, Object> policy = jdbc.queryForMap("SELECT * FROM tb_insurance WHERE id = ?", p + "i1");
        assertEquals(1, policy.get("status"));
        assertEquals("2027-01-01 00:00:00", policy.get("expiration_time"));
        assertEquals(p + "v1", policy.get("vehicle_id"));
        assertEquals('P', form("/insurance/exportInsurance", "sSearch", p, "pageSize", "10", "expotStartPage", "1", "expotEndPage", "1").charAt(0));
        assertEquals("删除成功!", message("/insurance/delete", "id", p + "i1"));
        assertEquals(1, page("/insurance/forGoBackPage", "sSearch", p).getIntValue("recordsTotal"));
        // The log row is inserted directly, since the test only checks that the log page finds it.
        jdbc.update("INSERT INTO tb_insurance_log (id, insurance_id, vin, operate_type, operate_user, operate_time) VALUES (?, ?, ?, '1', ?, '2026-01-01 00:00:00')",
                p + "l1", p + "i1", p + "VIN1", user);
        assertEquals(1, page("/insuranceLog/forGoBackPage", "sSearch", p).getIntValue("recordsTotal"));
    }

    @Test
    void importRejectsTheWholeFileForABadRow() throws Exception {
        String ok = "2026-01-01 00:00:00";
        // Rows are counted in sheet terms with the header as row 1, so the four data rows are rows
        // 2 to 5. Row 3 has status 1 without dates, row 4 has an effective date a year before the
        // build date, and row 5 names the unknown VIN9.
        assertEquals("表单中第3,4,5行数据输入不合规则请检查数据修改后重新导入！", importRows(row(1, ok, null, null, "0"),
                row(2, ok, null, null, "1"), row(2, ok, "2025-01-01 00:00:00", null, "0"),
                new String[] {p + "VIN9", p + "D9", ok, null, null, "0"}));
        // A row without a VIN is reported by its row number together with the name of the missing
        // column.
        assertEquals("表单中第2行:VIN码;行数据输入不合规则请检查数据修改后重新导入！", importRows(new String[] {null, p + "D1", ok, null, null, "0"}));
        // No policy got a build time, so even the valid first row of the rejected file was not
        // written.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM tb_insurance WHERE vin LIKE ? AND build_time IS NOT NULL", Integer.class, p + "%"));
    }
}
