/*
 * Contract for quota features: listing the services available to a user, paging quota data from a
 * ParamModel, and updating a service gear, with results returned in PageModel.
 */
package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.ServiceGear;
import com.belnemex.domain.SysService;

import java.util.List;

public interface QuotaQueryNewService {

    /**
     * 查询所有服务列表
     * @return
     */
    List<SysService> querySysServiceList(String userId);

    /**
     * 配额查询
     * @param param
     * @return
     */
    PageModel queryQuota(ParamModel param);

    /**
     * 版本升级
     * @param param
     * @return
     */
    PageModel updateServiceGear(ServiceGear param);
}
