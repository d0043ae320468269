/*
 * Declares organization tree building, either one level at a time from a parent id or as one whole
 * tree.
 */
package com.belnemex.service.sysmanagement;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.OrgTree;

import java.util.List;

/**
 * 组织机构树形接口
 */
public interface OrganizationTreeService {
    OrgTree initAsynchronousTree(String orgPid);

    List<OrgTree> queryAsynchronousTree(String orgPid);

    OrgTree querySynchronizedOrgTree(ParamModel paramModel);
}
