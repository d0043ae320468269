/*
 * Roles are created under a tagged organization with permission ids from the seeded menus p10 to
 * p15, then listed, renamed, read back and deleted. Delete is expected to fail while a user holds
 * the role, so a user is bound to a before that attempt. The second test reads three permission
 * views for one role.
 */
package com.belnemex.sysmanagement;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

/**
 * /role/* and /permission/*: duplicate-name refusal, the refusal to delete a bound role, the permission trees
 * (built from the seeded menus p10 > p11..p15).
 */
class RolePermissionJobsTest extends SysTestSupport {

    private String roleId(String name) {
        return jdbc.queryForObject("SELECT id FROM sys_role WHERE role_name = ? AND enable_flag = '1'", String.class, tag + name);
    }

    @Test
    void rolesAreAddedListedChangedAndRemoved() throws Exception {
        String org = org("org", null);
        // permissionIds is comma separated; a and b get different sets so the update below can
        // change a's.
        write("/role/insert", "添加成功!", "roleName", tag + "a", "orgId", org, "permissionIds", "p10,p11");
        write("/role/insert", "添加成功!", "roleName", tag + "b", "orgId", org, "permissionIds", "p10");
        write("/role/insert", "角色名已存在", "roleName", tag + "a", "orgId", org, "permissionIds", "p10");
        list("/role/queryRoleListForPage", "iDisplayStart", "0", "iDisplayLength", "10", "like.idPath", org)
                .andExpect(jsonPath("$.recordsTotal").value(2));

        String a = roleId("a");
        write("/role/update", "修改成功!", "id", a, "roleName", tag + "a", "permissionIds", "p10,p12");
        // Renaming a to b's name is expected to be refused.
        write("/role/update", "角色名已存在", "id", a, "roleName", tag + "b", "permissionIds", "p10");
        // The read-back shows that the update replaced p11 with p12 rather than adding to the set.
        mvc.perform(get("/role/queryRole").param("id", a)).andExpect(jsonPath("$.permissionIds").value("p10,p12"));
        mvc.perform(get("/role/queryRoleList").param("idPath", org)).andExpect(jsonPath("$[*].roleName", hasItem(tag + "a")));

        write("/user/insert", "添加成功!", "userName", tag + "u", "password", "pw", "userType", "0", "orgId", org, "roleId", a);
        write("/role/delete", "角色已被用户绑定", "id", a);
        write("/role/delete", "删除成功!", "id", roleId("b"));
        write("/role/delete", "参数为空!");
    }

    @Test
    void permissionTreesFollowTheRole() throws Exception {
        String org = org("org", null);
        // Role r gets p10, p11 and p13, so the trees below leave out p12, p14 and p15 or show them
        // unchecked.
        write("/role/insert", "添加成功!", "roleName", tag + "r", "orgId", org, "permissionIds", "p10,p11,p13");
        String role = roleId("r");

        // assigned menus only, children by sortNum descending
        mvc.perform(get("/permission/queryPermissionTree").param("sysRoleId", role))
                .andExpect(jsonPath("$[*].nodeId", contains("p10")))
                .andExpect(jsonPath("$[0].childrenList[*].nodeId", contains("p13", "p11")))
                .andExpect(jsonPath("$[0].isChildrenList").value("true"));
        // all menus, the assigned ones checked
        mvc.perform(get("/permission/queryPermissionTreeByEdit").param("sysRoleId", role))
                .andExpect(jsonPath("$[*].nodeId", contains("p10")))
                .andExpect(jsonPath("$[?(@.nodeId == 'p10')].childrenList[*].nodeId", contains("p15", "p14", "p13", "p12", "p11")))
                .andExpect(jsonPath("$[?(@.nodeId == 'p10')].childrenList[?(@.nodeId == 'p12')].ischecked", contains("false")))
                .andExpect(jsonPath("$[?(@.nodeId == 'p10')].childrenList[?(@.nodeId == 'p13')].ischecked", contains("true")));
        // Expected to hold three entries, one for each permission given to the role.
        mvc.perform(get("/permission/queryPermissionByLogin").param("sysRoleId", role))
                .andExpect(jsonPath("$.length()").value(3));
    }
}
