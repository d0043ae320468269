package com.belnemex.mapper;

import com.belnemex.domain.SysService;

import java.util.List;

/**
 * 功能介绍：开放服务 mapper接口
 */
public interface SysServiceMapper {
    /**
     * 功能介绍： 查询开放服务列表
     * @return List<SysService>
     */
    List<SysService> querySysServiceList();
}
