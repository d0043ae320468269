/*
 * Declares insert, query and delete of vehicle terminal links by VehicleTerminal criteria, plus
 * two scan lookups from a Vehicle.
 */
package com.belnemex.mapper;

import com.belnemex.domain.Vehicle;
import com.belnemex.domain.VehicleTerminal;

public interface VehicleTerminalMapper {

	public int insertVehicleTerminal(VehicleTerminal vt);

	public VehicleTerminal queryVehicleTerminal(VehicleTerminal vt);

	public int deleteVehicleTerminal(VehicleTerminal vt);

	public VehicleTerminal queryVehicleTerminalByVinForScan(Vehicle vehicle);
	public VehicleTerminal queryVehicleTerminalByDidForScan(Vehicle vehicle);
}
