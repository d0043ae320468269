package com.belnemex.mapper;

import com.belnemex.domain.TerminalSim;

/**
 * Terminal-SIM links; insert, delete and lookup all match on the given TerminalSim fields.
 */
public interface TerminalSimMapper {

	/**
	 * 添加终端与SIM卡的关系
	 * @param terminalSim
	 * @return
	 */
    int insertTerminalSim(TerminalSim terminalSim);
    
    /**
     * 删除终端与SIM卡的关系
     * @param terminalSim
     * @return
     */
    int deleteTerminalSim(TerminalSim terminalSim);
    
    /**
     * 根据条件查询终端与SIM卡关系
     * @param terminalSim
     * @return
     */
    TerminalSim queryTerminalSim(TerminalSim terminalSim);
    
}
