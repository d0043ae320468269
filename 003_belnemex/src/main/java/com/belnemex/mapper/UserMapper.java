package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Role;
import com.belnemex.domain.User;

import java.util.List;
import java.util.Map;

/**
 * 用户Mapper
 */
public interface UserMapper {
	
	/**
	 * 新增用户
	 * @param user
	 * @return
	 */
	int insertUser(User user);
	
	/**
	 * 修改用户
	 * @param user
	 * @return
	 */
	int updateUser(User user);
	
	/**
	 * 查询角色列表
	 * @param paramModel
	 * @return
	 */
    List<Role> queryListForPage(ParamModel paramModel);

    /**
     * 根据条件查询角色总数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);

    /**
     * 根据用户id查询用户
     * @param userid
     * @return
     */
    User queryUser(String userid);

    /**
     * 根据用户名和机构ID查询用户是否存在
     * @param user
     * @return
     */
	int countUserIsExis(User user);
	
	
	/**
	 * 用户登录
	 * @param paramModel
	 * @return
	 */
	List<User> queryUserLogin(ParamModel paramModel);
	
	/**
	 * 根据用户名和原密码仅查询一条
	 * @param uModel
	 * @return
	 */
	int queryCountByPass(User uModel);
	
	/**
	 * 查询所有用户和公司
	 * @return
	 */
	List<Map<String,String>> queryAllUserAndOrg();
}
