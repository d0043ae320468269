/*
 * Runs one ordered scenario through the group, user-binding and vehicle-binding endpoints, reading
 * ids back with JdbcTemplate between steps. A group is created, two users are bound to it, and
 * delete or a change of organization is expected to be refused while those bindings exist.
 * Unbinding clears the way, the same is then checked for vehicles, and only the last delete
 * succeeds.
 */
package com.belnemex.sysmanagement;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

/**
 * /orgGroup/*, /userGroup/*, /vehicleGroup/*: duplicate names within an organization, the refusals while
 * users or vehicles are bound, binding and unbinding.
 */
class GroupJobsTest extends SysTestSupport {

    @Test
    void groupsBindUsersAndVehicles() throws Exception {
        // Two top-level organizations let the same group name be added once in each, so the third
        // insert, again in org, is the duplicate.
        String org = org("org", null);
        String other = org("other", null);
        write("/orgGroup/insert", "添加成功!", "groupName", tag + "g", "orgId", org);
        write("/orgGroup/insert", "添加成功!", "groupName", tag + "g", "orgId", other);
        write("/orgGroup/insert", "分组已存在", "groupName", tag + "g", "orgId", org);
        // The like filter on the tag matches both groups, one per organization, so the total is 2
        // even though the name repeats.
        list("/orgGroup/queryListForPage", "iDisplayStart", "0", "iDisplayLength", "10", "like.groupName", tag)
                .andExpect(jsonPath("$.recordsTotal").value(2));
        // The name alone matches two rows, so the organization is needed to get a single id.
        String group = jdbc.queryForObject("SELECT id FROM sys_org_group WHERE group_name = ? AND org_id = ?", String.class, tag + "g", org);
        write("/orgGroup/update", "修改成功!", "id", group, "groupName", tag + "g", "orgId", org, "remark", "r");
        mvc.perform(get("/orgGroup/queryOrgGroup").param("id", group)).andExpect(jsonPath("$.orgName").value(tag + "org"));

        write("/user/insert", "添加成功!", "userName", tag + "u1", "password", "pw", "userType", "2", "orgId", org);
        write("/user/insert", "添加成功!", "userName", tag + "u2", "password", "pw", "userType", "2", "orgId", org);
        // GROUP_CONCAT joins both user ids with commas, the form in which the bind call takes
        // several users at once.
        String users = jdbc.queryForObject("SELECT GROUP_CONCAT(id) FROM sys_user WHERE user_name LIKE ?", String.class, tag + "u%");
        write("/userGroup/bind", "绑定成功!", "userId", users, "groupId", group);
        list("/userGroup/queryListForPage", "iDisplayStart", "0", "iDisplayLength", "10", "equal.groupId", group, "equal.bindFlag", "1")
                .andExpect(jsonPath("$.data[*].userName", containsInAnyOrder(tag + "u1", tag + "u2")));
        write("/orgGroup/delete", "分组已有绑定用户,不能删除", "id", group);
        // The name is unchanged, so the refusal comes only from moving the group to the other
        // organization while users are bound.
        write("/orgGroup/update", "分组已有绑定用户,不能修改所属组织", "id", group, "groupName", tag + "g", "orgId", other);
        String bindings = jdbc.queryForObject("SELECT GROUP_CONCAT(id) FROM tr_user_group WHERE group_id = ?", String.class, group);
        write("/userGroup/unbind", "解绑成功!", "id", bindings);
        write("/userGroup/unbind", "参数为空!");

        jdbc.update("INSERT INTO tb_vehicle (id, vin, org_id, enable_flag) VALUES (?, ?, ?, '1'), (?, ?, ?, '1')",
                tag + "v1", tag + "VIN1", org, tag + "v2", tag + "VIN2", org);
        write("/vehicleGroup/bind", "绑定成功!", "vid", tag + "v1," + tag + "v2", "groupId", group);
        list("/vehicleGroup/queryListForPage", "iDisplayStart", "0", "iDisplayLength", "10", "equal.groupId", group, "equal.bindFlag", "1")
                .andExpect(jsonPath("$.data[*].vin", containsInAnyOrder(tag + "VIN1", tag + "VIN2")));
        write("/orgGroup/delete", "分组已有绑定车辆,不能删除", "id", group);
        bindings = jdbc.queryForObject("SELECT GROUP_CONCAT(id) FROM tr_vehicle_group WHERE group_id = ?", String.class, group);
        write("/vehicleGroup/unbind", "解绑成功!", "id", bindings);
        // Delete is expected to succeed only now, after both the user and the vehicle bindings
        // have been removed.
        write("/orgGroup/delete", "删除成功!", "id", group);
    }
}
