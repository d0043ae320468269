package com.belnemex;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

/**
 * The rules the vehicle jobs rest on: unique VIN and plate, the row checks of the imports, and no
 * removal of a terminal or SIM card that is still bound.
 */
class VehicleRulesTest extends VehicleTestSupport {

    @Test
    void duplicateVinAndPlateAreRefused() throws Exception {
        String model = model("M" + org);
        // The plate PD+org is now held by taken, and the VIN VD+org by taken as well.
        String taken = vehicle("VD" + org, "PD" + org, model, null);
        String other = vehicle("VE" + org, "PE" + org, model, null);
        String terminal = terminal("DD" + org);
        // No plate is sent, so this refusal can only come from the VIN already held by taken.
        assertThat(form("/vehicle/insert", "vin", "VD" + org, "orgId", org, "terminal.id", terminal)).contains("车辆vin已经存在");
        assertThat(form("/vehicle/insert", "vin", "VF" + org, "vehicleNumber", "PD" + org, "orgId", org, "terminal.id", terminal)).contains("车牌号已经存在");
        assertThat(form("/vehicle/update", "id", other, "vehicleNumber", "PD" + org)).contains("车牌号已经存在");
        // Saving taken with its own plate is accepted, so the plate check on update leaves out the
        // row being updated.
        assertThat(form("/vehicle/update", "id", taken, "vehicleNumber", "PD" + org)).contains("修改成功!");
        // Only taken and other exist, so none of the refused inserts wrote a row.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_vehicle WHERE org_id = ?", Integer.class, org)).isEqualTo(2);
    }

    @Test
    void importRowsAreCheckedBeforeAnythingIsWritten() throws Exception {
        String model = model("M" + org);
        // Device DB is bound to vehicle VB, so an import row that names DB refers to a bound
        // device.
        vehicle("VB" + org, "PB" + org, model, terminal("DB" + org));
        terminal("DF" + org);
        String[] header = {"VIN码", "车牌号", "设备号", "车型", "所属组织"};
        // row 2 is fine, row 3 names a bound device, row 4 an unknown model: nothing is imported
        assertThat(upload("/vehicle/importVehicle", new String[][]{header,
                {"VG" + org, "", "DF" + org, "M" + org, "org-" + org},
                {"VH" + org, "", "DB" + org, "M" + org, "org-" + org},
                {"VJ" + org, "", "DF" + org, "X" + org, "org-" + org}}, "orgId", org)).contains("表单中第3,4行");
        // a required cell left empty is reported by the sheet check
        assertThat(upload("/vehicle/importVehicle", new String[][]{header, {"", "", "DF" + org, "M" + org, "org-" + org}}, "orgId", org))
                .contains("2行:VIN码");
        // Still only VB: row 2 (VG) was valid but was not written either. The header is row 1, so
        // the first data row is row 2.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_vehicle WHERE org_id = ?", Integer.class, org)).isEqualTo(1);

        // plate import: an unknown VIN and a plate already in use, each reported with its own row
        assertThat(upload("/vehicle/importVehicleNumber", new String[][]{{"VIN码", "车牌号", "注册日期"},
                {"VX" + org, "P1" + org, ""}, {"VB" + org, "P2" + org, ""}, {"VB" + org, "PB" + org, ""}})).contains("表单中第2,4行");
        // Row 3 would have given VB the plate P2. The plate is unchanged, so a rejected row stops
        // the whole sheet. Row 4 is rejected even though PB is VB's own plate.
        assertThat(jdbc.queryForObject("SELECT vehicle_number FROM tb_vehicle WHERE vin = ?", String.class, "VB" + org)).isEqualTo("PB" + org);
    }

    @Test
    void boundTerminalAndSimAreNotRemoved() throws Exception {
        String sim = sim("SB" + org);
        // The terminal–SIM binding is made by the endpoint itself, because none of the helpers
        // writes tr_terminal_simcard.
        assertThat(form("/terminal/insert", "did", "DS" + org, "orgId", org, "sim.id", sim)).contains("添加成功!");
        // The endpoint returns only a message, so the new terminal's id is looked up by its did.
        String terminal = jdbc.queryForObject("SELECT id FROM tb_terminal WHERE did = ?", String.class, "DS" + org);
        // This vehicle exists only to bind the terminal; it has no plate or model.
        vehicle("VS" + org, null, null, terminal);
        assertThat(form("/terminal/delete", "id", terminal)).contains("终端与车辆已经绑定,不能删除");
        assertThat(form("/sim/delete", "id", sim)).contains("sim卡与终端已经绑定,不能删除");
        assertThat(form("/terminal/insert", "did", "DS" + org, "orgId", org)).contains("终端已存在");
        // The refused delete leaves the SIM row in place with enable_flag still '1'.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tb_simcard WHERE id = ? AND enable_flag = '1'", Integer.class, sim)).isEqualTo(1);
    }
}
