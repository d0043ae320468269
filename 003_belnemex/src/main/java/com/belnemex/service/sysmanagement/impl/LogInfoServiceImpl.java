/*
 * Stores log records through LogInfoMapper and serves them as pages. A paged query first counts
 * the matching rows and fetches the page only when that count is above zero. Before returning, it
 * passes each fetched entry to LogInfoDetailUtil.parseLogInfoDetail. Both calls run inside the
 * transaction that the class-level annotation sets up.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.LogInfoDetailUtil;
import com.belnemex.domain.LogInfo;
import com.belnemex.mapper.LogInfoMapper;
import com.belnemex.service.sysmanagement.LogInfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class LogInfoServiceImpl implements LogInfoService {

    @Autowired
    private LogInfoMapper logInfoMapper;

    @Autowired
    private LogInfoDetailUtil logInfoDetailUtil;

    @Override
    public int insertLogInfo(LogInfo logInfo) {
        return logInfoMapper.insertLogInfo(logInfo);
    }

    @Override
    public PageModel queryListForPage(ParamModel paramModel) {
    	
        PageModel result = new PageModel();
        // The count feeds recordsTotal and recordsFiltered. A count of zero skips the page query
        // entirely.
        int count = logInfoMapper.queryCount(paramModel);
        if (count > 0) {
        	List<LogInfo> logInfoList = logInfoMapper.queryListForPage(paramModel);
        	// The return value of parseLogInfoDetail, if it has one, is not kept, so whatever it
        	// does must act on the entry itself.
        	for (LogInfo logInfo : logInfoList) {
        		//日志详情解析
        		logInfoDetailUtil.parseLogInfoDetail(logInfo);
        	}
            result.setData(logInfoList);
            result.setRecordsFiltered(count);
            result.setRecordsTotal(count);
        } else {
            // When nothing matches, data is the integer 0 rather than an empty list, and the
            // record counts keep their PageModel defaults.
            result.setData(0);
        }
        return result;
    }
}
