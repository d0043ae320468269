/*
 * Lists user-group links page by page and binds or unbinds users to a group through
 * UserGroupMapper, returning each result in a PageModel. The list method counts first and fetches
 * the page only when rows exist. Binding turns one comma-separated userId string into one row per
 * user and inserts them in a single batch. Unbinding deletes by a comma-separated id list.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.UserGroup;
import com.belnemex.mapper.UserGroupMapper;
import com.belnemex.service.sysmanagement.UserGroupService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserGroupServiceImpl implements UserGroupService {

    @Autowired
    private UserGroupMapper userGroupMapper;

    @Override
    public PageModel queryListForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        // The count fills both the total and the filtered total; when it is zero, the page query
        // is skipped, data is set to 0 and the totals keep PageModel's defaults.
        int count =userGroupMapper.queryCount(paramModel);
        if(count>0){
            List<UserGroup> list =userGroupMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        }else {
            result.setData(0);
        }
        return result;
    }


    @Override
    public PageModel bindUserGroup(UserGroup userGroup) {
        PageModel result = new PageModel();
        if(null!=userGroup){
            List<UserGroup> list = new ArrayList<UserGroup>();
            // userId must not be null; "u1,u2" gives two rows that share groupId, each with a
            // fresh UUID, and since split drops trailing empty strings "u1,u2," also gives two.
            String[] userIds = userGroup.getUserId().split(",");
            for (String userId : userIds) {
                UserGroup ug = new UserGroup();
                ug.setId(UUIDGenerator.getUUID());
                ug.setUserId(userId);
                ug.setGroupId(userGroup.getGroupId());
                list.add(ug);
            }
            // Any positive batch count counts as success, so the message does not say how many
            // users were bound.
            int count = userGroupMapper.insertUserGroupBatch(list);
            result.setResultMsg(count>0?"绑定成功!":"绑定失败!");
        }else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    @Override
    public PageModel unbindUserGroup(UserGroup userGroup) {
        PageModel result = new PageModel();
        if(null!=userGroup&&null!=userGroup.getId()){
            // All ids go to the mapper in one array, so "x,y" asks for both rows; a count of one
            // or more reads as success even if only some matched.
            String[] id = userGroup.getId().split(",");
            int count = userGroupMapper.deleteGroupById(id);
            result.setResultMsg(count>0?"解绑成功!":"解绑失败!");
        }else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

}
