package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.MemberVehicle;

import java.util.List;
import java.util.Map;

/**
 * Member-vehicle bindings. Each paged query has its own count method, and the two must share
 * filters. selectByMapNoEnable differs from selectByMap only in its vehicle status condition.
 * selectMainBinding returns a single row, so one main binding per member is expected. updateBatch
 * returns a combined row count for the whole list.
 */
public interface MemberVehicleMapper {

	/**
	 * 分页查询会员车辆
	 * @param paramModel
	 * @return
	 */
    List<MemberVehicle> queryListForPage(ParamModel paramModel);

    /**
     * 分页条件查询会员车辆总数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
    /**
     * 分页查询会员车辆详情
     * @param paramModel
     * @return
     */
    List<MemberVehicle> queryDetailForPage(ParamModel paramModel);

    /**
     * 分页条件查询会员车辆详情总数
     * @param paramModel
     * @return
     */
    int queryDetailCount(ParamModel paramModel);

    /**
     * 分页查询会员操作
     * @param paramModel
     * @return
     */
    List<MemberVehicle> queryLockForPage(ParamModel paramModel);

    /**
     * 分页查询会员操作总数
     * @param paramModel
     * @return
     */
    int queryLockCount(ParamModel paramModel);

    /**
     * 删除会员车辆
     * @param id
     * @return
     */
    int deleteByPrimaryKey(String id);

    /**
     * 删除会员车辆
     * @param paramModel
     * @return
     */
    int deleteByVehicleId(ParamModel paramModel);

    /**
     * 添加会员车辆
     * @param record
     * @return
     */
    int insert(MemberVehicle record);

    /**
     * 根据主键查询会员车辆
     * @param id
     * @return
     */
    MemberVehicle selectByPrimaryKey(String id);

    /**
     * 根据会员ID和车辆ID查询会员车辆
     * @param map
     * @return
     */
    List<MemberVehicle> selectByMap(Map<String, Object> map);
    /**
     * 根据会员ID和车辆ID查询会员车辆，车辆状态为可用
     * @param map
     * @return
     */
    List<MemberVehicle> selectByMapNoEnable(Map<String, Object> map);

    /**
     * 根据会员ID查询主绑定
     * @param memberId
     * @return
     */
    MemberVehicle selectMainBinding(String memberId);

    /**
     * 根据主键更新会员车辆
     * @param record
     * @return
     */
    int updateByPrimaryKey(MemberVehicle record);

    /**
     * 导出会员车辆列表
     * @param paramModel
     * @return
     */
    List<MemberVehicle> export(ParamModel paramModel);
    
    /**
     * 根据VID查询绑定信息
     * @param memberVehicle
     * @return
     */
    List<MemberVehicle> queryMemberVehicleByVid(MemberVehicle memberVehicle);
    
    /**
     * 批量更新绑定信息
     * @param list
     * @return
     */
    int updateBatch(List<MemberVehicle> list);
    
    /**
     * 根据memberId和vid查询绑定信息
     * @param obj
     * @return
     */
    List<MemberVehicle> queryMemberVehicleById(MemberVehicle obj);
}
