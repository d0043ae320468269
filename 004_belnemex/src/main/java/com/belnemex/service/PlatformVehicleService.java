package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.PlatformType;
import com.belnemex.domain.UserPlatform;

import java.util.List;

/**
 * 平台车辆同步
 */


public interface PlatformVehicleService {

    /**
     * 获取所有平台接口编码
     *
     * @return
     */
    List<PlatformType> queryPlatformTypeList();

    /**
     * 获取用户所接入的平台
     *
     * @return
     */
    List<PlatformType> queryUserPlatformByUserId(String userId);

    /**
     * 获取用户平台资产列表
     *
     * @param param
     * @return
     */
    PageModel queryPlatformVehicleForPage(ParamModel param);

    /**
     * 用户车辆同步
     *
     * @param param
     * @return
     */
    PageModel synchroniseVehicle(UserPlatform param) throws Exception;

    /**
     * 取消用户车辆
     * @param userId
     * @param syncConfigId
     * @return
     */
    PageModel deleteUserPlatform(String userId,String syncConfigId) throws Exception;

}
