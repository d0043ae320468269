/*
 * Declares the organisation queries and writes. It has a count and a page query that take the same
 * ParamModel, an export list, a lookup, insert and update, and two counts. Several list queries
 * take an Organization as their argument, and two queries, one by parent id and one by ParamModel,
 * return OrgTree nodes.
 */
package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.OrgTree;
import com.belnemex.domain.Organization;

import java.util.List;

/**
 * 组织机构
 */
public interface OrganizationMapper {

	int queryCount(ParamModel paramModel);

	List<Organization> queryListForPage(ParamModel paramModel);

	List<Organization> queryListForExport(ParamModel paramModel);

	/**
	 * 按id或名称查询
	 */
	Organization queryOrganization(String idOrName);

	int insertOrganization(Organization organization);

	/**
	 * 同名的其他组织数
	 */
	int countOrgIsExis(Organization organization);

	int updateOrganization(Organization organization);

	List<OrgTree> queryListByParentId(String parentId);

	/**
	 * 组织下的车辆、SIM卡、终端数
	 */
	int countVehicleByOrg(String orgId);

	List<Organization> queryList(Organization organization);

	List<Organization> queryAll(Organization organization);

	List<Organization> queryOrganizationRootByParentId(Organization organization);

	List<Organization> queryOrganizationList(Organization organization);

	List<OrgTree> queryListByTree(ParamModel paramModel);
}
