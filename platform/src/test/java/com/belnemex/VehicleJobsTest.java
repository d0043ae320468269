/*
 * Exercises the vehicle area's HTTP endpoints end to end through the inherited form, json, upload
 * and bytes helpers, then checks both the responses and the tables with jdbc. Every identifier is
 * built from org, and the page and list calls filter on that organisation, so the exact counts
 * asserted reflect only the rows each test created. Within a test the steps depend on their order:
 * a create call comes first, its id is read back by SQL, and later update, bind or delete calls
 * reuse that id. Rows put straight into shared tables such as bd_can, sys_user or sys_permission
 * are deleted in finally blocks, so a failed assertion still leaves them out of later tests.
 */
package com.belnemex;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.utils.Cache;
import com.belnemex.stubs.StubServer;

import java.net.BindException;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

/**
 * One test per job of the vehicle area, through the controllers, with rows the test puts in.
 */
class VehicleJobsTest extends VehicleTestSupport {

    /**
     * Runs once before any test here and starts the stub HTTP server on port 18080; only a
     * BindException from the port already being in use is ignored, and any other exception still
     * fails the class setup.
     */
    @BeforeAll
    static void stubs() throws Exception {
        try {
            StubServer.start(18080);
        } catch (BindException alreadyRunning) {
            // started by another test class of this run
        }
    }

    @Test
    void vehiclesListDetailAddEditDeleteAndFormLookups() throws Exception {
        // The model and terminal helpers return row ids, which are then sent as vehicleModelId and
        // terminal.id.
        String model = model("M" + org);
        String t1 = terminal("D1" + org);
        // Dotted field names such as terminal.id and batteryBag.batteryCode bind to nested
        // objects, which queryVehicle later returns as nested JSON.
        assertThat(form("/vehicle/insert", "vin", "V1" + org, "vehicleNumber", "P1" + org, "orgId", org,
                "vehicleModelId", model, "terminal.id", t1, "batteryBag.batteryCode", "B1")).contains("添加成功!");
        // Exactly one vehicle is expected because the filter is this test's organisation.
        assertThat(JSON.parseObject(json("/vehicle/forPage", page("equal.orgId", org))).getIntValue("recordsTotal")).isEqualTo(1);

        // The id is read by SQL because the insert reply carries only message text.
        String id = jdbc.queryForObject("SELECT id FROM tb_vehicle WHERE vin = ?", String.class, "V1" + org);
        JSONObject vehicle = JSON.parseObject(form("/vehicle/queryVehicle", "id", id));
        assertThat(vehicle.getJSONObject("terminal").getString("did")).isEqualTo("D1" + org);
        assertThat(vehicle.getJSONObject("batteryBag").getString("batteryCode")).isEqualTo("B1");
        assertThat(JSON.parseObject(form("/vehicle/queryVehicleAsDetail", "id", id)).getJSONObject("vehicleModel").getString("name")).isEqualTo("M" + org);

        // Only id and vehicleNumber are sent; the SQL check that follows confirms the column
        // changed.
        assertThat(form("/vehicle/update", "id", id, "vehicleNumber", "P9" + org)).contains("修改成功!");
        assertThat(jdbc.queryForObject("SELECT vehicle_number FROM tb_vehicle WHERE id = ?", String.class, id)).isEqualTo("P9" + org);
        assertThat(form("/vehicle/delete", "id", id)).contains("删除成功!");

        // the deleted vehicle's terminal is offered again; the models of the organisation are listed
        JSONArray unbound = JSON.parseArray(form("/vehicle/queryUnboundTerminal", "orgId", org));
        // The only terminal in the organisation is D1, and it is listed as unbound once the
        // vehicle using it has been deleted.
        assertThat(unbound).hasSize(1);
        assertThat(unbound.getJSONObject(0).getString("did")).isEqualTo("D1" + org);
        // This lookup takes its filter as a likeMap JSON body rather than form fields, and expects
        // the same single terminal.
        assertThat(JSON.parseArray(json("/vehicle/queryOrgRootUnboundTerminal", "{\"likeMap\":{\"orgId\":\"" + org + "\"}}"))).hasSize(1);
        // Both model lookups return the one model created at the start of the test.
        assertThat(JSON.parseArray(form("/vehicle/queryAllVehicleModel", "orgId", org))).hasSize(1);
        assertThat(JSON.parseArray(form("/vehicle/queryAllVehicleModelByOrgId", "orgId", org))).hasSize(1);
    }

    @Test
    void scanToAdd() throws Exception {
        String model = model("M" + org);
        terminal("DS" + org);
        // Before any insert, the VIN and device have no binding yet.
        assertThat(JSON.parseObject(form("/vehicle/verifyVehicle", "vin", "VS" + org, "orgId", org, "terminal.did", "DS" + org))
                .getString("message")).isEqualTo("不存在绑定关系");
        // The scan batch is a JSON array of objects sent as a form field named id.
        String row = "[{\"tDid\":\"DS" + org + "\",\"vin\":\"VS" + org + "\",\"orgId\":\"" + org + "\",\"vehicleModelId\":\"" + model + "\"}]";
        assertThat(form("/vehicle/insertForScan", "id", row)).contains("添加成功!");

        // the same device scanned with a new VIN: the new row and the stored one come back
        JSONArray pairs = JSON.parseArray(form("/vehicle/queryIfExitVinOrDidIsBound", "id", row.replace("VS" + org, "VN" + org)));
        // Entry 0 is the submitted row and entry 1 is the stored pair, whose key is spelled
        // showTyep in the response.
        assertThat(pairs).hasSize(2);
        assertThat(pairs.getJSONObject(1).getString("vin")).isEqualTo("VS" + org);
        assertThat(pairs.getJSONObject(1).getString("showTyep")).isEqualTo("已存在");

        // a device rescanned with a VIN in use, or whose vehicle a member holds, leaves the whole batch undone
        String bound = jdbc.queryForObject("SELECT id FROM tb_vehicle WHERE vin = ? AND enable_flag = '1'", String.class, "VS" + org);
        terminal("DT" + org);
        vehicle("VT" + org, null, model, null);
        // Traced: the first object becomes device DT with VIN VN; the closing bracket is replaced
        // by a comma plus the row with VS changed to VT minus its leading bracket, giving a second
        // object with device DS and VIN VT, a VIN the vehicle helper has just stored.
        String batch = row.replace("DS" + org, "DT" + org).replace("VS", "VN").replace("]", "," + row.replace("VS", "VT").substring(1));
        // The batch is refused because of the second object's VT; the first object, VN on DT, must
        // not be stored either.
        assertThat(form("/vehicle/insertForScan", "id", batch)).contains("车辆vin已经存在");
        jdbc.update("INSERT INTO tb_member_vehicle (id, vehicle_id, enable_flag) VALUES (?, ?, '1')", id("mv"), bound);
        // Rescanning DS with VIN VN would replace the VS vehicle, and the member link on that
        // vehicle makes the request fail.
        assertThat(form("/vehicle/insertForScan", "id", row.replace("VS", "VN"))).contains("车辆与会员已经绑定,不能删除");
        jdbc.update("DELETE FROM tb_member_vehicle WHERE vehicle_id = ?", bound);
        // Only VS is still joined to a terminal, so neither rejected batch left a partial insert:
        // VN got no row and VT still has no terminal.
        assertThat(jdbc.queryForList("SELECT v.vin FROM tb_vehicle v JOIN tr_vehicle_terminal vt ON vt.vehicle_id = v.id WHERE v.enable_flag = '1' AND v.vin IN (?, ?, ?)",
                String.class, "VS" + org, "VN" + org, "VT" + org)).containsExactly("VS" + org);
    }

    @Test
    void vehicleImportExportAndTemplates() throws Exception {
        model("M" + org);
        terminal("DI" + org);
        // Upload rows are a string matrix whose first row holds the template headers; the
        // organisation cell is given as org- followed by org.
        assertThat(upload("/vehicle/importVehicle", new String[][]{
                {"VIN码", "车牌号", "设备号", "车型", "所属组织"},
                {"VI" + org, "PI" + org, "DI" + org, "M" + org, "org-" + org}}, "orgId", org)).contains("success");
        // The second import matches on VIN and overwrites the plate number, which the following
        // SQL check reads back.
        assertThat(upload("/vehicle/importVehicleNumber", new String[][]{
                {"VIN码", "车牌号", "注册日期"}, {"VI" + org, "PJ" + org, "2024-05-06"}})).contains("success");
        assertThat(jdbc.queryForObject("SELECT vehicle_number FROM tb_vehicle WHERE vin = ?", String.class, "VI" + org)).isEqualTo("PJ" + org);

        // ISO-8859-1 maps each byte to one char, so startsWith PK checks the zip signature that
        // xlsx workbooks begin with.
        assertThat(new String(bytes("/vehicle/exportVehicle", "equal.orgId", org), "ISO-8859-1")).startsWith("PK");
        assertThat(new String(bytes("/vehicle/downTemplate", "fileName", "vehicle"), "ISO-8859-1")).startsWith("PK");
    }

    @Test
    void changeTerminalAndItsHistory() throws Exception {
        String old = terminal("DO" + org);
        terminal("DN" + org);
        // The fourth helper argument binds the new vehicle to the old terminal.
        String vehicle = vehicle("VC" + org, null, null, old);
        // The change names the devices by number rather than by terminal id.
        assertThat(form("/vehicle/vehicleChangeTerminal", "vehicleId", vehicle, "orgId", org, "oldDid", "DO" + org,
                "newDid", "DN" + org, "changeTimeStr", "2024-05-06")).contains("更换成功!");
        assertThat(JSON.parseObject(form("/vehicle/queryVehicle", "id", vehicle)).getJSONObject("terminal").getString("did")).isEqualTo("DN" + org);
        // One history record is expected, and it keeps the replaced device number as oldDid.
        JSONObject history = JSON.parseObject(json("/vehicle/queryChangeTerminalHisForPage", page("like.vin", "VC" + org)));
        assertThat(history.getIntValue("recordsTotal")).isEqualTo(1);
        assertThat(history.getJSONArray("data").getJSONObject(0).getString("oldDid")).isEqualTo("DO" + org);
    }

    @Test
    void vehicleModels() throws Exception {
        // vehicleInfo.totalMass binds to the nested info object and is read back as an integer by
        // queryVehicleModel.
        assertThat(form("/vehicleModel/insert", "name", "MA" + org, "orgId", org, "vehicleInfo.totalMass", "1200")).contains("添加成功!");
        // A second model with the same name in the same organisation is refused even without
        // vehicle info.
        assertThat(form("/vehicleModel/insert", "name", "MA" + org, "orgId", org)).contains("车型已存在");
        JSONObject page = JSON.parseObject(json("/vehicleModel/forPage", page("like.idPath", org)));
        assertThat(page.getIntValue("recordsTotal")).isEqualTo(1);
        String id = page.getJSONArray("data").getJSONObject(0).getString("id");
        assertThat(JSON.parseObject(form("/vehicleModel/queryVehicleModel", "id", id)).getJSONObject("vehicleInfo").getIntValue("totalMass")).isEqualTo(1200);
        // The update endpoint is multipart and takes an imgFile part, so an empty file with an
        // empty name is sent alongside the plain fields.
        assertThat(mvc.perform(multipart("/vehicleModel/update")
                .file(new MockMultipartFile("imgFile", "", null, new byte[0]))
                .param("id", id).param("name", "MB" + org)).andReturn().getResponse().getContentAsString()).contains("修改成功!");
        assertThat(JSON.parseArray(form("/vehicleModel/queryOrgList", "idPath", org))).isNotEmpty();
        // Exactly one entry is expected for this organisation under the given parent.
        assertThat(JSON.parseArray(form("/vehicleModel/queryOrganizationRootList", "parentId", "1", "id", org))).hasSize(1);
        assertThat(new String(bytes("/vehicleModel/exportVehicleModel", "like.idPath", org), "ISO-8859-1")).startsWith("PK");
        // A vehicle referencing the model makes the delete below refuse.
        vehicle("VM" + org, null, id, null);
        assertThat(form("/vehicleModel/delete", "id", id)).contains("车型与车辆已经绑定,不能删除");
    }

    @Test
    void terminals() throws Exception {
        String sim = sim("S1" + org);
        // The new SIM is not yet on a terminal, so it is the one unbound card listed.
        assertThat(JSON.parseArray(form("/terminal/queryUnboundSim", "orgId", org))).hasSize(1);
        assertThat(form("/terminal/insert", "did", "DT1" + org, "orgId", org, "sim.id", sim)).contains("添加成功!");
        // a terminal without a SIM card
        assertThat(form("/terminal/insert", "did", "DT2" + org, "orgId", org)).contains("添加成功!");
        // Both terminals count, the one with a SIM and the one without.
        assertThat(JSON.parseObject(json("/terminal/forPage", page("equal.orgId", org))).getIntValue("recordsTotal")).isEqualTo(2);
        String id = jdbc.queryForObject("SELECT id FROM tb_terminal WHERE did = ?", String.class, "DT1" + org);
        // The SIM number comes back on the terminal because it was linked through sim.id.
        assertThat(JSON.parseObject(form("/terminal/queryTerminal", "id", id)).getString("simNo")).isEqualTo("S1" + org);
        assertThat(form("/terminal/update", "id", id, "terType", "2")).contains("修改成功!");
        assertThat(form("/terminal/delete", "id", id)).contains("删除成功!");
        assertThat(upload("/terminal/importTerminal", new String[][]{{"设备号", "所属组织"}, {"DT3" + org, "org-" + org}}, "orgId", org)).contains("success");
        // After DT1 is deleted and DT3 is imported the count is two again.
        assertThat(JSON.parseObject(json("/terminal/forPage", page("equal.orgId", org))).getIntValue("recordsTotal")).isEqualTo(2);
        assertThat(new String(bytes("/terminal/exportTerminal", "equal.orgId", org), "ISO-8859-1")).startsWith("PK");
        assertThat(new String(bytes("/terminal/downTemplate", "fileName", "terminal"), "ISO-8859-1")).startsWith("PK");
    }

    @Test
    void simCardsAndTariffs() throws Exception {
        // The tariff row uses org as both its id and its package type, so the packageType lookups
        // below find exactly this row.
        jdbc.update("INSERT INTO tb_sim_setmeal (id, package_name, package_type, operators_name) VALUES (?, ?, ?, ?)", org, "包" + org, org, "移动");
        assertThat(form("/sim/insert", "simNo", "S1" + org, "orgId", org, "tbSimSetmealId", org)).contains("添加成功!");
        // The import resolves the tariff from the operator and package name columns.
        assertThat(upload("/sim/importSim", new String[][]{{"SIM卡号", "运营商", "套餐名称", "所属组织"},
                {"S2" + org, "移动", "包" + org, "org-" + org}}, "orgId", org)).contains("success");
        JSONObject page = JSON.parseObject(json("/sim/forPage", page("equal.orgId", org)));
        assertThat(page.getIntValue("recordsTotal")).isEqualTo(2);
        String id = jdbc.queryForObject("SELECT id FROM tb_simcard WHERE sim_no = ?", String.class, "S1" + org);
        assertThat(JSON.parseObject(form("/sim/querySim", "id", id)).getString("packageName")).isEqualTo("包" + org);
        assertThat(form("/sim/update", "id", id, "iccid", "8986" + org)).contains("修改成功!");
        // The meal lookups that follow rely only on the tariff row, so they still pass after the
        // SIM is deleted.
        assertThat(form("/sim/delete", "id", id)).contains("删除成功!");
        assertThat(JSON.parseArray(form("/sim/queryMealList", "packageType", org))).hasSize(1);
        assertThat(JSON.parseObject(form("/sim/queryMealByType", "packageType", org)).getString("operatorsName")).isEqualTo("移动");
        assertThat(new String(bytes("/sim/downTemplate", "fileName", "sim"), "ISO-8859-1")).startsWith("PK");
    }

    @Test
    void iccidSyncFromTheBigDataService() throws Exception {
        String sim = sim("S3" + org);
        String terminal = terminal("DC" + org);
        // Linking terminal and SIM lets the sync find the device DC that belongs to this SIM.
        jdbc.update("INSERT INTO tr_terminal_simcard (id, terminal_id, simcard_id) VALUES (?, ?, ?)", id("ts"), terminal, sim);
        // can_data is JSON keyed by the signal id that Cache.canInfoIdMap holds for ICCID, with
        // the value the sync is expected to copy into tb_simcard.
        jdbc.update("INSERT INTO bd_can (row_key, did, can_time, can_data) VALUES (?, ?, '20240506101010', ?)",
                "DC" + org, "DC" + org, "{\"" + Cache.canInfoIdMap.get("ICCID") + "\":\"8986" + org + "\"}");
        try {
            assertThat(form("/sim/syncICCID", "simcardId", sim)).isEqualTo("success");
            assertThat(jdbc.queryForObject("SELECT iccid FROM tb_simcard WHERE id = ?", String.class, sim)).isEqualTo("8986" + org);
            // Clearing the column shows that the organisation-wide sync writes the value again
            // rather than leaving the earlier result.
            jdbc.update("UPDATE tb_simcard SET iccid = NULL WHERE id = ?", sim);
            assertThat(form("/sim/syncAllICCID", "idPath", org)).isEqualTo("success");
            assertThat(jdbc.queryForObject("SELECT iccid FROM tb_simcard WHERE id = ?", String.class, sim)).isEqualTo("8986" + org);
        } finally {
            // The big-data row is removed even when an assertion above fails.
            jdbc.update("DELETE FROM bd_can WHERE did = ?", "DC" + org);
        }
    }

    @Test
    void terminalParameterSetting() throws Exception {
        // The role is granted a permission named like the 锁车状态 column that the template and
        // preview uploads use.
        String role = id("r");
        String permission = id("p");
        jdbc.update("INSERT INTO sys_permission (id, parent_id, name, type, enable_flag) VALUES (?, '-1', '锁车状态', '3', '1')", permission);
        jdbc.update("INSERT INTO tr_role_permission (id, sys_role_id, sys_permission_id) VALUES (?, ?, ?)", id("rp"), role, permission);
        terminal("DP" + org);
        try {
            assertThat(new String(bytes("/terminalParam/downTemplate", "roleId", role), "ISO-8859-1")).startsWith("PK");
            // The preview takes the sheet together with roleId and orgId, and must report that the
            // device DP exists.
            JSONObject preview = JSON.parseObject(upload("/terminalParam/previewTerminalParamSet",
                    new String[][]{{"设备号", "锁车状态"}, {"DP" + org, "1#锁车"}}, "roleId", role, "orgId", org));
            assertThat(preview.getString("isHaveNoExistDid")).isEqualTo("false");
            String rows = "[{\"did\":\"DP" + org + "\",\"lockStatus\":\"1#锁车\"}]";
            // submitData is a JSON string whose needSubmitData is itself a JSON string of rows,
            // plus the submitting userId.
            assertThat(form("/terminalParam/insertTerminalParamSet", "submitData",
                    JSON.toJSONString(new JSONObject().fluentPut("needSubmitData", rows).fluentPut("userId", "u" + org)))).contains("设置成功!");
            JSONObject history = JSON.parseObject(json("/terminalParam/querySendCommandHistoryForPage", page("like.did", "DP" + org, "equal.roleId", role)));
            assertThat(history.getIntValue("recordsTotal")).isEqualTo(1);
            assertThat(history.getJSONArray("data").getJSONObject(0).getString("type")).isEqualTo("133");
            // The sent-command query matches on the exact rows string that was submitted.
            assertThat(JSON.parseObject(json("/terminalParam/querySendCommand", page("equal.paramSetData", rows))).getJSONArray("data")).hasSize(1);
            assertThat(new String(bytes("/terminalParam/exportParamSet", "like.did", "DP" + org), "ISO-8859-1")).startsWith("PK");
        } finally {
            jdbc.update("DELETE FROM tr_role_permission WHERE sys_role_id = ?", role);
            jdbc.update("DELETE FROM sys_permission WHERE id = ?", permission);
        }
    }

    @Test
    void lostVehicles() throws Exception {
        String user = id("u");
        // The stored hash is Shiro Md5Hash of pw, salted with the Base64 MD5 of user plus pw, over
        // two iterations, so marking with pw passes the password check while bad gives 密码错误.
        jdbc.update("INSERT INTO sys_user (id, user_name, password, phone, enable_flag, user_status) VALUES (?, ?, ?, '13800000000', '1', '1')",
                user, user, new Md5Hash("pw", new Md5Hash(user + "pw").toBase64(), 2).toString());
        jdbc.update("INSERT INTO tr_user_organization (id, sys_user_id, sys_organization_id) VALUES (?, ?, ?)", id("uo"), user, org);
        String vehicle = vehicle("VL" + org, null, null, terminal("DL" + org));
        // The device state's address is what the lost-vehicle page later shows as lastAddress.
        jdbc.update("INSERT INTO bd_device_state (did, online, address) VALUES (?, 1, '杭州')", "DL" + org);
        try {
            assertThat(form("/vehicleLose/verifyCode", "userName", user)).contains("手机验证码发送成功");
            assertThat(form("/vehicleLose/vhicleLoseMark", "userName", user, "password", "bad", "vehicleId", vehicle)).contains("密码错误");
            // only an active account with a role marks a vehicle lost
            assertThat(form("/vehicleLose/vhicleLoseMark", "userName", user, "password", "pw", "vehicleId", vehicle)).contains("账号无权限");
            // The role is added before the status is set to 0, so the next refusal can only come
            // from the cancelled account.
            jdbc.update("INSERT INTO tr_user_role (id, sys_user_id, sys_role_id, create_time) VALUES (?, ?, ?, NOW())", id("ur"), user, id("r"));
            jdbc.update("UPDATE sys_user SET user_status = '0' WHERE id = ?", user);
            assertThat(form("/vehicleLose/vhicleLoseMark", "userName", user, "password", "pw", "vehicleId", vehicle)).contains("账号已注销");
            jdbc.update("UPDATE sys_user SET user_status = '1' WHERE id = ?", user);
            assertThat(form("/vehicleLose/vhicleLoseMark", "userName", user, "password", "pw", "vehicleId", vehicle)).contains("标记成功!");
            JSONObject page = JSON.parseObject(json("/vehicleLose/forPage", page("like.vin", "VL" + org)));
            assertThat(page.getIntValue("recordsTotal")).isEqualTo(1);
            assertThat(page.getJSONArray("data").getJSONObject(0).getString("lastAddress")).isEqualTo("杭州");
            assertThat(new String(bytes("/vehicleLose/exportVehicleLose", "like.vin", "VL" + org), "ISO-8859-1")).startsWith("PK");
            // Removal uses the record id taken from the page, after which the page count drops to
            // zero.
            assertThat(form("/vehicleLose/removeLoseVehicle", "id", page.getJSONArray("data").getJSONObject(0).getString("id"))).contains("成功");
            assertThat(JSON.parseObject(json("/vehicleLose/forPage", page("like.vin", "VL" + org))).getIntValue("recordsTotal")).isZero();
        } finally {
            // Users, links and device state go in finally, since the controllers are not asked to
            // remove them.
            jdbc.update("DELETE FROM bd_device_state WHERE did = ?", "DL" + org);
            jdbc.update("DELETE FROM tr_user_organization WHERE sys_user_id = ?", user);
            jdbc.update("DELETE FROM tr_user_role WHERE sys_user_id = ?", user);
            jdbc.update("DELETE FROM sys_user WHERE id = ?", user);
        }
    }

    @Test
    void vehicleOwnersAndTheirVehicles() throws Exception {
        String v1 = vehicle("VO1" + org, null, null, null);
        String v2 = vehicle("VO2" + org, null, null, null);
        // The owner body carries vid, which binds v1 at insert time.
        String owner = "{\"orgId\":\"" + org + "\",\"ownerName\":\"张三\",\"mobile\":\"139" + org + "\",\"urgentMobile\":\"1\",\"vid\":\"" + v1 + "\"}";
        assertThat(JSON.parseObject(json("/vehicleOwner/insertVehicleOwner", owner)).getString("resultMsg")).isEqualTo("success");
        // Posting the same owner again is refused with 添加失败!.
        assertThat(JSON.parseObject(json("/vehicleOwner/insertVehicleOwner", owner)).getString("resultMsg")).isEqualTo("添加失败!");
        String id = jdbc.queryForObject("SELECT id FROM tb_vehicle_owner WHERE org_id = ?", String.class, org);
        assertThat(JSON.parseObject(json("/vehicleOwner/selectVehicleOwner", page("equal.orgId", org))).getIntValue("recordsTotal")).isEqualTo(1);
        assertThat(JSON.parseObject(json("/vehicleOwner/selectVehicleOwnerById", "{\"equalMap\":{\"id\":\"" + id + "\"}}"))
                .getJSONObject("data").getString("ownerName")).isEqualTo("张三");
        assertThat(JSON.parseObject(json("/vehicleOwner/updateVehicleOwner", "{\"id\":\"" + id + "\",\"address\":\"杭州\"}")).getString("resultMsg")).isEqualTo("success");
        // A mobile number already in use makes the check answer fail.
        assertThat(json("/vehicleOwner/checkForOwnerNameByMoblie", "{\"equalMap\":{\"mobile\":\"139" + org + "\"}}")).contains("fail");

        assertThat(JSON.parseObject(json("/vehicleOwner/selectOwnerNotBindVehicle", page("equal.orgId", org))).getIntValue("recordsTotal")).isEqualTo(1);
        // Vehicle ids for binding go in vids; with v1 already bound, the owner then has two
        // vehicles.
        json("/vehicleOwner/ownerBindVehicle", "{\"equalMap\":{\"id\":\"" + id + "\",\"vids\":\"" + v2 + "\"}}");
        assertThat(JSON.parseObject(json("/vehicleOwner/selectOwnerBindVehicle", "{\"equalMap\":{\"id\":\"" + id + "\"}}")).getJSONArray("data")).hasSize(2);
        // Unbinding works by vid alone, leaving only v2.
        json("/vehicleOwner/ownerDelBindVehicle", "{\"equalMap\":{\"vid\":\"" + v1 + "\"}}");
        assertThat(JSON.parseObject(json("/vehicleOwner/selectOwnerBindVehicle", "{\"equalMap\":{\"id\":\"" + id + "\"}}")).getJSONArray("data")).hasSize(1);

        // The import links a second owner through VIN VO1 and the organisation name, so the
        // organisation then has two owners.
        assertThat(upload("/vehicleOwner/importVehicleOwner", new String[][]{{"车主姓名", "手机号", "紧急联系电话", "VIN码", "所属组织", "地址"},
                {"李四", "137" + org, "1", "VO1" + org, "org-" + org, ""}})).contains("success");
        assertThat(JSON.parseObject(json("/vehicleOwner/selectVehicleOwner", page("equal.orgId", org))).getIntValue("recordsTotal")).isEqualTo(2);
        assertThat(new String(bytes("/vehicleOwner/exportVehicleOwner", "like.idPath", org), "ISO-8859-1")).startsWith("PK");
        assertThat(new String(bytes("/vehicleOwner/downTemplate", "fileName", "VehicleOwner"), "ISO-8859-1")).startsWith("PK");
    }

    @Test
    void canDataGroups() throws Exception {
        // canGroupMap key 动力_1 maps to a comma list of two fields; the info list later shows two
        // items whose groupName is 动力.
        String group = "{\"groupName\":\"G" + org + "\",\"orgId\":\"" + org + "\",\"createBy\":\"u\",\"canGroupMap\":{\"动力_1\":\"gpsSpeed,totalMileage\"}}";
        assertThat(json("/canGroup/insert", group)).contains("添加成功!");
        String id = jdbc.queryForObject("SELECT id FROM tb_agreement_group WHERE group_name = ?", String.class, "G" + org);
        try {
            assertThat(JSON.parseObject(json("/canGroup/queryCanGroupListForPage", page("like.agreementGroup", "G" + org))).getIntValue("recordsTotal")).isEqualTo(1);
            // An existing group name makes the check answer false.
            assertThat(form("/canGroup/queryCanGroupIsExis", "groupName", "G" + org)).contains("false");
            assertThat(form("/canGroup/queryCanGroupIsBind", "id", id)).contains("true");
            JSONArray items = JSON.parseArray(json("/canGroup/queryCanGroupInfoList", "{\"equalMap\":{\"id\":\"" + id + "\"}}"));
            assertThat(items.stream().filter(i -> "动力".equals(((JSONObject) i).getString("groupName")))).hasSize(2);
            // The update inserts the id after the opening brace and drops totalMileage from the
            // field list.
            assertThat(json("/canGroup/update", group.replace("{\"groupName\"", "{\"id\":\"" + id + "\",\"groupName\"").replace(",totalMileage", ""))).contains("修改成功!");
            assertThat(JSON.parseArray(json("/canGroup/queryCanGroupList", "{\"equalMap\":{\"orgId\":\"" + org + "\"}}"))).hasSize(1);
            assertThat(form("/canGroup/delete", "id", id)).contains("删除成功!");
        } finally {
            // The group row is deleted here as well, in case the delete call above failed or was
            // never reached.
            jdbc.update("DELETE FROM tb_agreement_group WHERE id = ?", id);
        }
    }

    @Test
    void pushMessageHistory() throws Exception {
        // Two messages with the same VIN go in one insert, and the page filtered by that VIN must
        // count both.
        jdbc.update("INSERT INTO tb_push_message (id, vin, title, org_id, push_time) VALUES (?, ?, '告警', ?, NOW()), (?, ?, '告警', ?, NOW())",
                id("pm"), "VP" + org, org, id("pm"), "VP" + org, org);
        try {
            assertThat(JSON.parseObject(json("/pushMessage/forPage", page("like.vin", "VP" + org))).getIntValue("recordsTotal")).isEqualTo(2);
        } finally {
            jdbc.update("DELETE FROM tb_push_message WHERE org_id = ?", org);
        }
    }
}
