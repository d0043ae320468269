/*
 * Declares user-group handling: a paged listing, plus bind and unbind calls that each take a
 * UserGroup and return a PageModel.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.UserGroup;

/**
 * 用户组管理
 */
public interface UserGroupService {

    PageModel queryListForPage(ParamModel paramModel);

    PageModel bindUserGroup(UserGroup userGroup);

    PageModel unbindUserGroup(UserGroup userGroup);
}
