/*
 * Declares one query that returns the OperateModule entries matching a filter object.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.domain.OperateModule;

import java.util.List;

public interface OperateModuleService {
    /**
     * 根据角色Id获取操作菜单集合
     */
    List<OperateModule> queryList(OperateModule operateModule);
}
