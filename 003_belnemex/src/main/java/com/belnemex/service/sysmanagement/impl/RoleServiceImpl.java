/*
 * Manages roles and their role-permission links. Inserts and updates first check the role name for
 * duplicates and write the role row. They then rebuild the role's links from the comma-separated
 * permissionIds through addTrRoleFun's batch insert. Deletion flags the role with enableFlag 0 and
 * removes its links. Results are reported as resultMsg text in a PageModel, and class-level
 * @Transactional keeps each method's role and link writes in one transaction.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.Role;
import com.belnemex.domain.RolePermission;
import com.belnemex.mapper.RoleMapper;
import com.belnemex.mapper.RolePermissionMapper;
import com.belnemex.mapper.UserRoleMapper;
import com.belnemex.service.sysmanagement.RoleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色表 service层接实现口
 */
@Service
@Transactional
public class RoleServiceImpl implements RoleService {
    @Autowired
    private RoleMapper roleMapper;
    @Autowired
    private RolePermissionMapper rolePermissionMapper;
    @Autowired    
    private UserRoleMapper userRoleMapper;
    
    /**
     * 分页查询角色
     * @param paramModel
     * @return
     */
    @Override
    public PageModel queryRoleListForPage(ParamModel paramModel) {
        // Same count-then-page pattern as the organization list: data is the integer 0 when
        // nothing matches.
        PageModel result = new PageModel();
        int count = roleMapper.queryCount(paramModel);
        if (count > 0) {
            List<Role> list = roleMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        } else {
            result.setData(0);
        }
        return result;
    }

    /**
     * 添加角色
     * @param role
     * @return
     */
    @Override
    public PageModel insertRole(Role role) {
        PageModel result = new PageModel();
        if (null != role) {
        	// The role name is passed to queryRole for the duplicate check, and any hit ends the
        	// insert before an id is generated.
        	Role ifExitRole = roleMapper.queryRole(role.getRoleName());
            if (null != ifExitRole) {
                result.setResultMsg("角色名已存在");
                return result;
            }
            role.setId(UUIDGenerator.getUUID());
            role.setCreateTime(new Date());
            //角色的来源
            role.setRoleSource("1");
            // New roles get roleSource 1, and the role row is written before any of its links.
            roleMapper.insertRole(role);
            
            // permissionIds must be non-null because it is split directly. The message reports the
            // batch insert count, not the role insert.
            String[] permissions = role.getPermissionIds().split(",");
            int count = addTrRoleFun(role, permissions);
            result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    /**
     * 修改角色
     * @param role
     * @return
     */
    @Override
	public PageModel updateRole(Role role) {
        PageModel result = new PageModel();
        if (null != role && null != role.getId()) {
        	   //判断此名称是否存在
        	 	int exit = roleMapper.countRoleIsExis(role);
                // countRoleIsExis receives the whole role, and any positive count rejects the
                // change before anything is written.
                if (exit > 0) {
                    result.setResultMsg("角色名已存在");
                    return result;
                }
            role.setUpdateTime(new Date());
            //更新角色
        	roleMapper.updatetRole(role);
        	//删除角色权限表
        	rolePermissionMapper.deleteByRoleId(role.getId());
        	//插入新数据
        	String[] permissions = role.getPermissionIds().split(",");
        	// The old links were deleted just above and are replaced by this list, so the role
        	// ends up with exactly the submitted permissions.
        	int count = addTrRoleFun(role, permissions);
            result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    /**
     * 通过id删除角色
     * @param role
     * @return
     */
    @Override
	public PageModel deleteRole(Role role) {
        PageModel result = new PageModel();
        if (null != role.getId()) {
        	//判断此角色是否被用户绑定
        	int bind = userRoleMapper.countUserRole(role.getId());
            // A role still bound to any user is refused before the flag is written.
            if (bind > 0) {
                result.setResultMsg("角色已被用户绑定");
                return result;
            }
            role.setUpdateTime(new Date());
        	// The role row is kept and marked with enableFlag 0.
        	role.setEnableFlag("0");
        	roleMapper.updatetRole(role);
        	//删除权限-角色 中间表
        	int count = rolePermissionMapper.deleteByRoleId(role.getId());
            // The message reflects the number of permission links removed, not the role update.
            result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }
    
    /**
     * 角色查询
     * @param roleId
     * @return
     */
	@Override
	public Role queryRole(String roleId) {
		return roleMapper.queryRole(roleId);
	}

	@Override
	public List<Role> queryRoleList(String idPath) {
		return roleMapper.queryRoleList(idPath);
	}
	

	/**
	 * 添加角色-权限表
	 * @param role
	 * @param permissions
	 * @return
	 */
	private int addTrRoleFun(Role role, String[] permissions){
		// 创建一个List集合保存批量添加到数据库的RolePermission
		List<RolePermission> list = new ArrayList<RolePermission>();
        // Creates one RolePermission per split element, each with its own UUID and timestamp and
        // the same role id. For example, p1,p2 yields two rows, and an empty string yields one row
        // with an empty permission id. Repeated ids are not removed.
        for (String permission : permissions) {
        	RolePermission rp = new RolePermission();
        	rp.setId(UUIDGenerator.getUUID());
        	rp.setSysPermissionId(permission);
        	rp.setSysRoleId(role.getId());
        	rp.setCreateTime(new Date());
            list.add(rp);
        }
        //批量添加
        return rolePermissionMapper.insertRolePermissionBatch(list);
	}
}
