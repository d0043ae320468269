package com.belnemex.mapper;

import com.belnemex.domain.UserPlatform;

import java.util.List;

/**
 * Both queries return lists, so several links per user are allowed; no match gives an empty list.
 */
public interface UserPlatformMapper {

    /**
     * 功能介绍： 新增用户关联平台信息
     * @param record
     * @return int
     *
     */
    int insertUserPlatform(UserPlatform record);

    /**
     * 功能介绍： 根据用户id和用户平台号查询关联平台信息
     * @param record
     * @return List<UserPlatform>
     *
     */
    List<UserPlatform> queryUserPlatformByParam(UserPlatform record);

    /**
     * 功能介绍： 根据用户id查询关联平台信息
     * @param userId
     * @return List<UserPlatform>
     *
     */
    List<UserPlatform> queryUserPlatformByUserId(String userId);

}
