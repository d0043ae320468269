/*
 * Declares insert, query, update and delete for terminal SIM card records, keyed by an example
 * object, a string map or terminalId.
 */
package com.belnemex.mapper;

import com.belnemex.domain.VehicleTerminalSimcard;

import java.util.Map;

public interface VehicleTerminalSimcardMapper {

	public int insertVehicleTerminalSimcard (VehicleTerminalSimcard vts);
	
	public VehicleTerminalSimcard queryVehicleTerminalSimcard (VehicleTerminalSimcard vts);
	
	public int updateVehicleTerminalSimcard (VehicleTerminalSimcard vts);
	
	public VehicleTerminalSimcard selectByMap(Map<String, Object> param);
	
	/**
	 * Interface methods are implicitly public, so leaving out the modifier changes nothing.
	 */
	int deleteByPrimaryKey(String terminalId);
	
	
	
}
