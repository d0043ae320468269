/*
 * Validates a login attempt. It fetches the users that match the ParamModel, requires exactly one,
 * and checks the submitted password (equalMap key "password") against the stored hash. It then
 * rejects, in this order, accounts with status "0", user type 2, and accounts with no role. On
 * success the PageModel carries the User in data and the flag "success". Every other outcome
 * leaves the flag unset and puts the reason in resultMsg, or leaves resultMsg unset when an
 * exception was logged.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.User;
import com.belnemex.mapper.UserMapper;
import com.belnemex.service.sysmanagement.LoginService;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户登陆验证ServiceImpl
 */
@Service
@Transactional
public class LoginServiceImpl implements LoginService {
    private static Log logger = LogFactory.getLog(LoginServiceImpl.class);
    @Autowired
    private UserMapper userMapper;


    @Override
    public PageModel queryUserLogin(ParamModel paramModel) {
        PageModel pageModel = new PageModel();
        // The plaintext password is read from equalMap below, so the caller must place it there
        // under the key "password".
        Map<String, String> equalMap = paramModel.getEqualMap();
        try {
            List<User> rows = userMapper.queryUserLogin(paramModel);
            // Zero rows and more than one row are both rejected. Login goes ahead only when the
            // account match is unique.
            if (null == rows || rows.size() == 0) {
                pageModel.setResultMsg("账号不存在");
                return pageModel;
            } else if (rows.size() > 1) {
                pageModel.setResultMsg("账号存在多个");
                return pageModel;
            } else {
                User user = rows.get(0);
                // The salt is built per user and per attempt: the MD5 of the user name joined to
                // the plaintext password, encoded as Base64.
                String salt = new Md5Hash(user.getUserName() + equalMap.get("password")).toBase64();
                // This hashes the plaintext password with that salt over 2 iterations and keeps
                // the hex form. It must match the stored password exactly, so stored hashes have
                // to be made the same way.
                String md5Password = new Md5Hash(equalMap.get("password"), salt, 2).toString();
                if (!user.getPassword().equals(md5Password)) {
                    pageModel.setResultMsg("密码错误");
                    return pageModel;
                }
                // 账号已注销
                if ("0".equalsIgnoreCase(user.getUserStatus())) {
                    pageModel.setResultMsg("账号已注销");
                    return pageModel;
                }

                if (user.getUserType() == 2) {
                    pageModel.setResultMsg("账号无权限登录");
                    return pageModel;
                }

                //登录用户不存在角色
                if (null == user.getRoleId() || "".equals(user.getRoleId())) {
                    pageModel.setResultMsg("账号无权限登录");
                    return pageModel;
                }

                // The root org id is the third segment of idPath split on "#". For example "#a#b"
                // splits into "", "a", "b", so the root becomes "b". Paths with fewer than three
                // segments leave rootOrgId unset.
                String[] orgIdArray = user.getIdPath().split("#");
                if (orgIdArray.length > 2) {
                    user.setRootOrgId(orgIdArray[2]);
                }
                pageModel.setData(user);
                pageModel.setFlag("success");
            }
        } catch (Exception e) {
            // Any exception during the lookup or the checks is logged, and the PageModel is
            // returned without the success flag.
            logger.error(e.fillInStackTrace());
        }
        return pageModel;
    }
}
