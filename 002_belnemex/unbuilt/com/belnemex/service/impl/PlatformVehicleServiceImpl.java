/*
 * Serves platform types and a user's platform vehicles, and synchronises those vehicles from an
 * external platform into local tables and the remote token service. Synchronisation runs in a
 * fixed order. It checks the user token and platform URL, saves the platform login with an
 * AES-encrypted password, and finds or creates the user-platform relation. It then fetches
 * vehicles by HTTP POST, replaces the relation's stored vehicles in batches, and sends did-to-vin
 * pairs to the token service. Because the method rolls back on any exception, a throw undoes its
 * database writes, while an early return keeps the writes already made.
 */
package com.belnemex.service.impl;

import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.symmetric.SymmetricAlgorithm;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import com.alibaba.fastjson.JSON;
import com.belnemex.common.HttpServiceClient;
import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.common.UUIDGenerator;
import com.belnemex.domain.PlatformType;
import com.belnemex.domain.TrUserPlatformuser;
import com.belnemex.domain.User;
import com.belnemex.domain.UserPlatform;
import com.belnemex.domain.UserPlatformVehicle;
import com.belnemex.dubbo.api.TokenService;
import com.belnemex.dubbo.api.pojo.params.Token;
import com.belnemex.dubbo.api.pojo.result.BaseResult;
import com.belnemex.mapper.PlatformTypeMapper;
import com.belnemex.mapper.TrUserPlatformuserMapper;
import com.belnemex.mapper.UserMapper;
import com.belnemex.mapper.UserPlatformMapper;
import com.belnemex.mapper.UserPlatformVehicleMapper;
import com.belnemex.service.PlatformVehicleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PlatformVehicleServiceImpl implements PlatformVehicleService{

	private Logger log = LoggerFactory.getLogger(PlatformVehicleServiceImpl.class);

	@Autowired
	private PlatformTypeMapper platformTypeMapper;
	@Autowired
	private UserPlatformVehicleMapper userPlatformVehicleMapper;
	@Autowired
	private UserPlatformMapper userPlatformMapper;
	
	@Autowired
	private TokenService tokenService;

	@Autowired
	private UserMapper userMapper;
	
	@Autowired
	private TrUserPlatformuserMapper trUserPlatformuserMapper;
	
	/**
	 * Hex string decoded into the AES key on each sync. Its decoded length must be a valid AES key
	 * size, such as 32 hex characters for a 16-byte key.
	 */
	@Value("${open_api_key}")
	private String openApiKey;
	
	/**查询平台类型**/
	@Override
	public List<PlatformType> queryPlatformTypeList() {
		return platformTypeMapper.queryPlatformTypeList();
	}
	
	/**查询用户某个平台类型**/
	@Override
	public List<PlatformType> queryUserPlatformByUserId(String userId) {
		return platformTypeMapper.queryUserPlatformByUserId(userId);
	}
	
	/**分页查询UserPlatformVehicle 
	 * @param paramModel 查询参数
	 * **/
	@Override
	public PageModel queryPlatformVehicleForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		
		//查询该次查询的数据记录总数
		int count = userPlatformVehicleMapper.queryCount(paramModel);
		if (count > 0) {
			//有数据记录则进行分页查询
			List<UserPlatformVehicle> list =  userPlatformVehicleMapper.queryListForPage(paramModel);

			//统计数据
			result.setCount(count);
			result.setData(list);
			result.setCode("0");
		} else {
			result.setData(0);
		}
		return result;
	}

	/***
	 * 同步用户平台车辆，接入大数据接口<br>
	 * 首先，根据用户id查询用户信息是否存在；<br>
	 * 其次，关联平台用户信息中间表（TR_UserPlatformuser）是否存在；不存在则插入；存在则更新<br>
	 * 再者，查询用户平台关系是否存在；不存在则插入<br>
	 * 然后，根据用户和密码调用关联平台得到的车辆列表信息<br>
	 * 接着，清空该用户平台关系的车辆信息<br>
	 * 最后，插入车辆信息，并且推送到大数据<br>
	 * 
	 * @param  userPlatform 用户平台关系对象
	 * @return {@link PageModel } 需要提示信息的参数
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public PageModel synchroniseVehicle(UserPlatform userPlatform) throws Exception {
		PageModel result = new PageModel();
		
		// User id, platform login name and password are all required; blank values return a
		// message without touching any table.
		if (userPlatform==null || StringUtils.isBlank(userPlatform.getUserId()) ||
				StringUtils.isBlank(userPlatform.getUserName()) || StringUtils.isBlank(userPlatform.getPassword())) {
			result.setResultMsg("参数为空!");
			return result;
		}
		
		//校验用户信息是否存在
		User user = userMapper.queryUser(userPlatform.getUserId());
		// A user without a token is rejected because the token is needed later to call the token
		// service.
		if (user == null || StringUtils.isBlank(user.getToken())) {
			result.setResultMsg("用户token不存在");
			return result;
		}
		
		PlatformType platform = platformTypeMapper.queryPlatformType(userPlatform.getPlatformId());
		if (platform == null || StringUtils.isBlank(platform.getPlatformUrl())) {
			result.setResultMsg("平台不存在");
			return result;
		}
		
		try {
			//关联平台用户信息中间表--TR_UserPlatformuser
			TrUserPlatformuser trUserPlatformuser = new TrUserPlatformuser();
			trUserPlatformuser.setUserId(user.getId());
			trUserPlatformuser.setPlatformId(userPlatform.getPlatformId());
			// Looks up an existing login record by user id and platform id. The mapper's return
			// value replaces the probe object, so null means no record exists.
			trUserPlatformuser = trUserPlatformuserMapper.queryUserPlatformuser(trUserPlatformuser);
			
			if (trUserPlatformuser == null) {
				//用户信息为null则需要新增一条记录
				trUserPlatformuser = new TrUserPlatformuser();
				trUserPlatformuser.setId(UUIDGenerator.getUUID());
				trUserPlatformuser.setUserId(userPlatform.getUserId());
				trUserPlatformuser.setPlatformId(userPlatform.getPlatformId());
				trUserPlatformuser.setPlatformUsername(userPlatform.getUserName());
				// Both branches encrypt the password the same way, so the stored value is always
				// hex-encoded AES ciphertext under openApiKey.
				byte[] key = HexUtil.decodeHex(openApiKey);
				
				//构建AES实现函数对象
				SymmetricCrypto aes = new SymmetricCrypto(SymmetricAlgorithm.AES, key);
				//加密为16进制表示
				String encrypHex = aes.encryptHex(userPlatform.getPassword());
				trUserPlatformuser.setPlatformPassword(encrypHex);
				
				trUserPlatformuserMapper.insert(trUserPlatformuser);
				
			} else {
				trUserPlatformuser.setUserId(userPlatform.getUserId());
				trUserPlatformuser.setPlatformId(userPlatform.getPlatformId());
				trUserPlatformuser.setPlatformUsername(userPlatform.getUserName());
				byte[] key = HexUtil.decodeHex(openApiKey);
				
				//构建AES实现函数对象
				SymmetricCrypto aes = new SymmetricCrypto(SymmetricAlgorithm.AES, key);
				//加密为16进制表示
				String encrypHex = aes.encryptHex(userPlatform.getPassword());
				trUserPlatformuser.setPlatformPassword(encrypHex);
				
				//更新记录
				trUserPlatformuserMapper.updateByPrimaryKeySelective(trUserPlatformuser);
			}
			
			//用户平台关系
			List<UserPlatform> upList = userPlatformMapper.queryUserPlatformByParam(userPlatform);
			if (upList != null && upList.size() > 0) {
				UserPlatform up = upList.get(0);
				userPlatform.setId(up.getId());
			} else {
				userPlatform.setId(UUIDGenerator.getUUID());
				int count = userPlatformMapper.insertUserPlatform(userPlatform);
				if (count <= 0) {
					result.setResultMsg("用户平台关系建立失败");
					return result;
				}
			}
			
			//调用关联平台
			String userName = userPlatform.getUserName();
			String password = userPlatform.getPassword();
			Map<String, String> paramsMap = new HashMap<String,String>();
			paramsMap.put("userName", userName);
			paramsMap.put("password", password);
			if (platform.getPlatformUrl() == null) {
				//平台地址为空
				log.error("平台地址为空！");
				result.setResultMsg("操作失败");
				return result;
			}
			String url = platform.getPlatformUrl();
			// The platform receives the login as form fields, and its reply must be JSON carrying
			// a flag, a resultMsg and a data list.
			String vResult = HttpServiceClient.doPost(url, paramsMap);
			if (vResult == null) {
				//平台返回为空
				return result;
			}
			Map map = JSON.parseObject(vResult, Map.class);
			Object flag = map.get("flag");
			// Any flag other than "success" returns the platform's resultMsg. If that key is
			// absent, toString throws and the transaction rolls back.
			if (flag == null || !flag.equals("success")) {
				result.setResultMsg(map.get("resultMsg").toString());
				return result;
			}
			List<Map<String, String>> list = (List<Map<String, String>>)(map.get("data"));
			log.info("关联平台获取车辆数:{}",list==null?0:list.size());
			if (list==null || list.size()<=0) {
				result.setResultMsg("平台无车辆");
				return result;
			}
			//清空旧数据
			userPlatformVehicleMapper.deleteVehicleByUserPid(userPlatform.getId());
			//接入大数据
			int count;
			int sum = 0;
			BaseResult bresult = null;
			List<UserPlatformVehicle> vlist = new ArrayList<UserPlatformVehicle>();
			// Keyed by did, so a repeated did keeps the vin of its last occurrence, while every
			// occurrence still becomes a vehicle row.
			Map<String,String> didVinMap = new HashMap<String, String>();
			Date now = new Date();
			for (Map<String, String> vmap : list) {
				UserPlatformVehicle vehicle = new UserPlatformVehicle();
				vehicle.setId(UUIDGenerator.getUUID());
				vehicle.setUserPlatformId(userPlatform.getId());
				vehicle.setCreateTime(now);
				vehicle.setTerNo(vmap.get("did"));
				vehicle.setVehicleNo(vmap.get("vehicle_number"));
				vehicle.setVin(vmap.get("vin"));
				
				didVinMap.put(vmap.get("did"), vmap.get("vin"));
				// Flushes a full batch before adding the next vehicle, so each insert carries at
				// most 500 rows. For example, 1201 vehicles are written as 500, 500, then a final
				// 201 after the loop.
				if (vlist.size() == 500) {
					count = userPlatformVehicleMapper.insertPlatformVehicle(vlist);
					sum += count;
					vlist.clear();
				}
				vlist.add(vehicle);
			}
			
			if (!vlist.isEmpty()) {
				//相关平台插入车辆信息
				count = userPlatformVehicleMapper.insertPlatformVehicle(vlist);
				sum += count;
			}
			
			// The token service is called only when some rows were inserted. If none were, bresult
			// stays null and the exception below rolls back the delete.
			if (sum > 0) {
				//插入大数据
				Token token = new Token(user.getToken());
				bresult = tokenService.addDidVin(token, didVinMap);
				log.info("大数据接口返回--code:{},message:{}",bresult.getCode(),bresult.getMessage());
			}
			
			if (bresult == null) {
				//未插入车辆信息
				throw new Exception("车辆信息插入失败");
			}
			
			// The code is compared as text, so only a code rendering as "1000" passes; anything
			// else throws and undoes every write of this call.
			if (!bresult.getCode().toString().equals("1000")) {
				//插入大数据失败
				throw new Exception("大数据接口返回:"+bresult.getMessage());
			}
			
			result.setResultMsg (bresult.getCode().toString().equals("1000")? "操作成功!":"操作失败!");
		} catch (Exception e) {
			// Rethrown so the rollbackFor setting applies and the caller sees the failure.
			throw e;
		}
		
		return result;
	}
}
