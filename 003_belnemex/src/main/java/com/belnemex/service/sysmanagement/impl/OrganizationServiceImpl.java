/*
 * Creates, updates, soft-deletes and looks up organizations through OrganizationMapper.
 * RoleMapper, UserMapper and UserOrganizationMapper are used only when an organization is removed.
 * Write methods report their outcome as resultMsg text in a PageModel instead of throwing, and the
 * read methods pass their argument straight to the mapper. Deletion runs in a fixed order: the
 * child check, then the vehicle check, then deleteOrgInfo. The class-level @Transactional makes
 * each public call one transaction, so a runtime exception from any mapper rolls back every write
 * in that call.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.OrgTree;
import com.belnemex.domain.Organization;
import com.belnemex.domain.Role;
import com.belnemex.domain.User;
import com.belnemex.mapper.OrganizationMapper;
import com.belnemex.mapper.RoleMapper;
import com.belnemex.mapper.UserMapper;
import com.belnemex.mapper.UserOrganizationMapper;
import com.belnemex.service.sysmanagement.OrganizationService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 组织表 service层接实现口
 */
@Service
@Transactional
public class OrganizationServiceImpl implements OrganizationService {
    @Autowired
    private OrganizationMapper organizationMapper;
    @Autowired
    private UserMapper userMapper;
    @Autowired
    private UserOrganizationMapper userOrganizationMapper;
    @Autowired
    private RoleMapper roleMapper;

    /**
     * 分页查询组织
     */
    @Override
    public PageModel queryListForPage(ParamModel paramModel) {
        // The page query runs only when the count is positive. With no matches the totals stay
        // unset and data is the integer 0, not an empty list.
        PageModel result = new PageModel();
        int count = organizationMapper.queryCount(paramModel);
        if (count > 0) {
            List<Organization> list = organizationMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        } else {
            result.setData(0);
        }
        return result;
    }

    /**
     * 添加组织
     */
    @Override
    public PageModel insertOrganization(Organization organization) {
        PageModel result = new PageModel();
        if (null != organization) {
        	// Duplicate guard: the submitted name is passed to queryOrganization, and any non-null
        	// result ends the insert before an id is assigned.
        	Organization ifExitOrg = organizationMapper.queryOrganization(organization.getName());
            if (null != ifExitOrg) {
                result.setResultMsg("组织已存在!");
                return result;
            }
            // The id must be set before idPath is built, because the new id becomes the last
            // segment of that path.
            organization.setId(UUIDGenerator.getUUID());
            organization.setCreateTime(new Date());
            //查询上级机构
            Organization org = organizationMapper.queryOrganization(organization.getParentId());
            // If no parent is found, idPath keeps whatever value the caller supplied.
            if (null != org){
            	String parentIdPath = org.getIdPath();
            	// The path is the parent's path plus this id and a # terminator: parent idPath A#
            	// and new id B give A#B#.
            	organization.setIdPath(parentIdPath + organization.getId() + "#");
            }
            int count = organizationMapper.insertOrganization(organization);
            result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    /**
     * 修改组织
     */
    @Override
    public PageModel updateOrganization(Organization organization) {
        PageModel result = new PageModel();
        if (null != organization && null != organization.getId()) {
        	   //判断此名称是否存在
        		int exit = organizationMapper.countOrgIsExis(organization);
                // countOrgIsExis receives the whole organization, id included. Any positive count
                // rejects the update before anything is written.
                if (exit > 0) {
                    result.setResultMsg("组织已存在!");
                    return result;
                }
            organization.setUpdateTime(new Date());	//修改时间
            int count = organizationMapper.updateOrganization(organization);
            result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    /**
     * 通过id删除组织
     */
    @Override
    public PageModel deleteOrganization(Organization organization) {
        PageModel result = new PageModel();
        if (null != organization && null != organization.getId()) {
        	//此机构存在子机构不能删除
        	List<OrgTree> childrenList = organizationMapper.queryListByParentId(organization.getId());
            // An organization with any child from queryListByParentId is refused, so a subtree has
            // to be removed bottom-up.
            if (null != childrenList && childrenList.size()>0){
            	result.setResultMsg("此机构下有子机构，删除失败");
            	return result;
            }
            //此组织下存在 车辆、SIM卡、终端
            int exit = organizationMapper.countVehicleByOrg(organization.getId());
            // Deletion is also blocked by any positive vehicle count, so deleteOrgInfo only runs
            // for a childless organization with a zero count.
            if (exit > 0){
            	result.setResultMsg("组织下存在车辆、SIM卡、终端");
            	return result;
            }
            // The message depends only on the row count of the organization's own update inside
            // deleteOrgInfo.
            int count = deleteOrgInfo(organization);
            result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    /**
	 * 批量删除组织小事
	 * @param organization
	 * @return
	 */
	private int deleteOrgInfo(Organization organization){
		// One timestamp is shared, so the role, user and organization updates all carry the same
		// updateTime.
		Date currentDate = new Date();
		//role 此组织下的角色
		Role role = new Role();		
		// The Role is a template holding only the org id, the caller's updateBy, the timestamp and
		// enableFlag 0. This is the same flag value written to users and to the organization
		// below.
		role.setUpdateBy(organization.getUpdateBy());
		role.setUpdateTime(currentDate);
		role.setEnableFlag("0");
		role.setOrgId(organization.getId());
		roleMapper.updatetRole(role);		
		//user 此组织下的用户
		User user = new User();
		user.setUpdateBy(organization.getUpdateBy());
		user.setUpdateTime(currentDate);
		user.setEnableFlag("0");
		user.setOrgId(organization.getId());
		userMapper.updateUser(user);
		//用户组织中间表
		//UserOrganization
		userOrganizationMapper.deleteByOrgId(organization.getId());
		//组织
		organization.setUpdateTime(currentDate);
		// The organization row is kept and flagged with enableFlag 0, while its user-organization
		// links were deleted outright just above.
		organization.setEnableFlag("0");
		int count = organizationMapper.updateOrganization(organization);
		return count;
	}
	
    /**
     * 查询组织列表
     */
    @Override
    public List<Organization> queryList(Organization organization) {
        return organizationMapper.queryList(organization);
    }

    /**
     * 通过id查询组织
     */
	@Override
	public Organization queryOrganization(String id) {
		return organizationMapper.queryOrganization(id);
	}

	/**
	 * queryAll, queryListForExport and the two methods below forward their argument unchanged to
	 * the mapper method of the same name.
	 */
	@Override
	public List<Organization> queryAll(Organization organization) {
		return organizationMapper.queryAll(organization);
	}

	@Override
	public List<Organization> queryListForExport(ParamModel paramModel) {
		return organizationMapper.queryListForExport(paramModel);
	}
	
	/**
	 * 通过上级id查询最高级机构
	 * @param organization
	 * @return
	 */
	@Override
	public List<Organization> queryOrganizationRootByParentId(Organization organization){
		return organizationMapper.queryOrganizationRootByParentId(organization);
	}
	
	/**
	 * 通过上级id查询子机构(异步的)
	 * @param organization
	 * @return
	 */
	@Override
	public List<Organization> queryOrganizationList(Organization organization){
		return organizationMapper.queryOrganizationList(organization);
	}
}
