/*
 * Declares the member-vehicle operations: paged list, detail and lock queries, single-record and
 * map-based lookup, insert and delete, and vehicle commands (lock, unlock, speed limit, lock
 * enable, VCU enable, confirm). Most command and query methods return a PageModel, so callers read
 * results and messages the same way. Each vehicle command takes the member, vehicle entity id,
 * VIN, acting user id and a multiple flag, plus any command-specific value.
 */
package com.belnemex.service.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.MemberVehicle;
import com.belnemex.domain.User;
import com.belnemex.domain.Vehicle;

import java.util.List;
import java.util.Map;

public interface MemberVehicleService {

    public PageModel queryListForPage(ParamModel param);
    
    public PageModel queryDetailForPage(ParamModel param);
    
    public PageModel queryLockForPage(ParamModel param);

    /**
     * Deletion returns a PageModel rather than a count, so the outcome comes back as a result
     * message.
     */
    public PageModel deleteByPrimaryKey(String id);

    public MemberVehicle selectByPrimaryKey(String id);
    
    public List<MemberVehicle> selectByMap(Map<String, Object> params);

    public PageModel lock(String memberId, String vehicleEntityId, String vin, String userId, String multiple);
    
    public PageModel unlock(String memberId, String vehicleEntityId, String vin, String userId, String multiple);

    public PageModel insert(MemberVehicle member);

    public PageModel getInfo(String vehicleEntityId, String vin);
    
    /**
     * 通过车架号查询车辆信息
     * @param param
     * @return
     */
    public Vehicle queryVehicleByVin(Map<String, Object> param);
    
    public PageModel confirm(String memberId, String vehicleEntityId, String vin, String userId, String id, String billboardCode, String billboardName, String multiple);
    
    public User queryUser(String userId);
    
    /**
     * Returns a plain list built from the same ParamModel shape the paged queries use.
     */
    public List<MemberVehicle> export(ParamModel param);
    
    public List<MemberVehicle> queryMemberVehicleByVid(MemberVehicle param);
    
    /**
     * The speed limit is passed as a string, like every other command argument here.
     */
    public PageModel speedLimit(String memberId, String vehicleEntityId, String vin, String userId, String speedLimit, String multiple);
    
    public PageModel lockEnable(String memberId, String vehicleEntityId, String vin, String userId, String status, String multiple);
    
    public PageModel vcuEnable(String memberId, String vehicleEntityId, String vin, String userId, String status, String multiple);
    
}
