/*
 * Declares user management. Create, update, delete, enable or revoke, and both password changes
 * each take a User and return a PageModel. A paged listing takes a ParamModel, and a lookup by id
 * returns a User.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.User;

public interface UserService {
    PageModel insertUser(User user);

    PageModel updateUser(User user);

    PageModel deleteUser(User user);

    PageModel queryUserListForPage(ParamModel paramModel);

    User queryUser(String id);

    PageModel startOrRevokeUser(User user);

    PageModel updateUserPassword(User user);

    PageModel resetPassword(User user);
}
