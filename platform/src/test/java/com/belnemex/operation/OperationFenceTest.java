/*
 * Before each test, an organisation with three vehicles and one triangular fence is set up, and
 * the fence's id is kept in a field that all of the class's tests read. Binding and unbinding go
 * through /VehicleFence/bindVehicle, and the results are checked both in the platform table
 * tr_vehicle_fence and on the big-data side in bd_fence_bind and bd_fence. Changing the outline
 * replaces the fence with a new id, so the test that does it moves the field to the new fence. A
 * fence with vehicles bound can't be deleted until they are all unbound.
 */
package com.belnemex.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vehicle fences, their vehicles on the big-data side and fence notices. */
class OperationFenceTest extends OperationTestBase {

    /**
     * This holds the id of the fence under test. It is reassigned when an outline change produces
     * a new fence.
     */
    String fence;

    @BeforeEach
    void rows() throws Exception {
        org();
        for (int n = 1; n <= 3; n++) {
            vehicle(n, true);
        }
        // The coordinate lists "lon,lat" points joined by '#', three points here.
        JSONObject added = json("/VehicleFence/add", "{\"name\":\"" + p + "f\",\"orgId\":\"" + org
                + "\",\"coordinate\":\"116.1,39.1#116.2,39.1#116.2,39.2\",\"fenceType\":\"1\",\"inOutType\":\"1\",\"createBy\":\"" + user + "\"}");
        assertEquals("success", added.getString("resultMsg"));
        // The organisation has only this fence, so row 0 of the first page is the fence just
        // added.
        fence = json("/VehicleFence/selectPage", "{\"limit\":10,\"page\":1,\"equalMap\":{\"orgId\":\"" + org + "\"}}")
                .getJSONArray("data").getJSONObject(0).getString("id");
    }

    /**
     * The lists fragment is spliced in after the fixed fields, for example "vids":"<p>v1,<p>v2",
     * and must be valid JSON members. The call returns the result message.
     */
    private String bind(String lists) throws Exception {
        return json("/VehicleFence/bindVehicle", "{\"id\":\"" + fence + "\",\"fenceType\":\"1\",\"inOutType\":\"1\"," + lists + "}")
                .getString("resultMsg");
    }

    /**
     * The dids are sorted so that they can be compared to an ordered List.
     */
    private List<String> bigDataDids(String fenceId) {
        return jdbc.queryForList("SELECT did FROM bd_fence_bind WHERE fence_id = ? ORDER BY did", String.class, fenceId);
    }

    @Test
    void fencesBoundMovedAndDeleted() throws Exception {
        // At the start all three vehicles are unbound.
        assertEquals(3, page("/VehicleFence/selectNotBindVehicleByFenceId", "equal.id", fence).getIntValue("recordsTotal"));
        assertEquals("success", bind("\"vids\":\"" + p + "v1," + p + "v2\""));
        JSONArray bound = json("/VehicleFence/selectBindVehicleByFenceId", "{\"limit\":10,\"page\":1,\"equalMap\":{\"id\":\"" + fence + "\"}}")
                .getJSONArray("data");
        assertEquals(2, bound.size());
        assertEquals(1, page("/VehicleFence/selectNotBindVehicleByFenceId", "equal.id", fence).getIntValue("recordsTotal"));
        // Deletion is refused with "binding" while vehicles remain on the fence.
        assertEquals("binding", json("/VehicleFence/delete", "{\"id\":\"" + fence + "\"}").getString("resultMsg"));
        // a new outline makes a new fence that takes the vehicles along, also on the big-data side
        assertEquals("success", json("/VehicleFence/update", "{\"id\":\"" + fence + "\",\"orgId\":\"" + org + "\",\"name\":\"" + p + "g\",\"updateBy\":\"" + user
                + "\",\"fenceType\":\"1\",\"coordinate\":\"116.1,39.1#116.3,39.1#116.3,39.3\"}").getString("resultMsg"));
        String moved = json("/VehicleFence/selectPage", "{\"limit\":10,\"page\":1,\"equalMap\":{\"orgId\":\"" + org + "\"}}")
                .getJSONArray("data").getJSONObject(0).getString("id");
        // The outline change gave the fence a new id. The old id has no big-data bindings left,
        // and the new id carries D1 and D2.
        assertNotEquals(fence, moved);
        assertEquals(List.of(), bigDataDids(fence));
        assertEquals(List.of(p + "D1", p + "D2"), bigDataDids(moved));
        fence = moved;
        // a new name alone keeps the fence
        assertEquals("success", json("/VehicleFence/update", "{\"id\":\"" + fence + "\",\"orgId\":\"" + org + "\",\"name\":\"" + p + "h\",\"updateBy\":\"" + user
                + "\"}").getString("resultMsg"));
        assertEquals(fence, json("/VehicleFence/selectPage", "{\"limit\":10,\"page\":1,\"equalMap\":{\"orgId\":\"" + org + "\"}}")
                .getJSONArray("data").getJSONObject(0).getString("id"));
        // unBingAll clears every binding, and after that the delete succeeds and the organisation
        // has no fence left.
        assertEquals("success", bind("\"unBingAll\":\"1\""));
        assertEquals("success", json("/VehicleFence/delete", "{\"id\":\"" + fence + "\"}").getString("resultMsg"));
        assertEquals(0, json("/VehicleFence/selectPage", "{\"limit\":10,\"page\":1,\"equalMap\":{\"orgId\":\"" + org + "\"}}").getIntValue("recordsTotal"));
    }

    @Test
    void bindAndUnbindListsReachTheBigDataSide() throws Exception {
        assertEquals("success", bind("\"vids\":\"" + p + "v1," + p + "v2\""));
        assertEquals(List.of(p + "D1", p + "D2"), bigDataDids(fence));
        // Adding and removing happen in one call. {D1, D2} plus D3 minus D1 leaves {D2, D3}, and
        // the platform table holds v2 and v3 to match.
        assertEquals("success", bind("\"vids\":\"" + p + "v3\",\"unBindVids\":\"" + p + "v1\""));
        assertEquals(List.of(p + "D2", p + "D3"), bigDataDids(fence));
        assertEquals(List.of(p + "v2", p + "v3"), jdbc.queryForList("SELECT vid FROM tr_vehicle_fence WHERE fence_id = ? ORDER BY vid", String.class, fence));
        // a new notice type goes down with the vehicles still bound; clearing the fence clears the big-data side
        assertEquals("success", json("/VehicleFence/bindVehicle", "{\"id\":\"" + fence + "\",\"fenceType\":\"1\",\"inOutType\":\"0\"}")
                .getString("resultMsg"));
        assertEquals(List.of(p + "D2", p + "D3"), bigDataDids(fence));
        // Rebinding with inOutType 0 and no lists keeps the vehicles and stores "0" as the
        // big-data notice.
        assertEquals("0", jdbc.queryForObject("SELECT notice FROM bd_fence WHERE fence_id = ?", String.class, fence));
        assertEquals("success", bind("\"unBingAll\":\"1\""));
        assertEquals(List.of(), bigDataDids(fence));
        // A request with only the id is refused as having empty parameters.
        assertEquals("参数为空!", json("/VehicleFence/bindVehicle", "{\"id\":\"" + fence + "\"}").getString("resultMsg"));
    }

    @Test
    void noticesWithAddress() throws Exception {
        // The notice is written directly, with a coordinate and the fence's organisation, so the
        // page can find it by idPath.
        jdbc.update("INSERT INTO tb_vehicle_fence_notice (id, fence_id, fence_name, did, vin, in_out_type, coordinate, notice_time, org_id)"
                + " VALUES (?, ?, ?, ?, ?, '1', '116.397128,39.916527', '2026-01-01 10:00:00', ?)", p + "n1", fence, p + "f", p + "D1", p + "VIN1", org);
        JSONObject notice = page("/VehicleFenceNtoice/selectPage", "like.idPath", org).getJSONArray("data").getJSONObject(0);
        jdbc.update("DELETE FROM stub_geocoder WHERE point_x = '116.397128' AND point_y = '39.916527'");
        assertEquals("116.397128,39.916527", notice.getString("address"));
        assertNotEquals("116.397128,39.916527", notice.getString("coordinate"));
        // Without any filter the notice page answers the empty-parameters message instead of rows.
        assertEquals("参数为空!", page("/VehicleFenceNtoice/selectPage").getString("resultMsg"));
    }
}
