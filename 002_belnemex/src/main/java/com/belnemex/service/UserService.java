package com.belnemex.service;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.User;

import java.util.List;

/**
 * User account operations. Phone change and forgotten password take a verification code, while
 * password change after login takes the old password instead. Most operations return their outcome
 * in a PageModel; insert, update, enable/disable and sync also declare Exception.
 */
public interface UserService {
    /**
     * 新增用户
     *
     * @return 影响行数
     */
    PageModel insertUser(User u) throws Exception;

    /***
     * 根据用户ID修改用户信息（用户名）
     *
     * @param u 用户id，用户名
     * @return 影响行数
     */
    PageModel updateUser(User u) throws Exception;

    /**
     * 根据用户ID修改用户信息（手机号）
     *
     * @param u 用户id，手机号，验证码
     * @return 影响行数
     */
    PageModel modifyUserPhone(User u);


    /**
     * 根据手机号修改用户密码（登录页）
     *
     * @param u 手机号，新密码，验证码
     * @return 影响行数
     */
    PageModel forgetPassword(User u);


    /**
     * 根据用户ID修改用户密码（登录后页面）
     *
     * @param u 用户ID，旧密码，新密码
     * @return 影响行数
     */
    PageModel modifyUserPassword(User u);


    /**
     * 重置用户密码
     *
     * @param u 用户ID
     * @return 影响行数
     */
    PageModel resetPassword(User u);

    /**
     * 启用/停用用户
     *
     * @param u 用户id，启用状态
     * @return 影响行数
     */
    PageModel startOrRevokeUser(User u) throws Exception;

    /**
     * 删除用户
     *
     * @param u 用户id
     * @return 影响行数
     */
    PageModel deleteUser(User u);


    /**
     * 分页查询用户信息
     *
     * @return 用户列表（分页的）
     */
    PageModel queryUserForPage(ParamModel param);


    /**
     * 查询用户信息
     *
     * @return 用户信息
     */
    User queryUser(String userId);

    /**
     * 用户登陆
     *
     * @param u 用户名，密码
     * @return user
     */
    PageModel queryUserLogin(User u);

    /**
     * 用户分配档次
     *
     * @param u gearId，userId
     * @return userGear
     */
    PageModel userAssignedGear(User u);

    /**
     * 导出用户
     *
     * @param param userName/contactPhone
     * @return userList
     */
    List<User> queryUserListForExport(ParamModel param);

    /**
     * 同步所有的用户及用户数据
     */
    List<User> queryList();

    /**
     * 根据用户同步数据
     *
     * @param user
     */
    PageModel synDataByUser(User user) throws Exception;
}
