package com.belnemex.service.vehicle;

import com.belnemex.domain.TerminalSim;

/**
 * Read-only lookup of the binding between a device and a card.
 */
public interface TerminalSimService {

    /**
     * 根据设备Did 或 卡号查询所绑定的关系信息
     * @param terminalSim
     * @return
     */
    public TerminalSim queryTerminalSim(TerminalSim terminalSim);
    
}
