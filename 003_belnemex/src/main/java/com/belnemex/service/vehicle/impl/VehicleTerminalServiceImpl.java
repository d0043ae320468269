/*
 * Looks up a vehicle terminal by passing the given object straight to its mapper as criteria;
 * unlike the other vehicle services, this class has no transactional annotation.
 */
package com.belnemex.service.vehicle.impl;

import com.belnemex.domain.VehicleTerminal;
import com.belnemex.mapper.VehicleTerminalMapper;
import com.belnemex.service.vehicle.VehicleTerminalService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleTerminalServiceImpl implements VehicleTerminalService {

    @Autowired
    private VehicleTerminalMapper vehicleTerminalMapper;

    @Override
    public VehicleTerminal queryVehicleTerminal(VehicleTerminal vehicleTerminal) {
        return this.vehicleTerminalMapper.queryVehicleTerminal(vehicleTerminal);
    }

}
