/*
 * Declares paging and export queries over sent-command history, plus a parameter-set insert keyed
 * by a device id string and a terminal check, both of which return String results.
 */
package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.SendCommandHistory;

import java.util.List;

public interface TerminalParamService {
    
    public PageModel querySendCommandHistoryListForPage(ParamModel paramModel);
    
    public String insertParamSet(String did);
    
    public String verifyTerminal(PageModel pageModel,String terminalNumber);
    
    public List<SendCommandHistory> queryListForExport(ParamModel paramModel);

}
