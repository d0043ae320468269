/*
 * Declares the vehicle owner data operations: owner listing with a matching count, single and
 * batch insert, update and delete, queries for vehicles bound or not yet bound to an owner, import
 * checks, a mobile-based owner check and export. Reads take a ParamModel, and writes return an
 * int.
 */
package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Vehicle;
import com.belnemex.domain.VehicleOwner;

import java.util.List;

public interface VehicleOwnerMapper {

	public List<VehicleOwner> selectVehicleOwner(ParamModel param); // 查询车主列表
	public int selectVehicleOwnerCount(ParamModel param);
	/**
	 * Returns a List even for one owner, so callers must handle an empty list or several rows.
	 */
	public List<VehicleOwner> selectVehicleOwnerById(ParamModel param); //查询指定车主

	public int insertVehicleOwner(VehicleOwner vehicleOwner); // 插入车主
	public int updateVehicleOwner(VehicleOwner vehicleOwner); // 编辑车主

	public int insertTrVehicleOwnerBatch(List<VehicleOwner> list); //批量插入车主
	public int deleteTrVehicleOwner(VehicleOwner vehicleOwner); //删除车主

	public List<Vehicle> selectOwnerNotBindVehicle(ParamModel param); //查询车主可绑定车辆
	public int selectOwnerNotBindVehicleCount(ParamModel param);
	public List<Vehicle> selectOwnerBindVehicle(ParamModel param); //查询车主已绑定车辆

	public List<VehicleOwner> checkImportSelectForOrg(ParamModel param); //检查导入组织结构
	public List<VehicleOwner> checkImportSelectForVehcile(ParamModel param); //检查导入车辆信息
	public List<VehicleOwner> checkImportSelectForOwnerNameAndId(ParamModel param); //检查导入车主信息

	public List<String> checkBindVehicle(ParamModel param); //车辆未绑定车主时，检查车辆是否已经绑定

	/**
	 * Returns a single VehicleOwner, not a list, so a match is a single object.
	 */
	public VehicleOwner checkForOwnerNameByMoblie(ParamModel param); //检验车主是否已存在

	public List<VehicleOwner> selectByExport(ParamModel param); //导出车主
}
