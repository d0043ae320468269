package com.belnemex.mapper;

import com.belnemex.domain.AgreementGroupOutfield;

import java.util.List;

/**
 * Field descriptions are inserted as a list and removed by agreement ID, so a caller can delete
 * then reinsert to replace an agreement's set.
 */
public interface AgreementGroupOutfieldMapper {

	/**
	 * 添加字段描述
	 * @param agreementGroupOutfieldList
	 * @return
	 */
	int insertAgreementGroupOutfield(List<AgreementGroupOutfield> agreementGroupOutfieldList);
	
	/**
	 * 删除字段描述
	 * @param agreementId
	 * @return
	 */
	int deleteAgreementGroupOutfield(String agreementId);

}
