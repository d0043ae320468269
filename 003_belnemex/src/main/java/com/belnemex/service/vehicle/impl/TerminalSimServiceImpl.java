/*
 * Spring service that looks up one SIM-card association by passing the given TerminalSim criteria
 * straight to TerminalSimMapper and returning the single record the mapper yields.
 */
package com.belnemex.service.vehicle.impl;

import com.belnemex.domain.TerminalSim;
import com.belnemex.mapper.TerminalSimMapper;
import com.belnemex.service.vehicle.TerminalSimService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalSimServiceImpl implements TerminalSimService {
	@Autowired
	private TerminalSimMapper terminalSimMapper;
	/**
	 * @desc:根据条件查询sim卡信息
	 * @param: @param terminalSim
	 * @param: @return
	 * @return: TerminalSim
	 */
	@Override
	public TerminalSim queryTerminalSim(TerminalSim terminalSim) {
		return terminalSimMapper.queryTerminalSim(terminalSim);
	}

}
