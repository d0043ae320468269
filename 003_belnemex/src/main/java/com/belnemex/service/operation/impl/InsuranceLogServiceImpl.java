/*
 * Serves InsuranceLog paging and insertion by calling InsuranceLogMapper inside a class-level
 * transaction.
 */
package com.belnemex.service.operation.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.InsuranceLog;
import com.belnemex.mapper.InsuranceLogMapper;
import com.belnemex.service.operation.InsuranceLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class InsuranceLogServiceImpl implements InsuranceLogService {

	@Autowired
	private InsuranceLogMapper insuranceLogMapper;

	@Override
	public PageModel queryListForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		// The count runs first and the page query runs only when it is positive, so a search with
		// no matches costs one query.
		int count = insuranceLogMapper.queryCount(paramModel);
		if (count > 0) {
			List<InsuranceLog> list = insuranceLogMapper.queryListForPage(paramModel);
			result.setRecordsTotal(count);
			result.setRecordsFiltered(count);
			result.setData(list);
		} else {
			// With no matches, data is set to 0 rather than an empty list, and the record totals
			// are not set.
			result.setData(0);
		}
		return result;
	}

	@Override
	public int insert(InsuranceLog record) {
		// Returns the mapper's affected-row count unchanged.
		return insuranceLogMapper.insert(record);
	}

	

}
