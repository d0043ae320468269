package com.belnemex.service.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Member;

import java.util.List;
import java.util.Map;

/**
 * 会员
 *
 */
public interface MemberService {

	/**
	 * 查询会员列表
	 * @param paramModel
	 * @return
	 */
	PageModel queryListForPage(ParamModel paramModel);

	/**
	 * 根据ID删除会员
	 * @param id
	 * @return
	 */
	PageModel deleteByPrimaryKey(String id);

	/**
	 * 查询会员详情
	 * @param id
	 * @return
	 */
	Member selectByPrimaryKey(String id);

	/**
	 * 根据条件查询会员
	 * @param map
	 * @return
	 */
	Member selectByMap(Map<String, Object> map);

	/**
	 * 新增会员
	 * @param record
	 * @return
	 */
	PageModel insert(Member record);

	/**
	 * 冻结会员
	 * @param id
	 * @return
	 */
	PageModel frozen(String id);

	/**
	 * 恢复会员
	 * @param id
	 * @return
	 */
	PageModel recovery(String id);

	/**
	 * 修改会员密码
	 * @param id
	 * @param password
	 * @return
	 */
	PageModel updatePassword(String id,String password);

	/**
	 * 会员认证
	 * @param id
	 * @param name
	 * @param phone
	 * @param email
	 * @param password
	 * @return
	 */
	PageModel confirm(String id,String name,String phone,String email,String password);

	/**
	 * 导出会员
	 * @param paramModel
	 * @return
	 */
	List<Member> export(ParamModel paramModel);

}
