/*
 * Declares organization management in two styles. Paged listing, insert, update and delete return
 * a PageModel that carries data or a result message. The other calls return plain lists filtered
 * by an Organization or a ParamModel, one of them meant for export. A single record can also be
 * fetched by its string id.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Organization;

import java.util.List;

/**
 * 组织机构管理
 */
public interface OrganizationService {
    PageModel queryListForPage(ParamModel paramModel);

    PageModel insertOrganization(Organization organization);

    PageModel updateOrganization(Organization organization);

    PageModel deleteOrganization(Organization organization);

    List<Organization> queryList(Organization organization);

    Organization queryOrganization(String id);

    List<Organization> queryAll(Organization organization);

    List<Organization> queryListForExport(ParamModel paramModel);

    List<Organization> queryOrganizationRootByParentId(Organization organization);

    List<Organization> queryOrganizationList(Organization organization);
}
