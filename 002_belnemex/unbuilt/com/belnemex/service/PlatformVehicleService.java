package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.PlatformType;
import com.belnemex.domain.UserPlatform;

import java.util.List;

/**
 * Platform types assigned to users and their vehicles; syncing pulls all vehicles of the user's
 * platforms and may throw.
 */
public interface PlatformVehicleService {

    /**
     * 查询平台类型列表
     *
     * @return 平台类型列表
     */
    List<PlatformType> queryPlatformTypeList();

    /**
     * 根据用户ID查询分配的平台类型
     *
     * @param userId 用户ID
     * @return 分配的平台类型
     */
    List<PlatformType> queryUserPlatformByUserId(String userId);

    /**
     * 根据用户ID、车架号查询车辆信息（分页）
     *
     * @param param 查询参数
     * @return 车辆信息
     */
    PageModel queryPlatformVehicleForPage(ParamModel param);

    /**
     * 同步车辆信息（用户所有平台车辆）
     *
     * @param userPlatform 用户对象
     */
    PageModel synchroniseVehicle(UserPlatform userPlatform) throws Exception;
}
