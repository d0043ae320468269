/*
 * Manages system users: paged listing, creation with links to a role and an organization, edits,
 * soft deletion, enabling or revoking, and password change or reset, through three mappers.
 * Passwords are stored as a two-iteration salted MD5 hex string whose salt comes from the user
 * name plus the plain password, so the same user name must be supplied whenever a password is
 * hashed or checked. Class-level @Transactional runs each public method in one transaction, so the
 * several writes in insert, update and delete commit or roll back together on a runtime exception.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.Role;
import com.belnemex.domain.User;
import com.belnemex.domain.UserOrganization;
import com.belnemex.domain.UserRole;
import com.belnemex.mapper.UserMapper;
import com.belnemex.mapper.UserOrganizationMapper;
import com.belnemex.mapper.UserRoleMapper;
import com.belnemex.service.sysmanagement.UserService;

import java.util.Date;
import java.util.List;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UserServiceImpl implements UserService {

	@Autowired
	private UserMapper userMapper;

	@Autowired
	private UserOrganizationMapper userOrganizationMapper;
	
	@Autowired
	private UserRoleMapper userRoleMapper;
	
	@Override
	public PageModel queryUserListForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		// This uses the same count-then-page pattern: when nothing matches, data is 0 and the
		// totals stay at their defaults.
		int count =userMapper.queryCount(paramModel);
		if(count>0){
			List<Role> list =userMapper.queryListForPage(paramModel);
			result.setRecordsTotal(count);
			result.setRecordsFiltered(count);
			result.setData(list);
		}else {
			result.setData(0);
		}
		return result;
	}

	@Override
	public PageModel insertUser(User user) {
		PageModel result = new PageModel();
		Date currentTime = new Date();
		if(null!=user){
			// The lookup by user name rejects duplicates before any write happens.
			User ifExitUser =userMapper.queryUser(user.getUserName());
			if(null!=ifExitUser){
				result.setResultMsg("用户名已存在");
			}else {
				//插入用户
				user.setId(UUIDGenerator.getUUID());
				user.setCreateTime(currentTime);
				// updateUserPassword rebuilds the salt the same way from userName and the old
				// password, so changing either changes the salt.
				String salt = new Md5Hash(user.getUserName() + user.getPassword()).toBase64();  //用户名+密码组合的MD5（Base64）
				user.setPassword(new Md5Hash(user.getPassword(),salt,2).toString()); //密码，加密盐，几次加密
				userMapper.insertUser(user);

				//用户类型非2时插入用户角色表
				if(user.getUserType()!=2)
					insertUserRole(user);

				//插入用户公司表
				UserOrganization userOrg = new UserOrganization();
				userOrg.setId(UUIDGenerator.getUUID());
				userOrg.setSysUserId(user.getId());
				userOrg.setSysOrganizationId(user.getOrgId());
				userOrg.setCreateTime(currentTime);
				// The message reflects only the organization insert; the counts from the user and
				// role inserts are not checked.
				int count =userOrganizationMapper.insertUserOrg(userOrg);
				result.setResultMsg(count>0?"添加成功!":"添加失败!");
			}
		}else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}

	@Override
	public PageModel updateUser(User user) {
		PageModel result = new PageModel();
		Date currentTime = new Date();
		if(null!=user&&null!=user.getId()){
			user.setUpdateTime(currentTime);
			userMapper.updateUser(user);

			// A non-empty userRoleId removes that role link first; a new link with the current
			// roleId is then inserted in every case, and its count decides the message.
			String userRoleId = user.getUserRoleId();
			if(null!=userRoleId && !("".equals(userRoleId))){
				userRoleMapper.deleteByUserRoleId(user.getUserRoleId());
			}
			int count = insertUserRole(user);
			result.setResultMsg(count>0?"修改成功!":"修改失败!");
		}else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}

	/**
	 *  删除用户，刪除用户公司中间表和用户角色中间表
	 */
	@Override
	public PageModel deleteUser(User user) {
		PageModel result = new PageModel();
		// This is a soft delete: the user row stays with enableFlag "0", while its organization
		// and role link rows are removed; the message depends only on the user update count.
		if(null!=user.getId()){
			user.setUpdateTime(new Date());
			user.setEnableFlag("0");
			int count =userMapper.updateUser(user);

			String sysUserId = user.getId();
			userOrganizationMapper.deleteByUserId(sysUserId);
			userRoleMapper.deleteByUserId(sysUserId);

			result.setResultMsg(count>0?"删除成功!":"删除失败!");
		}else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}

	@Override
	public User queryUser(String userId) {
		// The given string goes to the same mapper query that insertUser uses with a user name.
		return userMapper.queryUser(userId);
	}

	@Override
	public PageModel startOrRevokeUser(User user) {
		PageModel result = new PageModel();
		Date currentTime = new Date();
		if (null != user && null != user.getId()) {
			user.setUpdateTime(currentTime);
			int count = userMapper.updateUser(user);
			// Only status "0" or "1" sets a message; any other value still updates the row but
			// returns no message.
			if("0".equals(user.getUserStatus()))
				result.setResultMsg(count > 0 ? "吊销成功!" : "吊销失败!");
			else if ("1".equals(user.getUserStatus()))
				result.setResultMsg(count > 0 ? "启用成功!" : "启用失败!");
		} else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}


	@Override
	public PageModel updateUserPassword(User user) {
		PageModel result = new PageModel();
		Date currentTime = new Date();
		if(null!=user&&null!=user.getId()&&null!=user.getPassword()){
			// The old password is hashed with insertUser's scheme, so userName must match the one
			// used at creation for queryCountByPass to find it.
			String oldPassSalt = new Md5Hash(user.getUserName() + user.getPassword()).toBase64();  //用户名+密码组合的MD5（Base64）
			user.setPassword(new Md5Hash(user.getPassword(),oldPassSalt,2).toString()); //密码，加密盐，几次加密
			//判断旧密码是否正确
			int exit =userMapper.queryCountByPass(user);
			if(exit>0){
				// Only after the old password matches is newPassword hashed in place and passed to
				// updateUser.
				String salt = new Md5Hash(user.getUserName() + user.getNewPassword()).toBase64();  //用户名+密码组合的MD5（Base64）
				user.setNewPassword(new Md5Hash(user.getNewPassword(),salt,2).toString()); //密码，加密盐，几次加密
				user.setUpdateTime(currentTime);
				int count = userMapper.updateUser(user);
				result.setResultMsg(count>0?"修改成功!":"修改失败!");
			}else {
				result.setResultMsg("旧密码错误!");
			}
		}else{
			result.setResultMsg("参数为空!");
		}
		return result;
	}

	@Override
	public PageModel resetPassword(User user) {
		PageModel result = new PageModel();
		Date currentTime = new Date();
		if(null!=user&&null!=user.getId()&&null!=user.getNewPassword()){
			// A reset skips the old-password check, so it needs userName and newPassword but no
			// current password.
			String salt = new Md5Hash(user.getUserName() + user.getNewPassword()).toBase64();  //用户名+密码组合的MD5（Base64）
			user.setNewPassword(new Md5Hash(user.getNewPassword(),salt,2).toString()); //密码，加密盐，几次加密
			user.setUpdateTime(currentTime);
			int count = userMapper.updateUser(user);
			result.setResultMsg(count>0?"重置成功!":"重置失败!");
		}else{
			result.setResultMsg("参数为空!");
		}
		return result;
	}


	private int insertUserRole(User user){
		// Builds one role link from the user id and roleId with roleSource "1" and returns the
		// insert count, which updateUser uses for its message.
		int count=0;
		UserRole userRole = new UserRole();
		userRole.setId(UUIDGenerator.getUUID());
		userRole.setSysUserId(user.getId());
		userRole.setSysRoleId(user.getRoleId());
		userRole.setCreateTime(new Date());
		userRole.setRoleSource("1");
		count =userRoleMapper.insertUserRole(userRole);
		return count;
	}


}
