/*
 * A single member is taken from creation to deletion: first adding and checking it, then listing
 * it, binding it to a vehicle, and running the operations of /member/confirm, where operation 1
 * freezes, 2 recovers, 3 resets the password and 0 deletes. Each confirm call carries the admin
 * user name and password. The effects are checked both in the replies and directly in tb_member
 * and tb_member_vehicle.
 */
package com.belnemex.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/** Members, the app users of a channel. */
class OperationMemberTest extends OperationTestBase {

    @Test
    void membersAddedListedFrozenAndExported() throws Exception {
        org();
        vehicle(1, true);
        // Adding a member without a channel type is refused.
        assertEquals("没有对应渠道", message("/member/add", "phone", p + "1", "password", "secret"));
        assertEquals("添加成功!", message("/member/add", "phone", p + "1", "type", channel, "password", "secret", "idno", "110101199003071234"));
        assertEquals("会员已存在", message("/member/add", "phone", p + "1", "type", channel, "password", "secret"));
        // Once the phone is taken, validPhone answers "false" for the channel.
        assertEquals("false", form("/member/validPhone", "phone", p + "1", "isAddMember", "0", "channelNo", channel));
        JSONObject member = page("/member/forGoBackPage", "sSearch", p).getJSONArray("data").getJSONObject(0);
        // The birthday 1990-03-07 matches the digits 19900307 inside the idno given when the
        // member was added.
        assertEquals("1990-03-07", member.getString("brithday"));
        // The password is stored as the MD5 of the plain text.
        assertEquals(com.alibaba.druid.util.Utils.md5("secret"), member.getString("password"));
        String id = member.getString("id");
        // a member without vehicles shows one row holding the phone; with a binding its vehicles
        assertEquals(p + "1", page("/member/forDetailPage", "equal.id", id).getJSONArray("data").getJSONObject(0).getString("memberPhone"));
        message("/memberVehicle/add", "vin", p + "VIN1", "channelNo", channel, "memberPhone", p + "1");
        assertEquals(p + "VIN1", page("/member/forDetailPage", "equal.id", id).getJSONArray("data").getJSONObject(0).getString("vin"));
        // freezing the member freezes its bindings; recovery lifts it
        assertEquals("操作成功!", message("/member/confirm", "userName", user, "password", PASSWORD, "id", id, "operation", "1"));
        // Freezing sets binding_status to 1 on the member's binding. Recovery then sets the
        // member's status back to 0.
        assertEquals(1, jdbc.queryForObject("SELECT binding_status FROM tb_member_vehicle WHERE vin = ?", Integer.class, p + "VIN1"));
        assertEquals("操作成功!", message("/member/confirm", "userName", user, "password", PASSWORD, "id", id, "operation", "2"));
        assertEquals(0, jdbc.queryForObject("SELECT status FROM tb_member WHERE id = ?", Integer.class, id));
        assertEquals("修改成功!", message("/member/confirm", "userName", user, "password", PASSWORD, "id", id, "operation", "3",
                "resetPassword", "other"));
        // The export is an xlsx zip, whose bytes start with "PK".
        assertTrue(form("/member/exportMember", "sSearch", p, "pageSize", "10", "expotStartPage", "1", "expotEndPage", "1").startsWith("PK"));
        assertEquals(channel, JSON.parseArray(form("/member/getChannelListByOrgid", "orgId", org)).getJSONObject(0).getString("channelNo"));
        assertEquals("删除成功!", message("/member/confirm", "userName", user, "password", PASSWORD, "id", id, "operation", "0"));
        // Deleting the member also sets enable_flag to "0" on its vehicle binding.
        assertEquals("0", jdbc.queryForObject("SELECT enable_flag FROM tb_member_vehicle WHERE vin = ?", String.class, p + "VIN1"));
    }
}
