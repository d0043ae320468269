/*
 * Implements AgreementGroupService by passing each call to the injected AgreementGroupMapper, with
 * no logic of its own.
 */
package com.belnemex.service.analysis.impl;

import com.belnemex.domain.AgreementGroup;
import com.belnemex.mapper.AgreementGroupMapper;
import com.belnemex.service.analysis.AgreementGroupService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AgreementGroupServiceImpl implements AgreementGroupService {

    /**
     * Spring injects this field, so an instance built with new outside the container has a null
     * mapper.
     */
    @Autowired
    private AgreementGroupMapper agreementGroupMapper;

    @Override
    public List<AgreementGroup> queryCanByGroup() {
        return agreementGroupMapper.queryCanByGroup();
    }
}
