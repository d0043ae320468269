/*
 * Member-vehicle bindings are tested here: how many a vehicle may have, main and sub-accounts, and
 * remote commands confirmed with an SMS code. The setup adds vehicle 1 with true and vehicle 2
 * with false, and vehicle 2 is the one the offline case uses. A code sent through
 * /memberVehicle/verifyCode is read back from redis under "confirmlLock" plus the user name and
 * from the stub_sms table. Commands for an online vehicle are recorded in stub_vehicle_command.
 * Those for an offline vehicle wait in tb_send_command_history and in redis.
 */
package com.belnemex.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/** Member-vehicle bindings and the remote operations on them. */
class OperationMemberVehicleTest extends OperationTestBase {

    @Autowired
    StringRedisTemplate redis;

    @BeforeEach
    void rows() {
        org();
        vehicle(1, true);
        vehicle(2, false);
    }

    /**
     * The phone suffix also names the vehicle, so binding "m1" names the car "<p>carm1".
     */
    private String bind(int vehicle, String phone) throws Exception {
        return message("/memberVehicle/add", "vin", p + "VIN" + vehicle, "channelNo", channel, "memberPhone", p + phone,
                "vehicleName", p + "car" + phone);
    }

    /**
     * queryForMap needs exactly one row, so each phone must be bound only once in a test.
     */
    private Map<String, Object> binding(String phone) {
        return jdbc.queryForMap("SELECT * FROM tb_member_vehicle WHERE member_phone = ?", p + phone);
    }

    @Test
    void bindingsListedCheckedAndExported() throws Exception {
        assertEquals("添加成功!", bind(1, "m1"));
        // A second identical binding is refused as already existing.
        assertEquals("会员与车辆绑定关系已存在", bind(1, "m1"));
        // the first binding of a vehicle starts its service period
        assertNotNull(jdbc.queryForObject("SELECT service_expiration_time FROM tb_vehicle WHERE id = ?", Object.class, p + "v1"));
        assertEquals("true", form("/memberVehicle/validVin", "vin", p + "VIN1", "channelNo", channel));
        assertEquals("false", form("/memberVehicle/validVin", "vin", p + "nothing", "channelNo", channel));
        // validvehicleName answers "false" because the name "carm1" is now taken.
        assertEquals("false", form("/memberVehicle/validvehicleName", "vehicleName", p + "carm1"));
        JSONObject info = json("/memberVehicle/getAttribute?vin=" + p + "VIN1&channelNo=" + channel, "").getJSONObject("data");
        assertEquals(p + "D1", info.getString("did"));
        assertEquals(1, info.getIntValue("memberRole"));
        assertEquals(1, page("/memberVehicle/forGoBackPage", "sSearch", p).getIntValue("recordsTotal"));
        assertEquals(1, page("/memberVehicle/forLockPage", "equal.id", (String) binding("m1").get("id")).getIntValue("recordsTotal"));
        assertTrue(form("/memberVehicle/exportMemberVehicle", "sSearch", p, "pageSize", "10", "expotStartPage", "1",
                "expotEndPage", "1").startsWith("PK"));
    }

    @Test
    void threeBindingsAtMost() throws Exception {
        bind(1, "m1");
        bind(1, "m2");
        // After two bindings the VIN still accepts more. After the third, validVin answers
        // "false", so three is the most.
        assertEquals("true", form("/memberVehicle/validVin", "vin", p + "VIN1", "channelNo", channel));
        bind(1, "m3");
        assertEquals("false", form("/memberVehicle/validVin", "vin", p + "VIN1", "channelNo", channel));
        JSONObject info = json("/memberVehicle/getAttribute?vin=" + p + "VIN1&channelNo=" + channel, "").getJSONObject("data");
        // When the vehicle is full, no role is offered. The existing roles list the first binding,
        // m1, as the main account, followed by the sub-accounts.
        assertNull(info.get("memberRole"));
        String roles = info.getString("existMemberRole");
        assertTrue(roles.startsWith("主账户（" + p + "m1）、") && roles.contains("副账户（" + p + "m2）") && roles.contains("副账户（" + p + "m3）"));
    }

    @Test
    void subAccountsHangOnTheMainAccountAndGoWithIt() throws Exception {
        bind(1, "m1");
        bind(1, "m2");
        bind(2, "m3");
        bind(2, "m4");
        // The first binding of a vehicle is its main account, with no parent_id. Later bindings
        // point to it through parent_id.
        assertNull(binding("m1").get("parent_id"));
        assertEquals(binding("m1").get("id"), binding("m2").get("parent_id"));
        // deleting a sub-account leaves the main account; deleting the main account takes its sub-accounts
        assertEquals("删除成功!", message("/memberVehicle/confirm", "userName", user, "password", PASSWORD, "operation", "4",
                "id", (String) binding("m4").get("id")));
        // m3 is the main account of vehicle 2 and stays enabled after its sub-account m4 is
        // deleted.
        assertEquals("1", binding("m3").get("enable_flag"));
        assertEquals("删除成功!", message("/memberVehicle/confirm", "userName", user, "password", PASSWORD, "operation", "4",
                "id", (String) binding("m1").get("id")));
        assertEquals("0", binding("m1").get("enable_flag"));
        assertEquals("0", binding("m2").get("enable_flag"));
        // A wrong admin password is refused before the operation runs.
        assertEquals("密码错误", message("/memberVehicle/confirm", "userName", user, "password", "wrong", "operation", "4",
                "id", (String) binding("m3").get("id")));
    }

    @Test
    void remoteOperationsWithSmsCode() throws Exception {
        bind(1, "m1");
        bind(2, "m2");
        assertEquals("手机验证码发送成功", message("/memberVehicle/verifyCode", "userName", user));
        // The code is read from redis under "confirmlLock" plus the user name. The SMS to the
        // user's phone carries it after the prefix "#no#=".
        String code = redis.opsForValue().get("confirmlLock" + user);
        assertEquals("#no#=" + code, jdbc.queryForObject("SELECT content FROM stub_sms WHERE phone = ?", String.class, userPhone));
        // online: the command goes to the vehicle command service and the bindings show the vehicle locked
        assertEquals("操作成功!", message("/memberVehicle/confirm", "userName", user, "password", PASSWORD, "operation", "1",
                "verifyCode", code, "vehicleId", p + "v1", "did", p + "D1", "vin", p + "VIN1"));
        // The online lock call is recorded with form-style params, so the did and the user can be
        // matched by substring.
        String sent = jdbc.queryForObject("SELECT params FROM stub_vehicle_command WHERE command = '/api/lockVehicleOfWeb' AND params LIKE ?",
                String.class, "%" + p + "%");
        assertTrue(sent.contains("dids=" + p + "D1") && sent.contains("userPhone=" + user));
        // After the lock, the binding of m1 shows vehicle_status 1.
        assertEquals(1, binding("m1").get("vehicle_status"));
        // offline: the command waits in the send history and in redis
        assertEquals("车辆不在线", message("/monitor/confirm", "userName", user, "password", PASSWORD, "operation", "SL2",
                "did", p + "D2", "vin", p + "VIN2"));
        // The offline command waits as a history row with send_status '0'. Redis holds the command
        // and that row's id joined by '#'.
        String id = jdbc.queryForObject("SELECT id FROM tb_send_command_history WHERE did = ? AND param = 'SL2' AND send_status = '0'",
                String.class, p + "D2");
        assertEquals("SL2#" + id, redis.opsForValue().get("lockVehicle:" + p + "D2"));
        // The key is removed so that the pending command does not remain in redis after this test.
        redis.delete("lockVehicle:" + p + "D2");
        assertEquals(p + "m2", json("/monitor/queryMemberVehicleByVid?vehicleId=" + p + "v2", "").getString("memberPhone"));
    }

    @Test
    void smsCodeMustMatchAndServesOnce() throws Exception {
        bind(1, "m1");
        message("/memberVehicle/verifyCode", "userName", user);
        String code = redis.opsForValue().get("confirmlLock" + user);
        // A wrong code is refused. After that the correct code is refused as well, and the binding
        // stays enabled.
        assertEquals("验证码错误", message("/memberVehicle/confirm", "userName", user, "password", PASSWORD, "operation", "4",
                "verifyCode", "x" + code, "id", (String) binding("m1").get("id")));
        assertEquals("验证码错误", message("/memberVehicle/confirm", "userName", user, "password", PASSWORD, "operation", "4",
                "verifyCode", code, "id", (String) binding("m1").get("id")));
        assertEquals("1", binding("m1").get("enable_flag"));
    }

    @Test
    void aCodeSentToAnotherUserLeavesTheFirstCodeGood() throws Exception {
        bind(1, "m1");
        // A second user is created in the same organisation so that it can be sent a code of its
        // own.
        jdbc.update("INSERT INTO sys_user (id, user_name, phone, user_status, enable_flag) VALUES (?, ?, ?, '1', '1')", p + "u2", p + "u2", p + "ph2");
        jdbc.update("INSERT INTO tr_user_organization (id, sys_user_id, sys_organization_id) VALUES (?, ?, ?)", p + "u2", p + "u2", org);
        message("/memberVehicle/verifyCode", "userName", user);
        assertEquals("手机验证码发送成功", message("/memberVehicle/verifyCode", "userName", p + "u2"));
        // substring(5) strips the five characters "#no#=" and leaves the first user's code.
        String code = jdbc.queryForObject("SELECT content FROM stub_sms WHERE phone = ?", String.class, userPhone).substring(5);
        // The first user's code is still accepted after the second user's was sent, so codes are
        // kept per user name.
        assertEquals("删除成功!", message("/memberVehicle/confirm", "userName", user, "password", PASSWORD, "operation", "4",
                "verifyCode", code, "id", (String) binding("m1").get("id")));
    }
}
