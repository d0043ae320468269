package com.belnemex.mapper;

import com.belnemex.common.ParamModel;
import com.belnemex.domain.User;

import java.util.List;

/**
 * 功能介绍：用户信息 mapper接口
 */
public interface UserMapper {
    /**
     * 功能介绍：新增用户
     * @param user
     * @return
     */
    int insertUser(User user);

    /**
     * 功能描述：修改用户
     * @param user
     * @return
     */
    int updateUser(User user);

    /**
     * 功能描述：修改用户密码或手机号
     * @param user
     * @return
     */
    int updateUserPassword(User user);
    
    /**
     * 功能描述： 修改用户密码或手机号根据手机号
     * @param user
     * @return
     */
    int updatePasswordByPhone(User user);
    
    /**
     * 功能描述： 修改用户密码或手机号根据用户id
     * @param user
     * @return
     */
    int updateUserPhone(User user);
    
    /**
     * 功能描述： 修改用户档位信息
     * @param user
     * @return
     */
    int userAssignedGear(User user);

    /**
     * 功能介绍：查询用户信息分页list信息
     * @param params
     * @return List<User>
     */
    List<User> queryListForPage(ParamModel params);

    /**
     * 功能介绍：查询用户信息分页Count信息
     * @param params
     * @return int
     */
    int queryCount(ParamModel params);

    /**
     * 功能介绍：根据用户id查询用户信息
     * @param userId
     * @return User
     */
    User queryUser(String userId);

    /**
     * 功能介绍：根据手机号和userId查询信息是否唯一
     * @param params userId和mobile
     * @return int
     */
    int queryCountByPass(User params);

    /**
     * 功能介绍：根据参数查询用户信息
     * @param params 
     * @return List<User>
     */
    List<User> queryUserListByParam(ParamModel params);
    
    /**
     * 功能介绍：查询所有用户List
     * @return List<User>
     */
	List<User> queryList();
    
}
