/*
 * Reads and updates payment log records through one mapper: a paged query, a lookup by key, a full
 * update by key and an export list. Paged results use the same count-then-fetch pattern as the
 * other operation services.
 */
package com.belnemex.service.operation.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.PayLog;
import com.belnemex.mapper.PayLogMapper;
import com.belnemex.service.operation.PayLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 支付日志
 *
 */
@Service
@Transactional
public class PayLogServiceImpl implements PayLogService {
    

    @Autowired
    private PayLogMapper payLogMapper;
    
    
    /**
     * 查询支付日志(分页)
     */
    public PageModel queryListForPage(ParamModel paramModel){
        PageModel result = new PageModel();
        // The page query runs only when the count is positive. Both totals get this same count.
        int count = payLogMapper.queryCount(paramModel);
        if(count > 0){
            List<PayLog> list = payLogMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        }else{
            // An empty result sets data to the integer 0, not an empty list.
            result.setData(0);
        }
        return result;
    }
    

    /**
     * 查看支付日志
     */
    public PayLog selectByPrimaryKey(String id){
        return payLogMapper.selectByPrimaryKey(id);
    }
    

    /**
     * 修改支付日志
     */
    public PageModel updateByPrimaryKey(PayLog record){
        PageModel result = new PageModel();
        // A null record or id skips the mapper and returns "参数为空!" instead.
        if(null != record && null != record.getId()){
            int count = payLogMapper.updateByPrimaryKey(record);
            result.setResultMsg(count>0?"修改成功!":"修改失败!");
        }else{
            result.setResultMsg("参数为空!");
        }
        return result;
    }


	/**
	 * Export reuses the paged list query with the caller's params, so the rows returned depend on
	 * whatever paging values those params carry.
	 */
	public List<PayLog> queryPayLogForExport(ParamModel paramModel) {
		return payLogMapper.queryListForPage(paramModel);
	}
	
	
}
