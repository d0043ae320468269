package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.domain.GearService;
import com.belnemex.domain.ServiceGear;
import com.belnemex.domain.SysService;

import java.util.List;

/**
 * Manages service gears and the services linked to each gear. Insert and update take the gear with
 * its service list and report the outcome as a message in PageModel.
 */
public interface GearManageService {

    /**
     * 查询服务档次列表
     *
     * @return 服务档次列表
     */
    List<ServiceGear> queryServiceGearList();

    /**
     * 查询服务列表
     *
     * @return 服务列表
     */
    List<SysService> querySysServiceList();

    /**
     * 根据服务档次ID查询服务档次服务
     *
     * @param gearId 服务档次ID
     * @return 服务列表
     */
    List<GearService> queryGearServiceByGearId(String gearId);

    /**
     * 新增服务档次
     *
     * @param serviceGear 服务档次对象
     */
    PageModel insertServiceGear(ServiceGear serviceGear);

    /**
     * 修改服务档次
     *
     * @param serviceGear 服务档次对象
     */
    PageModel updateServiceGear(ServiceGear serviceGear);

}
