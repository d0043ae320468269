/*
 * Checks two read-only views: the operation log, filled as a side effect of requests sent with a
 * user cookie, and the general-code endpoint, which is expected to echo the string stored under
 * the Redis key generalCode. The log test creates its own operator, sends two group writes under
 * that operator's cookie, then reads the log filtered by the organization's id path.
 */
package com.belnemex.sysmanagement;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.belnemex.common.utils.DesUtil;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * /logInfo/* showing what the log aspects recorded, and /generalCode/queryGeneralCode.
 */
class LogAndCodeJobsTest extends SysTestSupport {

    @Autowired
    private StringRedisTemplate redis;

    @Test
    void theOperationLogShowsWhatWasDoneAndByWhom() throws Exception {
        String org = org("org", null);
        write("/user/insert", "添加成功!", "userName", tag + "op", "password", "pw", "userType", "2", "orgId", org);
        String opId = jdbc.queryForObject("SELECT id FROM sys_user WHERE user_name = ?", String.class, tag + "op");
        // The cookie carries the user id encrypted by DesUtil; writes sent with it are expected to
        // be logged under that user's name.
        Cookie operator = new Cookie("COOKIE_USERID", DesUtil.getInstance().encryptStr(opId));

        mvc.perform(post("/orgGroup/insert").cookie(operator).param("groupName", tag + "g").param("orgId", org));
        String group = jdbc.queryForObject("SELECT id FROM sys_org_group WHERE group_name = ?", String.class, tag + "g");
        mvc.perform(post("/orgGroup/update").cookie(operator).param("id", group).param("groupName", tag + "g2").param("orgId", org));

        // The expected total of 2 matches the two group writes sent with the cookie; the user
        // insert before them went out without one.
        list("/logInfo/forPage", "iDisplayStart", "0", "iDisplayLength", "10", "like.idPath", org)
                .andExpect(jsonPath("$.recordsTotal").value(2))
                .andExpect(jsonPath("$.data[*].operateModule", hasItem("分组管理")))
                .andExpect(jsonPath("$.data[*].operateDetail", hasItem("添加分组：" + tag + "g")))
                .andExpect(jsonPath("$.data[*].operateDetail", hasItem("修改分组：" + tag + "g2")))
                .andExpect(jsonPath("$.data[0].userName").value(tag + "op"));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM sys_user_access WHERE user_name = ? AND operation = '分组管理-添加'",
                Integer.class, tag + "op")).isEqualTo(1);
        mvc.perform(get("/logInfo/queryOperateModuleList")).andExpect(jsonPath("$[*].moduleName", hasItem("账号管理")));
    }

    @Test
    void theGeneralCodeIsTheDictionaryKeptInRedis() throws Exception {
        // The current dictionary is kept and, in the finally block, put back, or the key removed
        // if it was absent, so the shared Redis value is the same after the test.
        String saved = redis.opsForValue().get("generalCode");
        String codes = "{\"" + tag + "\":[{\"code\":\"1\",\"name\":\"一\"}]}";
        try {
            redis.opsForValue().set("generalCode", codes);
            mvc.perform(get("/generalCode/queryGeneralCode")).andExpect(content().string(codes));
        } finally {
            if (saved == null) {
                redis.delete("generalCode");
            } else {
                redis.opsForValue().set("generalCode", saved);
            }
        }
    }
}
