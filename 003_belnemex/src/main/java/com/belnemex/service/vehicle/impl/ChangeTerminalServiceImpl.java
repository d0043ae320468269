/*
 * Serves one paged query of terminal-change history: it counts matching rows through
 * ChangeTerminalMapper and fetches the page only when the count is positive, filling data and both
 * the filtered and total counts from that single count. With no rows, data is set to the integer
 * 0. The class runs inside a Spring transaction.
 */
package com.belnemex.service.vehicle.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.ChangeTerminal;
import com.belnemex.mapper.ChangeTerminalMapper;
import com.belnemex.service.vehicle.ChangeTerminalService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ChangeTerminalServiceImpl implements ChangeTerminalService {

    @Autowired
    private ChangeTerminalMapper changeTerminalMapper;
    
    @Override
    public PageModel queryChangeTerminalHisForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        int count = changeTerminalMapper.queryCount(paramModel);
        if(count > 0) {
            List<ChangeTerminal> changeTerminalList = changeTerminalMapper.queryChangeTerminalHisForPage(paramModel);
            result.setData(changeTerminalList);
            result.setRecordsFiltered(count);
            result.setRecordsTotal(count);
        } else {
            result.setData(0);
        }
        return result;
    }
}
