/*
 * Implements the user account service: registration, login, profile, phone and password changes,
 * locking and unlocking, soft delete and paged queries, all through UserMapper. Passwords are
 * stored as Shiro Md5Hash values with two iterations and a salt derived from the password itself,
 * and every method that writes or checks a password derives it the same way. Gear changes, locking
 * and explicit syncing also push data to a remote platform through BigDataRestUtil, keyed by the
 * user's token: gear quotas, vehicle did/vin pairs for each bound platform, or token enable and
 * disable, each followed by a gateway cache clear. Outcomes come back in a PageModel, mostly as a
 * message text rather than an exception.
 */
package com.belnemex.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.belnemex.common.BigDataRestUtil;
import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.common.UUIDGenerator;
import com.belnemex.domain.GearService;
import com.belnemex.domain.User;
import com.belnemex.domain.UserPlatform;
import com.belnemex.domain.UserPlatformVehicle;
import com.belnemex.mapper.TrGearServiceMapper;
import com.belnemex.mapper.UserMapper;
import com.belnemex.mapper.UserPlatformMapper;
import com.belnemex.mapper.UserPlatformVehicleMapper;
import com.belnemex.service.UserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UserServiceImpl implements UserService {

	private Logger log = LoggerFactory.getLogger(UserServiceImpl.class);

	@Autowired
	private UserMapper userMapper;
	@Autowired
	private TrGearServiceMapper trGearServiceMapper;
	@Autowired
	private UserPlatformMapper userPlatformMapper;
	@Autowired
	private UserPlatformVehicleMapper userPlatformVehicleMapper;
	/**
	 * Carries every remote call in this class; each call passes a service name, a path, a body or
	 * null, and a label text.
	 */
	@Autowired
	private BigDataRestUtil bigDataRestUtil;

	/**
	 * @Description 用户注册
	 * @throws Exception
	 */
	@Override
	public PageModel insertUser(User user) throws Exception {
		PageModel result = new PageModel();
		// Registration is refused when queryUser finds a row for the phone number; the lookup is
		// keyed by the phone here.
		User ifExitUser = userMapper.queryUser(user.getUserPhone());
		if (null != ifExitUser){
			result.setResultMsg("该手机号已被注册");
			return result;
		}
		// The id must be set before the token, because the token is computed from the id; new
		// users start with type 0 and authentication status "0".
		user.setId(UUIDGenerator.getUUID());
		user.setCreateTime(new Date());
		user.setUserType(0);
		user.setAuthenticationStatus("0");
		user.setToken(UUIDGenerator.md5Token(user.getId()));

		//shiro密碼加密
		String salt = new Md5Hash("OPENAPI" + user.getPassword()).toBase64();
		// The salt is the Base64 of an MD5 of the fixed prefix plus the plain password, so equal
		// passwords always give equal salts; the stored value is the hex of a two-iteration salted
		// MD5. Login and the other password methods rebuild the hash this same way and only match
		// while the scheme is unchanged.
		user.setPassword(new Md5Hash(user.getPassword(),salt,2).toString());
		int count = userMapper.insertUser(user);
		result.setResultMsg(count > 0 ? "success" : "fail");
		// The user object itself is returned, now holding the hashed password and the token.
		result.setData(user);
		return result;
	}

	/**
	 * @Description 修改用户
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public PageModel updateUser(User user) throws Exception{
		PageModel result = new PageModel();
		// A user type of 0 forces authentication status "3" before the update; a null or other
		// type keeps the status that was passed in.
		if(user.getUserType() != null && user.getUserType().toString().equals("0")){
			user.setAuthenticationStatus("3");
		}
		user.setUpdateTime(new Date());
		int count= userMapper.updateUser(user);
		if(StringUtils.isNotBlank(user.getGearId())){
			String utoken = userMapper.queryUser(user.getId()).getToken();
			// Returning here keeps the row update made above, since no exception is thrown to roll
			// it back.
			if(StringUtils.isBlank(utoken)){
				result.setResultMsg("用户token不存在");
				return result;
			}
			//查询档位关系记录
			List<GearService> serviceList = trGearServiceMapper.queryGearServiceByGearId(user.getGearId());
			if(serviceList != null){
				List<String[]> quotaList = new ArrayList<>();
				List<Map<String, String>> quotaMapList = new ArrayList<Map<String, String>>();
				// Each gear service becomes one map of url, maxCall and maxConcurrent; a service
				// with quota 1000 and concurrency 10 gives maxCall "1000" and maxConcurrent "10".
				// Both values go through toString, so a null in either ends the loop with an
				// exception.
				for (GearService service : serviceList){
					String[] cons = new String[3];
					cons[0] = service.getServiceUrl();
					cons[1]  = service.getQuotaMax().toString();
					cons[2]  = service.getConcurrentMax().toString();
					quotaList.add(cons);

					Map<String, String> quotaMap = new HashMap<String, String>();
					quotaMap.put("url",cons[0]);
					quotaMap.put("maxCall",cons[1]);
					quotaMap.put("maxConcurrent",cons[2]);
					quotaMapList.add(quotaMap);
				}
				// Quotas are pushed and the cache cleared only when the row was updated; with
				// rollbackFor=Exception, an exception from either remote call also rolls back that
				// update.
				if (count > 0){
					Map<String, Object> reqParam = new HashMap<String, Object>();
					reqParam.put("token", utoken);
					reqParam.put("appId", "");
					reqParam.put("quotaList", quotaMapList);
					bigDataRestUtil.restPost("openplatform-service", "/api/updateQuota", reqParam, "同步配额-大数据2.0接口");
					//清空大数据2.0缓存
					bigDataRestUtil.restGet("openplatform-service", "/api/deleteGatewayCache", null, "清空缓存-大数据2.0接口");
				}
			}
		}
		result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		return result;
	}

	/**
	 * @Description 修改用户手机号
	 */
	@Override
	public PageModel modifyUserPhone(User user) {
		PageModel result = new PageModel();
		if (user == null || StringUtils.isBlank(user.getId()) || StringUtils.isBlank(user.getUserPhone())){
			result.setResultMsg("参数为空!");
			return result;
		}
		// Any row already holding the new phone blocks the change, including the user's own row
		// when the phone is unchanged.
		User ifExitUser = userMapper.queryUser(user.getUserPhone());
		if (null != ifExitUser){
			result.setResultMsg("该手机号已被注册");
			return result;
		}

		user.setUpdateTime(new Date());
		int count= userMapper.updateUserPhone(user);
		result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		return result;
	}

	/**
	 * @Description 忘记密码
	 */
	@Override
	public PageModel forgetPassword(User user) {
		PageModel result = new PageModel();
		if (user == null || StringUtils.isBlank(user.getPassword()) ||
				StringUtils.isBlank(user.getUserPhone())
		){
			result.setResultMsg("参数为空!");
			return result;
		}
		// The phone must be registered; the new password is hashed with the shared scheme and
		// written by phone, not by id.
		User ifExitUser = userMapper.queryUser(user.getUserPhone());
		if (null == ifExitUser){
			result.setResultMsg("手机号未注册");
			return result;
		}
		//shiro密碼加密
		String salt = new Md5Hash("OPENAPI" + user.getPassword()).toBase64();
		user.setPassword(new Md5Hash(user.getPassword(),salt,2).toString());
		user.setUpdateTime(new Date());
		int count= userMapper.updatePasswordByPhone(user);
		result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		return result;
	}

	/**
	 * @Description 修改用户密码
	 */
	@Override
	public PageModel modifyUserPassword(User user) {
		PageModel result = new PageModel();
		if (user == null || StringUtils.isBlank(user.getId()) ||
				StringUtils.isBlank(user.getPassword()) ||
				StringUtils.isBlank(user.getUserPhone())
		){
			result.setResultMsg("参数为空!");
			return result;
		}
		// The old password is hashed with the shared scheme and placed in the user object so
		// queryCountByPass can match it; that field is then replaced by the hash of newPassword
		// before updateUserPassword runs.
		String oldSalt = new Md5Hash("OPENAPI" + user.getPassword()).toBase64();
		user.setPassword(new Md5Hash(user.getPassword(),oldSalt,2).toString());
		int exit = userMapper.queryCountByPass(user);
		if (exit > 0){
			//shiro密碼加密
			String salt = new Md5Hash("OPENAPI" + user.getNewPassword()).toBase64();
			user.setPassword(new Md5Hash(user.getNewPassword(),salt,2).toString());
			user.setUpdateTime(new Date());
			int count= userMapper.updateUserPassword(user);
			result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		} else {
			result.setResultMsg("旧密码错误!");
		}
		return result;
	}

	/**
	 * @Description 重置用户密码
	 */
	@Override
	public PageModel resetPassword(User user) {
		PageModel result = new PageModel();
		if (user == null || StringUtils.isBlank(user.getId())){
			result.setResultMsg("参数为空!");
			return result;
		}
		//shiro密碼加密
		String salt = new Md5Hash("OPENAPI" + "API123456").toBase64();
		// Resets to a fixed default password, hashed with the shared scheme so queryUserLogin
		// accepts it.
		user.setPassword(new Md5Hash("API123456",salt,2).toString());
		user.setUpdateTime(new Date());
		int count= userMapper.updateUserPassword(user);
		result.setResultMsg(count > 0 ? "重置成功!" : "重置失败!");
		return result;
	}

	/**
	 * @Description 启用或撤销用户
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public PageModel startOrRevokeUser(User user) throws Exception{
		PageModel result = new PageModel();
		if (user == null || StringUtils.isBlank(user.getId()) || user.getLocked() == null){
			result.setResultMsg("参数为空!");
			return result;
		}
		user.setUpdateTime(new Date());
		// The locked value passed in is written through the general updateUser; the remote token
		// state changes only if a row was updated.
		int count = userMapper.updateUser(user);
		if(count>0) { // 记录被修改
			// Locked 1 disables the remote token and 0 enables it; any other value makes neither
			// call, but the cache is still cleared.
			String utoken = userMapper.queryUser(user.getId()).getToken();
			if(StringUtils.isBlank(utoken)){
				result.setResultMsg("用户token不存在");
				return result;
			}
			//调用大数据2.0接口，更新用户的分配token的状态
			if (1==user.getLocked()) {
				//禁用token
				Map<String, Object> reqParam = new HashMap<String, Object>();
				reqParam.put("token", utoken);
				reqParam.put("appId", "");
				bigDataRestUtil.restPost("openplatform-service", "/api/tokenDisable", reqParam, "禁用token-大数据2.0接口");
			} else if(0==user.getLocked()){
				//启用token
				Map<String, Object> reqParam = new HashMap<String, Object>();
				reqParam.put("token", utoken);
				reqParam.put("appId", "");
				bigDataRestUtil.restPost("openplatform-service", "/api/tokenEnable", reqParam, "启用token-大数据2.0接口");
			}
			//清空大数据2.0缓存
			bigDataRestUtil.restGet("openplatform-service", "/api/deleteGatewayCache", null, "清空缓存-大数据2.0接口");
		}

		// A locked value other than 0 or 1 leaves the message unset.
		if (1==user.getLocked()) {
			result.setResultMsg(count > 0 ? "禁用成功!" : "禁用失败!");
		}else if(0==user.getLocked()){
			result.setResultMsg(count > 0 ? "解禁成功!" : "解禁失败!");
		}
		return result;
	}

	/**
	 * @Description 删除用户
	 */
	@Override
	public PageModel deleteUser(User user) {
		PageModel result = new PageModel();
		user.setUpdateTime(new Date());
		// Deletion is soft: enableFlag "0" is written through updateUser and the row stays.
		user.setEnableFlag("0");
		int count= userMapper.updateUser(user);
		result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		return result;
	}

	/**
	 * @Description 分页查询用户信息
	 */
	@Override
	public PageModel queryUserForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		// The list is fetched only when the count is positive; with zero, code stays unset and
		// data is the integer 0 rather than an empty list.
		int count = userMapper.queryCount(paramModel);
		if(count > 0){
			List<User> list = userMapper.queryListForPage(paramModel);
			result.setCount(count);
			result.setData(list);
			result.setCode("0");
		}else{
			result.setData(0);
		}
		return result;
	}

	/**
	 * @Description 查询用户
	 */
	@Override
	public User queryUser(String id) {
		return userMapper.queryUser(id);
	}

	/**
	 * @Description 用户登录
	 */
	@Override
	public PageModel queryUserLogin(User user) {
		PageModel result = new PageModel();
		// Checks run in order: the phone must exist, the hash must match, then the stored locked
		// value must not be 1; a null locked value on the stored user throws at intValue.
		User ifExitUser = userMapper.queryUser(user.getUserPhone());
		if (ifExitUser == null) {
			result.setResultMsg("手机号未注册");
			return result;
		}
		String salt = new Md5Hash("OPENAPI" + user.getPassword()).toBase64();
		String md5Password = new Md5Hash(user.getPassword(),salt,2).toString();
		if (!ifExitUser.getPassword().equals(md5Password)){
			result.setResultMsg("密码错误");
			return result;
		}
		if (ifExitUser.getLocked().intValue() == 1){
			result.setResultMsg("账号已禁用");
			return result;
		}
		result.setData(ifExitUser);
		// The "success" flag is set only on this path; the failure paths carry only a message.
		result.setFlag("success");
		return result;
	}

	/**
	 * @Description 分配档位
	 */
	@Override
	public PageModel userAssignedGear(User user) {
		PageModel result = new PageModel();
		// Writes the gear assignment only; unlike updateUser, no quota is pushed here.
		int count = userMapper.userAssignedGear(user);
		result.setResultMsg(count > 0 ? "操作成功!" : "操作失败!");
		return result;
	}

	@Override
	public List<User> queryUserListForExport(ParamModel paramModel) {
		// Same filter parameters as the paged query, but returns the whole list for export.
		return userMapper.queryUserListByParam(paramModel);
	}

	@Override
	public List<User> queryList() {
		return userMapper.queryList();
	}

	/**
	 * @Description 同步车辆 同步配额
	 */
	@Override
	public PageModel synDataByUser(User user) throws Exception{
		PageModel result = new PageModel();


		// The token is taken from the passed user, not reread from the database as updateUser and
		// startOrRevokeUser do.
		String utoken = user.getToken();
		if(StringUtils.isBlank(utoken)){
			result.setResultMsg("用户token不存在");
			return result;
		}
		//查询用户绑定的所有平台
		List<UserPlatform> userPlatformList = userPlatformMapper.queryUserPlatformByUserId(user.getId());
		//一个用户对应多个平台，平台下对应多辆车，需要多嵌套一层循环
		for (UserPlatform userPlatform : userPlatformList) {
			Map<String, String> didVinMap = new HashMap<>();
			//封装didVinMaps
			List<Map<String, String>> didVinList = new ArrayList<Map<String, String>>();
			//查询平台下的车辆
			List<UserPlatformVehicle> userPlatformVehicleList = userPlatformVehicleMapper.queryListByUserPlatformId(userPlatform.getId());

			// Each vehicle of a platform adds a did/vin pair, its terminal number and VIN, to
			// didVinList, which is posted in one updateToken call per platform.
			for (UserPlatformVehicle userPlatformVehicle: userPlatformVehicleList) {
				didVinMap.put(userPlatformVehicle.getTerNo(), userPlatformVehicle.getVin());
				//封装didVinMaps
				Map<String, String> didVin = new HashMap<String, String>();
				didVin.put("did",userPlatformVehicle.getTerNo());
				didVin.put("vin",userPlatformVehicle.getVin());
				didVinList.add(didVin);
			}
			//上传大数据平台
			if (CollectionUtil.isNotEmpty(userPlatformVehicleList)){
				// A platform with no vehicles sends nothing but still sets the success message.
				Map<String, Object> reqParam = new HashMap<String, Object>();
				reqParam.put("token", utoken);
				reqParam.put("appId", "");
				reqParam.put("didVinList", didVinList);
				bigDataRestUtil.restPost("openplatform-service", "/api/updateToken", reqParam, "同步车辆-大数据2.0接口");
			}
			result.setResultMsg("操作成功!");
		}


		// The message is set only in the platform loop and in this block, so a user with no
		// platforms and no gear gets no message.
		if (StringUtils.isNotBlank(user.getGearId())){
			//查询档位关系记录
			List<GearService> serviceList = trGearServiceMapper.queryGearServiceByGearId(user.getGearId());
			if(serviceList != null){
				List<String[]> quotaList = new ArrayList<>();
				//封装quotaLists
				List<Map<String, String>> quotaMapList = new ArrayList<Map<String, String>>();
				for (GearService service : serviceList){
					String[] cons = new String[3];
					cons[0] = service.getServiceUrl();
					cons[1]  = service.getQuotaMax().toString();
					cons[2]  = service.getConcurrentMax().toString();
					quotaList.add(cons);
					//封装quotaLists
					Map<String, String> quotaMap = new HashMap<String, String>();
					quotaMap.put("url",cons[0]);
					quotaMap.put("maxCall",cons[1]);
					quotaMap.put("maxConcurrent",cons[2]);
					quotaMapList.add(quotaMap);
				}
				// Unlike updateUser, no row count gates this quota push; a non-null service list
				// is always sent, even an empty one.
				Map<String, Object> reqParam = new HashMap<String, Object>();
				reqParam.put("token", utoken);
				reqParam.put("appId", "");
				reqParam.put("quotaList", quotaMapList);
				bigDataRestUtil.restPost("openplatform-service", "/api/updateQuota", reqParam, "同步配额-大数据2.0接口");
			}

			result.setResultMsg("操作成功!");
		}

		//清空大数据2.0接口缓存
		bigDataRestUtil.restGet("openplatform-service", "/api/deleteGatewayCache", null, "清空缓存-大数据2.0接口");
		// The cache is cleared once, at the end, whether or not anything was posted.
		return result;
	}


	//shiro密碼工具类
	public static void main(String[] args){
		// Prints to stderr the stored hash of a sample password under the shared scheme, for
		// filling in a password column by hand.
		String salt = new Md5Hash("OPENAPI" + "1qaz2wsx").toBase64();
		System.err.println(new Md5Hash("1qaz2wsx", salt ,2).toString());
	}

}
