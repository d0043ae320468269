/*
 * Manages organization groups through OrgGroupMapper. Listing counts first and fetches a page only
 * when rows exist. Insert and update both reject a group that queryOrgGroupIsExist reports as
 * already present. Update also blocks moving a group to another organization while users or
 * vehicles are bound to it. Delete is a soft delete: the same bound-user and bound-vehicle checks
 * guard it, and it then sets enableFlag to "0" through updateOrgGroup. Every write reports its
 * outcome only as a resultMsg string.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.OrgGroup;
import com.belnemex.mapper.OrgGroupMapper;
import com.belnemex.service.sysmanagement.OrgGroupService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgGroupServiceImpl implements OrgGroupService {

    @Autowired
    private OrgGroupMapper orgGroupMapper;

    @Override
    public PageModel queryListForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        // A zero count skips the page query, and data then holds the integer 0 rather than a list.
        int count = orgGroupMapper.queryCount(paramModel);
        if (count > 0) {
            List<OrgGroup> list = orgGroupMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        } else {
            result.setData(0);
        }
        return result;
    }

    @Override
    public PageModel insertOrgGroup(OrgGroup orgGroup) {
        PageModel result = new PageModel();
        if (null != orgGroup) {

            // The duplicate check runs before the id and create time are set, so it sees only the
            // caller's fields.
            OrgGroup ifExitOrgGroup = orgGroupMapper.queryOrgGroupIsExist(orgGroup);
            if (null != ifExitOrgGroup) {
                result.setResultMsg("分组已存在");
                return result;
            }

            // Each new group gets a fresh UUID id and the current time as its create time. An id
            // supplied by the caller is overwritten.
            orgGroup.setId(UUIDGenerator.getUUID());
            orgGroup.setCreateTime(new Date());
            int count = orgGroupMapper.insertOrgGroup(orgGroup);
            // Success depends only on whether the mapper reports at least one inserted row.
            result.setResultMsg((count > 0) ? "添加成功!" : "添加失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    @Override
    public PageModel updateOrgGroup(OrgGroup orgGroup) {
        PageModel result = new PageModel();
        // Update needs both the object and its id. A missing id produces the same "empty
        // parameter" message as a null object.
        if (null != orgGroup && null != orgGroup.getId()) {

            // The stored record is read only to compare its orgId with the incoming one. The
            // binding checks run only when that orgId changes.
            OrgGroup oldOrgGroup = orgGroupMapper.queryOrgGroup(orgGroup.getId());
            if (!orgGroup.getOrgId().equals(oldOrgGroup.getOrgId())) {
                // Users are checked before vehicles, so a group with both bindings reports the
                // user message.
                int uCount = orgGroupMapper.queryGroupIsUser(orgGroup.getId());
                if (uCount > 0) {
                    result.setResultMsg("分组已有绑定用户,不能修改所属组织");
                    return result;
                }

                int vCount = orgGroupMapper.queryGroupIsVehicle(orgGroup.getId());
                if (vCount > 0) {
                    result.setResultMsg("分组已有绑定车辆,不能修改所属组织");
                    return result;
                }
            }

            // The duplicate check also runs on update, after the organization-change checks and
            // before the update time is set.
            OrgGroup ifExitOrgGroup = orgGroupMapper.queryOrgGroupIsExist(orgGroup);
            if (null != ifExitOrgGroup) {
                result.setResultMsg("分组已存在");
                return result;
            }

            orgGroup.setUpdateTime(new Date());
            int count = orgGroupMapper.updateOrgGroup(orgGroup);
            result.setResultMsg((count > 0) ? "修改成功!" : "修改失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    @Override
    public PageModel deleteOrgGroup(OrgGroup orgGroup) {
        PageModel result = new PageModel();
        // Delete checks bindings first, and users before vehicles. Only a group with neither
        // reaches the soft delete below.
        if (null != orgGroup && null != orgGroup.getId()) {

            int uCount = orgGroupMapper.queryGroupIsUser(orgGroup.getId());
            if (uCount > 0) {
                result.setResultMsg("分组已有绑定用户,不能删除");
                return result;
            }

            int vCount = orgGroupMapper.queryGroupIsVehicle(orgGroup.getId());
            if (vCount > 0) {
                result.setResultMsg("分组已有绑定车辆,不能删除");
                return result;
            }

            orgGroup.setUpdateTime(new Date());
            // Delete does not remove the row. It clears enableFlag to "0" and writes through the
            // same updateOrgGroup call that edits use.
            orgGroup.setEnableFlag("0");
            int count = orgGroupMapper.updateOrgGroup(orgGroup);
            result.setResultMsg((count > 0) ? "删除成功!" : "修改失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    @Override
    public OrgGroup queryOrgGroup(String id) {
        return orgGroupMapper.queryOrgGroup(id);
    }
}
