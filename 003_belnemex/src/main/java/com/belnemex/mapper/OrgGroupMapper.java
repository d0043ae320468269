package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.OrgGroup;

import java.util.List;

/**
 * Vehicle groups. queryGroupIsUser and queryGroupIsVehicle return counts, so a non-zero result
 * means the group is still in use. queryOrgGroupIsExist matches on name plus organization ID.
 */
public interface OrgGroupMapper {
  
	/**
	 * 查询车组列表
	 * @param paramModel
	 * @return
	 */
    List<OrgGroup> queryListForPage(ParamModel paramModel);
    /**
     * 根据条件查询车组总数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    /**
     * 新增车组
     * @param record
     * @return
     */
    int insertOrgGroup(OrgGroup record);
    /**
     * 修改车组
     * @param record
     * @return
     */
    int updateOrgGroup(OrgGroup record);
    /**
     * 根据车组id查询车组
     * @param groupId
     * @return
     */
    OrgGroup queryOrgGroup(String groupId);
    /**
     * 根据车组id查询该车组下是否有用户
     * @param groupId
     * @return
     */
    int queryGroupIsUser(String groupId);
    /**
     * 根据车组id查询该车组下是否有车辆
     * @param groupId
     * @return
     */
    int queryGroupIsVehicle(String groupId);
    /**
     * 根据车组名称和机构ID查询车组是否存在
     * @param record
     * @return
     */
    OrgGroup queryOrgGroupIsExist(OrgGroup record);
}
