/*
 * Exercises the organization endpoints in order: inserts under a tagged top organization, checks
 * the stored id path and level, pages and renames, exports a workbook and walks the delete
 * refusals before a delete that succeeds. A second test checks the lazy and the filtered trees, a
 * third the logo upload and its download URL. Organizations made through org and those added by
 * the endpoints carry the same tag, so the shared cleanup removes both.
 */
package com.belnemex.sysmanagement;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.endsWith;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;

/**
 * /organization/*, /orgTree/*, /orgLogo/*: the id path, paging parameters, duplicate names, the delete refusals,
 * the export, the trees.
 */
class OrganizationJobsTest extends SysTestSupport {

    @Value("${upload_Path}")
    private String uploadPath;

    /**
     * Looks up by the tagged name among rows with enable_flag '1' only.
     */
    private String orgId(String name) {
        return jdbc.queryForObject("SELECT id FROM sys_organization WHERE name = ? AND enable_flag = '1'", String.class, tag + name);
    }

    @Test
    void organizationsAreAddedPagedChangedExportedAndRemoved() throws Exception {
        String top = org("top", null);
        write("/organization/insert", "添加成功!", "name", tag + "a", "parentId", top);
        write("/organization/insert", "添加成功!", "name", tag + "b", "parentId", top);
        // The same name under the same parent is expected to be refused.
        write("/organization/insert", "组织已存在!", "name", tag + "a", "parentId", top);
        String a = orgId("a");
        // Example: top is stored at #1#<top>#, so a gets #1#<top>#<a># and level 3, one below the
        // level 2 that org writes for top.
        assertThat(jdbc.queryForMap("SELECT id_path, org_level FROM sys_organization WHERE id = ?", a))
                .containsEntry("id_path", "#1#" + top + "#" + a + "#").containsEntry("org_level", 3);

        // paging: iDisplayStart is the first row, iDisplayLength the page size
        list("/organization/forGoBackPage", "iDisplayStart", "0", "iDisplayLength", "2", "like.idPath", top)
                .andExpect(jsonPath("$.recordsTotal").value(3)).andExpect(jsonPath("$.data.length()").value(2));
        // Three rows match and pages hold 2, so starting at row 2 leaves only the last row.
        list("/organization/forGoBackPage", "iDisplayStart", "2", "iDisplayLength", "2", "like.idPath", top)
                .andExpect(jsonPath("$.data.length()").value(1));
        // A filter that matches nothing is expected to answer with data set to the number 0 rather
        // than a list.
        list("/organization/forGoBackPage", "iDisplayStart", "0", "iDisplayLength", "2", "like.idPath", tag + "none")
                .andExpect(jsonPath("$.data").value(0));

        // Renaming a to b's name is expected to be refused as a duplicate.
        write("/organization/update", "组织已存在!", "id", a, "name", tag + "b");
        write("/organization/update", "修改成功!", "id", a, "name", tag + "a2");
        mvc.perform(get("/organization/queryOrganization").param("id", a)).andExpect(jsonPath("$.parentName").value(tag + "top"));
        mvc.perform(post("/organization/queryOrganizationList").param("idPath", top))
                .andExpect(jsonPath("$[*].name", hasItem(tag + "a2")));

        byte[] xlsx = mvc.perform(get("/organization/exportOrganization").param("like.idPath", top)).andReturn().getResponse().getContentAsByteArray();
        try (XSSFWorkbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            XSSFSheet sheet = wb.getSheetAt(0);
            assertThat(sheet.getRow(0).getCell(0).getStringCellValue()).isEqualTo("组织名称");
            // getLastRowNum counts from zero, so 3 means the title row plus three data rows: top,
            // a2 and b.
            assertThat(sheet.getLastRowNum()).isEqualTo(3);
        }

        // top still has the children a and b, so its delete is expected to be refused.
        write("/organization/delete", "此机构下有子机构，删除失败", "id", top);
        String b = orgId("b");
        jdbc.update("INSERT INTO tb_vehicle (id, vin, org_id, enable_flag) VALUES (?, ?, ?, '1')", tag + "v", tag + "VIN", b);
        // The vehicle placed under b is expected to block b's delete.
        write("/organization/delete", "组织下存在车辆、SIM卡、终端", "id", b);
        write("/user/insert", "添加成功!", "userName", tag + "u", "password", "pw", "userType", "2", "orgId", a);
        write("/organization/delete", "删除成功!", "id", a);
        // Deleting a is expected to disable its user, enable_flag turning '0', rather than remove
        // the row.
        assertThat(jdbc.queryForObject("SELECT enable_flag FROM sys_user WHERE user_name = ?", String.class, tag + "u")).isEqualTo("0");
        write("/organization/delete", "参数为空!");
    }

    @Test
    void treesShowChildrenByNameAndTheMatchesWithTheirAncestors() throws Exception {
        String top = org("top", null);
        // b is inserted before a, so the a, b order expected below comes from sorting by name, not
        // from insertion.
        org("b", top);
        String c = org("a", top);
        org("c1", c);
        mvc.perform(get("/orgTree/initOrgTree").param("orgId", top))
                .andExpect(jsonPath("$.name").value(tag + "top"))
                .andExpect(jsonPath("$.children[*].name", contains(tag + "a", tag + "b")))
                .andExpect(jsonPath("$.children[0].isParent").value(true))
                .andExpect(jsonPath("$.children[1].isParent").value(false));
        mvc.perform(get("/orgTree/queryAsynchronousTree").param("id", c))
                .andExpect(jsonPath("$[*].name", contains(tag + "c1")));
        // Only c1 matches the name filter, yet the answer is expected to carry its ancestors top
        // and a around it.
        mvc.perform(post("/orgTree/querySynchronizedOrgTree").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"likeMap\":{\"name\":\"" + tag + "c1\",\"idPath\":\"" + top + "\"}}"))
                .andExpect(jsonPath("$.id").value(top))
                .andExpect(jsonPath("$.children[*].name", contains(tag + "a")))
                .andExpect(jsonPath("$.children[0].children[*].name", contains(tag + "c1")));
    }

    @Test
    void theLogoIsSavedAndShownUnderTheDownloadUrl() throws Exception {
        String org = org("org", null);
        MockMultipartFile img = new MockMultipartFile("imgFile", "logo.png", "image/png", new byte[] {1, 2, 3});
        mvc.perform(multipart("/orgLogo/setOrgLogo").file(img).param("id", org)).andExpect(jsonPath("$.displayMessage").value("修改成功!"));
        String url = jdbc.queryForObject("SELECT logo_img_url FROM sys_organization WHERE id = ?", String.class, org);
        // The stored URL is relative to the upload directory; the file is deleted in finally so
        // runs leave nothing behind.
        File saved = new File(uploadPath + url);
        try {
            assertThat(saved).hasBinaryContent(new byte[] {1, 2, 3});
            mvc.perform(get("/orgLogo/queryOrgLogo").param("id", org))
                    .andExpect(jsonPath("$.logoImgUrl", startsWith("http")))
                    .andExpect(jsonPath("$.logoImgUrl", endsWith(url)));
        } finally {
            saved.delete();
        }
        // Without a file part the answer body is expected to be empty.
        mvc.perform(multipart("/orgLogo/setOrgLogo").param("id", org)).andExpect(content().string(""));
    }
}
