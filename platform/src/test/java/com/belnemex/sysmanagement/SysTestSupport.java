/*
 * Gives system-management tests a random tag and helpers that build tagged organizations, send
 * form writes that check displayMessage, and send datatables list bodies. After each test every
 * row whose name, id or log detail carries the tag is deleted, link rows first, found by subquery
 * while their users and roles still exist.
 */
package com.belnemex.sysmanagement;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.belnemex.PlatformTestBase;

import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * System-management tests: every row a test puts in carries the tag, and is removed after the test.
 */
abstract class SysTestSupport extends PlatformTestBase {

    /**
     * 't' plus the first eight characters of a random UUID; every name and id a test creates
     * starts with it so the LIKE deletes find them.
     */
    protected final String tag = "t" + UUID.randomUUID().toString().substring(0, 8);

    /** an organization right below the platform root, or below the given parent */
    protected String org(String name, String parentId) {
        String id = tag + name;
        // Example: with tag t1 and parent t1top at #1#t1top#, org("a", "t1top") writes id t1a with
        // path #1#t1top#t1a#; without a parent the path is #1#t1a#.
        String parentPath = parentId == null ? "#1#" : jdbc.queryForObject("SELECT id_path FROM sys_organization WHERE id = ?", String.class, parentId);
        // org_level is written as 2 for every organization made here, whatever the parent.
        jdbc.update("INSERT INTO sys_organization (id, name, parent_id, id_path, org_level, enable_flag, create_time) VALUES (?, ?, ?, ?, 2, '1', NOW())",
                id, tag + name, parentId == null ? "1" : parentId, parentPath + id + "#");
        return id;
    }

    /** a write job: form parameters name, value, ...; expects the displayMessage */
    protected ResultActions write(String url, String message, String... nameValues) throws Exception {
        MockHttpServletRequestBuilder request = post(url);
        // Pairs are read two at a time; an odd trailing name without a value is skipped.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            request.param(nameValues[i], nameValues[i + 1]);
        }
        // Returns the ResultActions so callers can chain more expectations after the message
        // check.
        return mvc.perform(request).andExpect(jsonPath("$.displayMessage").value(message));
    }

    /** a list job with a datatables body */
    protected ResultActions list(String url, String... nameValues) throws Exception {
        // Unlike write, nothing is checked here; callers add their own expectations.
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(aoDatas(nameValues)));
    }

    @AfterEach
    void removeTaggedRows() {
        String like = tag + "%";
        // Link rows must go before sys_user and sys_role, since the subqueries find them through
        // those rows.
        jdbc.update("DELETE FROM tr_user_role WHERE sys_user_id IN (SELECT id FROM sys_user WHERE user_name LIKE ?)", like);
        jdbc.update("DELETE FROM tr_user_organization WHERE sys_user_id IN (SELECT id FROM sys_user WHERE user_name LIKE ?)", like);
        jdbc.update("DELETE FROM tr_user_group WHERE user_id IN (SELECT id FROM sys_user WHERE user_name LIKE ?)", like);
        jdbc.update("DELETE FROM sys_user WHERE user_name LIKE ?", like);
        jdbc.update("DELETE FROM tr_role_permission WHERE sys_role_id IN (SELECT id FROM sys_role WHERE role_name LIKE ?)", like);
        jdbc.update("DELETE FROM sys_role WHERE role_name LIKE ?", like);
        jdbc.update("DELETE FROM sys_permission WHERE id LIKE ?", like);
        jdbc.update("DELETE FROM tr_vehicle_group WHERE vid LIKE ?", like);
        jdbc.update("DELETE FROM tb_vehicle WHERE id LIKE ?", like);
        jdbc.update("DELETE FROM sys_org_group WHERE group_name LIKE ?", like);
        jdbc.update("DELETE FROM sys_organization WHERE name LIKE ?", like);
        // The leading % matches the tag anywhere in the detail, as in logged texts that put a
        // label before the group name.
        jdbc.update("DELETE FROM sys_log_info WHERE operate_detail LIKE ?", "%" + like);
        jdbc.update("DELETE FROM sys_user_access WHERE user_name LIKE ? OR vid LIKE ?", like, like);
    }
}
