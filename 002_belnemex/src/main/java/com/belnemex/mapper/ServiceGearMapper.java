package com.belnemex.mapper;

import com.belnemex.domain.ServiceGear;

import java.util.List;

/**
 * 功能介绍：档位 mapper接口
 */
public interface ServiceGearMapper {
    /**
     * 功能介绍： 查询档位列表
     * @return List<ServiceGear>
     */
    List<ServiceGear> queryServiceGearList();

    /**
     * 功能介绍：新增档位
     * @param gear
     * @return
     */
    int insertServiceGear(ServiceGear gear);


    /**
     * 功能介绍：修改档位
     * @param gear
     * @return
     */
    int updateServiceGear(ServiceGear gear);
}
