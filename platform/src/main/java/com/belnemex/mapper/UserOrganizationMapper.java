/*
 * Declares inserting one user-organisation link and deleting links by user id or by organisation
 * id.
 */
package com.belnemex.mapper;

import com.belnemex.domain.UserOrganization;

/**
 * 用户-组织关系
 */
public interface UserOrganizationMapper {

	int insertUserOrg(UserOrganization userOrganization);

	int deleteByUserId(String userId);

	int deleteByOrgId(String orgId);
}
