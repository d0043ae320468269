/*
 * Follows users through insert, duplicate refusal, paged listing, update, revoke and delete, then
 * checks passwords through updatePassword, resetPassword and the /syn/synchroniseVehicle login.
 * The sync answers with flag and resultMsg instead of displayMessage, so those calls go through
 * mvc directly. Each password change is proved by which password the sync accepts next.
 */
package com.belnemex.sysmanagement;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

/**
 * /user/* and /syn/synchroniseVehicle: duplicate-name refusal, the password hash check, the login checks of the sync.
 */
class UserJobsTest extends SysTestSupport {

    /**
     * Only rows with enable_flag '1' match, so each lookup must come before the user is deleted.
     */
    private String userId(String name) {
        return jdbc.queryForObject("SELECT id FROM sys_user WHERE user_name = ? AND enable_flag = '1'", String.class, tag + name);
    }

    @Test
    void usersAreAddedListedChangedAndRemoved() throws Exception {
        String org = org("org", null);
        // User a has a role and a tr_user_role row, read back below; b has none.
        write("/user/insert", "添加成功!", "userName", tag + "a", "password", "pw", "userType", "0", "orgId", org, "roleId", "r1");
        write("/user/insert", "添加成功!", "userName", tag + "b", "password", "pw", "userType", "2", "orgId", org);
        write("/user/insert", "用户名已存在", "userName", tag + "a", "password", "x", "userType", "0", "orgId", org);
        list("/user/queryUserListForPage", "iDisplayStart", "0", "iDisplayLength", "10", "like.idPath", org)
                .andExpect(jsonPath("$.recordsTotal").value(2));

        String a = userId("a");
        // The update needs the id of the link row to move user a from role r1 to r2.
        String userRoleId = jdbc.queryForObject("SELECT id FROM tr_user_role WHERE sys_user_id = ?", String.class, a);
        write("/user/update", "修改成功!", "id", a, "showName", tag + "shown", "roleId", "r2", "userRoleId", userRoleId);
        // userStatus "0" revokes the user; the read-back below expects that status.
        write("/user/startOrRevokeUser", "吊销成功!", "id", a, "userStatus", "0");
        mvc.perform(get("/user/queryUser").param("id", a))
                .andExpect(jsonPath("$.showName").value(tag + "shown"))
                .andExpect(jsonPath("$.roleId").value("r2"))
                .andExpect(jsonPath("$.userStatus").value("0"))
                .andExpect(jsonPath("$.orgId").value(org));

        write("/user/delete", "删除成功!", "id", userId("b"));
        // The total drops from 2 to 1 once b is deleted.
        list("/user/queryUserListForPage", "iDisplayStart", "0", "iDisplayLength", "10", "like.idPath", org)
                .andExpect(jsonPath("$.recordsTotal").value(1));
        write("/user/delete", "参数为空!");
    }

    @Test
    void passwordsAreCheckedByTheirHash() throws Exception {
        String org = org("org", null);
        // The vehicle in the user's organization is what the sync is expected to list back once
        // login succeeds.
        jdbc.update("INSERT INTO tb_vehicle (id, vin, org_id, enable_flag) VALUES (?, ?, ?, '1')", tag + "v", tag + "VIN", org);
        write("/user/insert", "添加成功!", "userName", tag + "u", "password", "old", "userType", "0", "orgId", org, "roleId", "r1");
        String id = userId("u");

        write("/user/updatePassword", "旧密码错误!", "id", id, "userName", tag + "u", "password", "wrong", "newPassword", "new");
        write("/user/updatePassword", "修改成功!", "id", id, "userName", tag + "u", "password", "old", "newPassword", "new");
        // Without the old password the change is expected to be refused with the empty-parameter
        // message.
        write("/user/updatePassword", "参数为空!", "id", id, "userName", tag + "u", "newPassword", "new");
        // After the change the old password is rejected, which shows the stored password was
        // replaced.
        mvc.perform(post("/syn/synchroniseVehicle").param("userName", tag + "u").param("password", "old"))
                .andExpect(jsonPath("$.resultMsg").value("密码错误"));
        mvc.perform(post("/syn/synchroniseVehicle").param("userName", tag + "u").param("password", "new"))
                .andExpect(jsonPath("$.flag").value("success"))
                .andExpect(jsonPath("$.data[*].vin", hasItem(tag + "VIN")));

        // Reset takes no old password, only the new one.
        write("/user/resetPassword", "重置成功!", "id", id, "userName", tag + "u", "newPassword", "reset");
        mvc.perform(post("/syn/synchroniseVehicle").param("userName", tag + "u").param("password", "reset"))
                .andExpect(jsonPath("$.flag").value("success"));
        // An empty password is treated as missing, not as a wrong password.
        mvc.perform(post("/syn/synchroniseVehicle").param("userName", tag + "u").param("password", ""))
                .andExpect(jsonPath("$.resultMsg").value("参数为空!"));
        mvc.perform(post("/syn/synchroniseVehicle").param("userName", tag + "nobody").param("password", "x"))
                .andExpect(jsonPath("$.resultMsg").value("账号不存在"));

        // Once revoked, the account is expected to be refused at sync even with the right
        // password.
        write("/user/startOrRevokeUser", "吊销成功!", "id", id, "userStatus", "0");
        mvc.perform(post("/syn/synchroniseVehicle").param("userName", tag + "u").param("password", "reset"))
                .andExpect(jsonPath("$.resultMsg").value("账号已注销"));
    }
}
