/*
 * Declares one query that returns the system services and may throw any Exception.
 */
package com.belnemex.service;

import com.belnemex.domain.SysService;

import java.util.List;

public interface SysServiceService {

    /**
     * 查询系统服务
     */
    List<SysService> querySysService() throws Exception;

}
