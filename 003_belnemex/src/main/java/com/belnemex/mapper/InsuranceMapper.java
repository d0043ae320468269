package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Insurance;

import java.util.List;
import java.util.Map;

/**
 * Insurance records. insertBatch and updateBatch take lists and return one combined row count;
 * export and queryListForPage share ParamModel filters.
 */
public interface InsuranceMapper {

	/**
	 * 分页查询保险信息列表
	 * @param paramModel
	 * @return
	 */
    List<Insurance> queryListForPage(ParamModel paramModel);

    /**
     * 根据分页条件获取保险信息数量
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
    /**
     * 根据主键删除保险信息
     * @param id
     * @return
     */
    int deleteByPrimaryKey(String id);

    /**
     * 新增保险信息
     * @param record
     * @return
     */
    int insert(Insurance record);

    /**
     * 根据主键查询保险信息
     * @param id
     * @return
     */
    Insurance selectByPrimaryKey(String id);

    /**
     * 修改保险信息
     * @param record
     * @return
     */
    int updateByPrimaryKey(Insurance record);

    /**
     * 导出保险
     * @param condition
     * @return
     */
    List<Insurance> export(ParamModel condition);

    /**
     * 根据条件查询保险信息
     * @param map
     * @return
     */
    List<Insurance> selectByMap(Map<String, Object> map);

	/**
	 * 批量添加保险
	 * @param insuranceList
	 * @return int
	 */
    int insertBatch(List<Insurance> insuranceList);

	/**
	 * 批量修改保险
	 * @param insuranceList
	 * @return int
	 */
    int updateBatch(List<Insurance> insuranceList);
}
