/*
 * Data-access interface for TrUserPlatformuser records keyed by a String id. It covers insert,
 * update, delete and select by that key, plus a full list query and a lookup that matches against
 * a parameter record.
 */
package com.belnemex.mapper;

import com.belnemex.domain.TrUserPlatformuser;

import java.util.List;

public interface TrUserPlatformuserMapper {
    int deleteByPrimaryKey(String id);

    int insert(TrUserPlatformuser record);

    int insertSelective(TrUserPlatformuser record);

    TrUserPlatformuser selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TrUserPlatformuser record);

    int updateByPrimaryKey(TrUserPlatformuser record);

    /**
     * 功能介绍： 查询用户平台账号登录表列表
     * @return List<TrUserPlatformuser>
     */
    List<TrUserPlatformuser> queryUserPlatformuserList();

    /**
     * 功能介绍： 判断所登录平台是否已存在账号信息。如有，则返回该条信息
     * @param params
     * @return TrUserPlatformuser
     */
    TrUserPlatformuser queryUserPlatformuser(TrUserPlatformuser params);
}
