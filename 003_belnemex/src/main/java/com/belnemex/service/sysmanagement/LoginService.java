/*
 * Declares the login check, which takes query parameters in a ParamModel and reports the outcome
 * in a PageModel.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;

/**
 * 用户登陆验证Service
 */
public interface LoginService {

    PageModel queryUserLogin(ParamModel paramModel);

}
