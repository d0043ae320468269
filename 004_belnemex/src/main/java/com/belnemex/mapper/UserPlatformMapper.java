/*
 * Persistence operations for UserPlatform records: insert one, query by example or by user id, and
 * delete by a String key.
 */
package com.belnemex.mapper;

import com.belnemex.domain.UserPlatform;

import java.util.List;

public interface UserPlatformMapper{

    int insertUserPlatform(UserPlatform param);

    List<UserPlatform> queryUserPlatformByParam(UserPlatform param);

    List<UserPlatform> queryUserPlatformByUserId(String userId);

    int deleteUserPlatform(String param);

}
