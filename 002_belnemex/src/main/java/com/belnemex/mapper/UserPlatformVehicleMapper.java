package com.belnemex.mapper;

import com.belnemex.common.ParamModel;
import com.belnemex.domain.UserPlatformVehicle;

import java.util.List;

/**
 * 功能介绍：用户平台车辆 mapper接口
 */
public interface UserPlatformVehicleMapper {

    /**
     * 功能介绍：新增用户平台车辆信息
     * @param userPlatformVehicle
     * @return int
     */
    int insertUserPlatformVehicle(UserPlatformVehicle userPlatformVehicle);

    /**
     * 功能介绍：批量导入车辆信息
     * @param list
     * @return int
     */
    int insertPlatformVehicle(List<UserPlatformVehicle> list);

    /**
     * 功能介绍：查询用户平台车辆分页列表
     * @param params
     * @return List<UserPlatformVehicle>
     */
    List<UserPlatformVehicle> queryListForPage(ParamModel params);

    /**
     * 功能介绍：查询用户平台车辆分页Count数量
     * @param params
     * @return int
     */
    int queryCount(ParamModel params);

    /**
     * 功能介绍： 根据用户平台号，删除车辆数据
     * @param userPlatformId
     * @return int
     */
    int deleteVehicleByUserPid(String userPlatformId);

    /**
     * 功能介绍：根据用户平台号查询车辆列表
     * @param userPlatformId
     * @return List<UserPlatformVehicle>
     */
    List<UserPlatformVehicle> queryListByUserPlatformId(String userPlatformId);

}
