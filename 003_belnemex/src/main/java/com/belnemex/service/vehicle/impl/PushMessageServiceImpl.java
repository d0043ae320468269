/*
 * Pages push messages the same way: it counts first, then fetches the list only for a positive
 * count, setting both totals to that count. When nothing matches, data is set to the integer 0.
 * Unlike the other two service implementations here, it declares no @Transactional.
 */
package com.belnemex.service.vehicle.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.PushMessage;
import com.belnemex.mapper.PushMessageMapper;
import com.belnemex.service.vehicle.PushMessageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushMessageServiceImpl implements PushMessageService{

    @Autowired
    private PushMessageMapper pushMessageMapper;
    
    @Override
    public PageModel queryListForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        int count = pushMessageMapper.queryCount(paramModel);
        if(count > 0) {
            List<PushMessage> pushMessageList = pushMessageMapper.queryListForPage(paramModel);
            result.setData(pushMessageList);
            result.setRecordsFiltered(count);
            result.setRecordsTotal(count);
        } else {
            result.setData(0);
        }
        return result;
    }
    
}
