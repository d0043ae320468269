/*
 * Implements the user account service: registration, profile, phone and password changes, login
 * checks, locking, soft delete, paging, and syncing a tenant with a remote token service. Each
 * write goes through UserMapper and reports its outcome through a fresh PageModel. Passwords are
 * always stored as a two-iteration MD5 of the plain text, salted with the Base64 MD5 of a fixed
 * prefix plus that same text, so every method that hashes must derive it identically. The
 * token-service steps, which add quotas, enable or disable tokens, and push vehicles, run after
 * the local update and throw on any reply code other than 1000.
 */
package com.belnemex.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.common.UUIDGenerator;
import com.belnemex.domain.GearService;
import com.belnemex.domain.User;
import com.belnemex.domain.UserPlatform;
import com.belnemex.domain.UserPlatformVehicle;
import com.belnemex.dubbo.api.TokenService;
import com.belnemex.dubbo.api.pojo.params.Token;
import com.belnemex.dubbo.api.pojo.result.BaseResult;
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

/***
 * <p>用户service实现</p>
 */
@Service
@Transactional
public class UserServiceImpl implements UserService {
	/**
	 * Logs each token-service reply code and message before it is checked.
	 */
	private Logger log = LoggerFactory.getLogger(UserServiceImpl.class);
	
	@Autowired
	private UserMapper userMapper;
	
	/**
	 * Remote service reached through a Token built from the user's stored token string; each call
	 * returns a BaseResult whose code is compared to 1000.
	 */
	@Autowired
	private TokenService tokenService ;
	
	/**
	 * Supplies the service URL, quota maximum and concurrency maximum for each service in a gear.
	 */
	@Autowired
	private TrGearServiceMapper trGearServiceMapper ;
	
	/**
	 * Used only by synDataByUser to find the platforms that belong to a user.
	 */
	@Autowired
	private UserPlatformMapper userPlatformMapper ;
	
	@Autowired
	private UserPlatformVehicleMapper userPlatformVehicleMapper ;
	
	/* (non-Javadoc)
	 * @see com.belnemex.service.UserService#insertUser(com.belnemex.domain.User)
	 */
	@Override
	public PageModel insertUser(User user) throws Exception {
		// The phone lookup runs first so a duplicate number returns the message without inserting
		// anything.
		PageModel result = new PageModel() ;
		User ifExitUser =  userMapper.queryUser(user.getUserPhone()) ;
		if(null!=ifExitUser){
			result.setResultMsg("该手机号已被注册") ;
			return result;
		}
		user.setId(UUIDGenerator.getUUID());
		user.setCreateTime(new Date());
		user.setUserType(0); //0为API普通账号
		user.setAuthenticationStatus("0") ; //用户认证状态-默认 0-无数据
		
		// The token is derived from the new id, so the id must be set before this line.
		user.setToken(UUIDGenerator.md5Token(user.getId())) ;
		// Salt and hash are built from the plain password; the login check recomputes the same
		// pair and compares it with the stored value.
		String salt = new Md5Hash("OPENAPI" + user.getPassword()).toBase64();
		user.setPassword(new Md5Hash(user.getPassword(), salt ,2).toString());
		int count = userMapper.insertUser(user);
		result.setResultMsg(count>0? "success":"fail");
		result.setData(user);
		return result;
	}

	/* (non-Javadoc)
	 * @see com.belnemex.service.UserService#updateUser(com.belnemex.domain.User)
	 */
	@Override
	@Transactional(rollbackFor={Exception.class})
	public PageModel updateUser(User user) throws Exception {
		PageModel result = new PageModel() ;
		//排除大数据租户修改认证状态
		if(user.getUserType()!=null && user.getUserType().toString().equals("0")){  //0为API普通账号
			user.setAuthenticationStatus("3"); //用户认证状态-认证成功
		}
		user.setUpdateTime(new Date());
		int count = userMapper.updateUser(user);
		// Quota sync runs only when a gear is given; without one this is a plain local update.
		if(StringUtils.isNotBlank(user.getGearId())){
			// 判断租户token是否存在
			String utoken = userMapper.queryUser(user.getId()).getToken();
			if(StringUtils.isBlank(utoken)){
				result.setResultMsg("用户token不存在") ;
				return result ;
			}
			//获取档位信息
			List<GearService> serviceList = trGearServiceMapper.queryGearServiceByGearId(user.getGearId());
			//租户配额
			if(serviceList!=null){
				// Stays null when the local update changed no rows, so the failure check below is
				// skipped and no quota call is made.
				BaseResult bresult = null ;
				List<String[]> quotaList = new ArrayList<String[]>();
				for (GearService service : serviceList) {
					// Each array is [serviceUrl, quotaMax, concurrentMax]; for example, quota 500
					// and concurrency 10 become ["url", "500", "10"].
					String[] cons = new String[3];
					cons[0] = service.getServiceUrl();
					cons[1] = service.getQuotaMax().toString();
					cons[2] = service.getConcurrentMax().toString();
					quotaList.add(cons);
				}
				if(count > 0){
					Token token = new Token(utoken);
					bresult = tokenService.addQuota(token, quotaList) ;
					log.info("大数据接口返回--code:{},message:{}",bresult.getCode(),bresult.getMessage());
				}
				//大数据接口调用失败，进行回滚
			    if(bresult != null && !bresult.getCode().toString().equals("1000")){
			    	throw new Exception("大数据接口返回--code:"+bresult.getCode()+",message:"+bresult.getMessage());
			    }
			}
		}
		result.setResultMsg(count > 0? "修改成功!" : "修改失败!");
		return result;
	}

	/* (non-Javadoc)
	 * @see com.belnemex.service.UserService#modifyUserPhone(com.belnemex.domain.User)
	 */
	@Override
	public PageModel modifyUserPhone(User user) {
		PageModel result = new PageModel() ;
		if(user == null || StringUtils.isBlank(user.getId()) || StringUtils.isBlank(user.getUserPhone())){
			result.setResultMsg("参数为空!") ;
			return result ;
		}
		// Checks the new number against existing users so a phone already in use is rejected
		// before any update.
		User ifExitUser =  userMapper.queryUser(user.getUserPhone()) ;
		if(null!=ifExitUser){
			result.setResultMsg("该手机号已被注册") ;
			return result;
		}
		user.setUpdateTime(new Date());
		int count = userMapper.updateUserPhone(user);
		result.setResultMsg(count > 0? "修改成功!" : "修改失败!");
		return result;
	}

	/* (non-Javadoc)
	 * @see com.belnemex.service.UserService#forgetPassword(com.belnemex.domain.User)
	 */
	@Override
	public PageModel forgetPassword(User user) {
		PageModel result = new PageModel() ;
		if(user == null || StringUtils.isBlank(user.getPassword()) || StringUtils.isBlank(user.getUserPhone())){
			result.setResultMsg("参数为空!") ;
			return result ;
		}
		User ifExitUser =  userMapper.queryUser(user.getUserPhone()) ;
		if(null==ifExitUser){
			result.setResultMsg("手机号未注册") ;
			return result;
		}
		// The new password is hashed exactly as at registration so a later login compares equal.
		String salt = new Md5Hash("OPENAPI" + user.getPassword()).toBase64();
		user.setPassword(new Md5Hash(user.getPassword(), salt ,2).toString());
		user.setUpdateTime(new Date());
		int count = userMapper.updatePasswordByPhone(user);
		result.setResultMsg(count > 0? "修改成功!" : "修改失败!");
		return result;
	}

	/*(non-Javadoc)
	 * @see com.belnemex.service.UserService#modifyUserPassword(com.belnemex.domain.User)
	 */
	@Override
	public PageModel modifyUserPassword(User user) {
		PageModel result = new PageModel() ;
		if(user == null || StringUtils.isBlank(user.getId()) || StringUtils.isBlank(user.getPassword())|| StringUtils.isBlank(user.getUserPhone())){
			result.setResultMsg("参数为空!") ;
			return result ;
		}
		//检验旧密码是否存在
		String oldSalt = new Md5Hash("OPENAPI" + user.getPassword()).toBase64();
		user.setPassword(new Md5Hash(user.getPassword(), oldSalt ,2).toString());
		int exit = userMapper.queryCountByPass(user) ;
		if(exit > 0){
			// Only after the old password matches is the field overwritten with the hash of
			// newPassword, which updateUserPassword then writes.
			String salt = new Md5Hash("OPENAPI" + user.getNewPassword()).toBase64();
			user.setPassword(new Md5Hash(user.getNewPassword(), salt ,2).toString());
			user.setUpdateTime(new Date());
			int count = userMapper.updateUserPassword(user);
			result.setResultMsg(count > 0? "修改成功!" : "修改失败!");
		}else{
			result.setResultMsg("旧密码错误!") ;
		}
		return result;
	}
	
	/*(non-Javadoc)
	 * @see com.belnemex.service.UserService#resetPassword(com.belnemex.domain.User)
	 */
	@Override
	public PageModel resetPassword(User user) {
		PageModel result = new PageModel() ;
		if(user == null || StringUtils.isBlank(user.getId())){
			result.setResultMsg("参数为空!") ;
			return result ;
		}
		// Resets to a fixed default password, hashed the same way as a chosen one so it can be
		// used to log in.
		String salt = new Md5Hash("OPENAPI" + "API123456").toBase64();
		user.setPassword(new Md5Hash("API123456", salt ,2).toString());
		user.setUpdateTime(new Date());
		int count = userMapper.updateUserPassword(user);
		result.setResultMsg(count > 0? "重置成功!" : "重置失败!");
		return result;
	}

	/* (non-Javadoc)
	 * @see com.belnemex.service.UserService#startOrRevokeUser(com.belnemex.domain.User)
	 */
	@Override
	@Transactional(rollbackFor={Exception.class})
	public PageModel startOrRevokeUser(User user)  throws Exception{
		PageModel result = new PageModel() ;
		if(user == null || StringUtils.isBlank(user.getId()) || user.getLocked() == null){
			result.setResultMsg("参数为空!") ;
			return result ;
		}
		user.setUpdateTime(new Date());
		// Locked is written first, and the token call follows only if a row changed; a failed call
		// throws and rolls the update back.
		int count = userMapper.updateUser(user);
		if(count > 0){
			//token禁用/解禁
			String utoken = userMapper.queryUser(user.getId()).getToken();
			// A blank token returns without throwing, so the locked value already written stays
			// committed.
			if(StringUtils.isBlank(utoken)){
				result.setResultMsg("用户token不存在") ;
				return result ;
			}
			BaseResult bresult = null ;
			Token token = new Token(utoken);
			// Only 1 disables and only 0 enables; any other locked value updates the row but calls
			// nothing and leaves the message unset.
			if(1 == user.getLocked()){ //1:禁用
				bresult =  tokenService.tokenDisable(token) ;
				log.info("大数据接口返回--code:{},message:{}",bresult.getCode(),bresult.getMessage());
				 //大数据接口调用失败，进行回滚
			    if(!bresult.getCode().toString().equals("1000")){
			    	throw new Exception("大数据接口返回--code:"+bresult.getCode()+",message:"+bresult.getMessage());
			    }
			}else if(0 == user.getLocked()){ //0：解禁
				bresult =  tokenService.tokenEnable(token) ;
				log.info("大数据接口返回--code:{},message:{}",bresult.getCode(),bresult.getMessage());
				//大数据接口调用失败，进行回滚
			    if(!bresult.getCode().toString().equals("1000")){
			    	throw new Exception("大数据接口返回--code:"+bresult.getCode()+",message:"+bresult.getMessage());
			    }
			}
		}
		if(1 == user.getLocked()){
			result.setResultMsg(count > 0? "禁用成功!" : "禁用失败!");
		}else if(0 == user.getLocked()){
			result.setResultMsg(count > 0? "解禁成功!" : "解禁失败!");
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.belnemex.service.UserService#deleteUser(com.belnemex.domain.User)
	 */
	@Override
	public PageModel deleteUser(User user) {
		PageModel result = new PageModel() ;
		user.setUpdateTime(new Date());
		// Soft delete: the row is kept and only enableFlag becomes 0 through the general update.
		user.setEnableFlag("0");
		int count = userMapper.updateUser(user);
		result.setResultMsg(count > 0? "修改成功!" : "修改失败!");
		return result;
	}

	/* (non-Javadoc)
	 * @see com.belnemex.service.UserService#queryUserForPage(com.belnemex.common.ParamModel)
	 */
	@Override
	public PageModel queryUserForPage(ParamModel paramModel) {
		PageModel result = new PageModel(); 
		//获取总数
		int count = userMapper.queryCount(paramModel);
		// When no rows match, the list query is skipped and data is set to 0 with no code; code 0
		// is set only when rows exist.
		if(count > 0){
			//分页数据
			List<User> list = userMapper.queryListForPage(paramModel);
			result.setCount(count);
			result.setData(list);
			result.setCode("0");
		}else{
			result.setData(0);
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.belnemex.service.UserService#queryUser(java.lang.String)
	 */
	@Override
	public User queryUser(String id) {
		return userMapper.queryUser(id);
	}

	/* (non-Javadoc)
	 * @see com.belnemex.service.UserService#queryUserLogin(com.belnemex.domain.User)
	 */
	@Override
	public PageModel queryUserLogin(User user) {
		PageModel result = new PageModel() ;
		// The lookup key is the phone number, and the checks run in order: unknown phone, then
		// wrong password, then locked account.
		User ifExitUser =  userMapper.queryUser(user.getUserPhone()) ;
		if(ifExitUser==null){
			result.setResultMsg("手机号未注册") ;
			return result ;
		}
		// Recomputes the stored form from the submitted password, since only the hash is kept.
		String salt = new Md5Hash("OPENAPI" + user.getPassword()).toBase64();
		String md5Password = new Md5Hash(user.getPassword(), salt ,2).toString();
		if(!ifExitUser.getPassword().equals(md5Password)){
			result.setResultMsg("密码错误") ;
			return result ;
		}
		// Unboxes locked, so a stored account must carry a locked value for this comparison.
		if(ifExitUser.getLocked()==1){
			result.setResultMsg("账号已禁用") ;
			return result ;
		}
		result.setData(ifExitUser);
		result.setFlag("success");
		return result;
	}

	/**
	 * Prints the stored hash form of a sample password using the same salt and iteration count as
	 * the service methods.
	 */
	public static void main(String[] args) {
		String salt = new Md5Hash("OPENAPI" + "1qaz2wsx").toBase64();
		System.err.println(new Md5Hash("1qaz2wsx", salt ,2).toString());
	}

	@Override
	public PageModel userAssignedGear(User user) {
		PageModel result = new PageModel() ;
		// The count of rows changed is the only result; no token or quota sync happens here.
		int count = userMapper.userAssignedGear(user);
		result.setResultMsg(count > 0? "操作成功!" : "操作失败!");
		return result;
	}

	@Override
	public List<User> queryUserListForExport(ParamModel paramModel) {
		// Unlike queryUserForPage, returns the matching list directly with no count or paging.
		return userMapper.queryUserListByParam(paramModel);
	}
	
	@Override
	public List<User> queryList() {
		return userMapper.queryList();
	}
	
	@Override
	public PageModel synDataByUser(User user) throws Exception {
		PageModel result = new PageModel() ;
		BaseResult bresult = null ;
		String utoken = user.getToken();
		if(StringUtils.isBlank(utoken)){
			result.setResultMsg("用户token不存在") ;
			return result ;
		}
		//获取用户平台
		List<UserPlatform> userPlatformList = userPlatformMapper.queryUserPlatformByUserId(user.getId());
		
		// Each platform gets its own call; if one fails, the platforms already sent stay sent,
		// because the exception stops only the remaining ones.
		for(UserPlatform userPlatform : userPlatformList){
			Map<String,String> didVinMap = new HashMap<String,String>();
			//获取车辆
			List<UserPlatformVehicle> userPlatformVehicleList = userPlatformVehicleMapper.queryListByUserPlatformId(userPlatform.getId());
			for(UserPlatformVehicle userPlatformVehicle : userPlatformVehicleList){
				// Keyed by terNo, so two vehicles sharing a terNo leave only the last VIN in the
				// map.
				didVinMap.put(userPlatformVehicle.getTerNo(), userPlatformVehicle.getVin());
			}
			// Platforms with no vehicles are skipped but still set the success message.
			if(CollectionUtil.isNotEmpty(userPlatformVehicleList)){
				Token token = new Token(utoken);
				bresult = tokenService.addDidVin(token, didVinMap) ;
				log.info("大数据接口返回--code:{},message:{}",bresult.getCode(),bresult.getMessage());
				//大数据接口调用失败，抛出异常
			    if(!bresult.getCode().toString().equals("1000")){
			    	throw new Exception("同步车辆-大数据接口返回:"+bresult.getMessage());
			    }
			}
			result.setResultMsg("操作成功!");
		}
		
		// If the user has no platforms and no gear, the result message is never set.
		if(StringUtils.isNotBlank(user.getGearId())){
			//获取档位信息
			List<GearService> serviceList = trGearServiceMapper.queryGearServiceByGearId(user.getGearId());
			//租户配额
			if(serviceList!=null){
				List<String[]> quotaList = new ArrayList<String[]>();
				for (GearService service : serviceList) {
					String[] cons = new String[3];
					cons[0] = service.getServiceUrl();
					cons[1] = service.getQuotaMax().toString();
					cons[2] = service.getConcurrentMax().toString();
					quotaList.add(cons);
				}
				// Unlike updateUser, the quota call here is not gated on a local row count.
				Token token = new Token(utoken);
				bresult = tokenService.addQuota(token, quotaList) ;
				log.info("大数据接口返回--code:{},message:{}",bresult.getCode(),bresult.getMessage());
			   //大数据接口调用失败，抛出异常
			   if(!bresult.getCode().toString().equals("1000")){
					throw new Exception("同步配额-大数据接口返回--code:"+bresult.getCode()+",message:"+bresult.getMessage());
				}
			}
			result.setResultMsg("操作成功!");
		}
		
		return result;
	}

}
