package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.AgreementGroup;

import java.util.List;

/**
 * Mapper for CAN configuration sets. The paged queries pair with queryCount, which must apply the
 * same ParamModel filters for totals to match.
 */
public interface AgreementGroupMapper {

	/**
	 * 查询所有有协议组ID的协议
	 * 
	 * @return
	 */
	List<AgreementGroup> queryCanByGroup();

	/**
	 * 查询所有需要配置字段的数据项
	 * 
	 * @return
	 */
	List<AgreementGroup> queryFiledUnit();

	/**
	 * 根据协议ID获取协议
	 * 
	 * @param agreementId
	 * @return
	 */
	List<AgreementGroup> queryCanGroupByAgreementId(String agreementId);

	/**
	 * 增加CAN配置集合
	 * 
	 * @param agreementGroup
	 */
	int insertAgreementGroup(AgreementGroup agreementGroup);

	/**
	 * 修改CAN配置集合
	 * 
	 * @param agreementGroup
	 * @return
	 */
	int updatetAgreementGroup(AgreementGroup agreementGroup);

	/**
	 * 分页查询CAN配置集合
	 * 
	 * @param paramModel
	 * @return
	 */
	List<AgreementGroup> queryListForPage(ParamModel paramModel);

	/**
	 * 分页获取CAN配置集合总数
	 * 
	 * @param paramModel
	 * @return
	 */
	int queryCount(ParamModel paramModel);

	/**
	 * 获取CAN数据项列表
	 * 
	 * @param paramModel
	 * @return
	 */
	List<AgreementGroup> queryCanItemList(ParamModel paramModel);

	/**
	 * 获取CAN配置集合是否存在
	 * 
	 * @param agreementGroup
	 * @return
	 */
	int queryCanGroupIsExis(AgreementGroup agreementGroup);

	/**
	 * 获取CAN配置集合是否绑定车辆
	 * 
	 * @param groupId
	 * @return
	 */
	int queryCanGroupIsBind(String groupId);

	/**
	 * 获取所有CAN配置集合
	 * 
	 * @param paramModel
	 * @return
	 */
	List<AgreementGroup> queryCanGroupList(ParamModel paramModel);
}
