/*
 * Declares group management: a paged listing, then insert, update and delete that report their
 * outcome in a PageModel, plus a lookup by id.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.OrgGroup;

/**
 * 分组信息管理
 */
public interface OrgGroupService {

    PageModel queryListForPage(ParamModel paramModel);

    PageModel insertOrgGroup(OrgGroup orgGroup);

    PageModel updateOrgGroup(OrgGroup orgGroup);

    PageModel deleteOrgGroup(OrgGroup orgGroup);

    OrgGroup queryOrgGroup(String id);
}
