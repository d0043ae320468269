package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Member;

import java.util.List;
import java.util.Map;

/**
 * Members. selectByMap returns a single Member, so the map's conditions are expected to match at
 * most one row.
 */
public interface MemberMapper {

	/**
	 * 分页查询会员信息
	 * @param paramModel
	 * @return
	 */
    List<Member> queryListForPage(ParamModel paramModel);

    /**
     * 分页条件查询总数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);

    /**
     * 删除会员
     * @param id
     * @return
     */
    int deleteByPrimaryKey(String id);

    /**
     * 添加会员
     * @param record
     * @return
     */
    int insert(Member record);

    /**
     * 根据ID查询会员
     * @param id
     * @return
     */
    Member selectByPrimaryKey(String id);

    /**
     * 根据Id修改会员
     * @param record
     * @return
     */
    int updateByPrimaryKey(Member record);

    /**
     * 根据条件查询会员
     * @param map
     * @return
     */
    Member selectByMap(Map<String, Object> map);
    
    /**
     * 查询会员
     * @return
     */
    List<Member> export(ParamModel paramModel);
}
