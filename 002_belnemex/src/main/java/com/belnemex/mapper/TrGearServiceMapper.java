package com.belnemex.mapper;

import com.belnemex.domain.GearService;

import java.util.List;

/**
 * 功能介绍：档位服务 mapper接口
 */
public interface TrGearServiceMapper {
    /**
     * 功能介绍： 根据档位查询开放服务列表
     * @param gearId
     * @return List<GearService>
     */
    List<GearService> queryGearServiceByGearId(String gearId);


    /**
     * 功能介绍： 新增档位服务信息
     * @param gearServiceList
     * @return
     */
    int insertGearService(List<GearService> gearServiceList);

    /**
     * 功能介绍： 根据档位号删除数据
     * @param gearId
     * @return
     */
    int deleteGearServiceByGearId(String gearId);


    /**
     * 功能介绍： 根据userId查询档位信息
     * @param userId
     * @return
     */
    List<GearService> queryGearServiceByUserId(String userId);
}
