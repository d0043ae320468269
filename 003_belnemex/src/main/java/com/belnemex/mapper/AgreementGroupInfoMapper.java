package com.belnemex.mapper;

import com.belnemex.domain.AgreementGroupInfo;

import java.util.List;

/**
 * Insert takes a whole list, so the batch is written in one statement; the returned int is the row
 * count reported for that statement.
 */
public interface AgreementGroupInfoMapper {

	/**
	 * 添加协议组信息
	 * 
	 * @param agreementGroupInfoList
	 * @return
	 */
	int insertAgreementGroupInfo(List<AgreementGroupInfo> agreementGroupInfoList);

	/**
	 * 删除协议组信息
	 * 
	 * @param agreementId
	 *            协议ID
	 * @return
	 */
	int deleteAgreementGroupInfo(String agreementId);

}
