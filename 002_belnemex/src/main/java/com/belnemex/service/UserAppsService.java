/*
 * Declares a query for user-app relations taking a ParamModel, and an insert of one UserApps
 * record, both answering with PageModel.
 */
package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.UserApps;

public interface UserAppsService {

    /**
     * 用户app关系查询
     *
     * @return userapp列表
     */
    PageModel queryList(ParamModel param);

    /**
     * 新增用户app
     *
     * @return 影响行数
     */
    PageModel insert(UserApps u);

}
