/*
 * Passes the OperateModule filter straight to OperateModuleMapper.queryList and returns the
 * mapper's list unchanged, with no further checks or transformation.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.domain.OperateModule;
import com.belnemex.mapper.OperateModuleMapper;
import com.belnemex.service.sysmanagement.OperateModuleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperateModuleServiceImpl implements OperateModuleService {

    @Autowired
    private OperateModuleMapper operateModuleMapper;

    @Override
    public List<OperateModule> queryList(OperateModule OperateModule) {
        return operateModuleMapper.queryList(OperateModule);
    }
}
