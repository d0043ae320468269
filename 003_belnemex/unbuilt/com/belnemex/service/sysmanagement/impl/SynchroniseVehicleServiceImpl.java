/*
 * Checks a user's credentials and account state, then returns the vehicles for that user's
 * organization. The checks run in order: blank input, exact userName lookup, uniqueness, password
 * hash, status, type and role. Each failure returns a PageModel with only resultMsg set. On
 * success, data holds the vehicle rows and flag is success.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.User;
import com.belnemex.mapper.UserMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.sysmanagement.SynchroniseVehicleService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 车辆数据同步interface实现类
 */
@Service
@Transactional
public class SynchroniseVehicleServiceImpl implements SynchroniseVehicleService{

    @Autowired
    private UserMapper userMapper;
    @Autowired
    private VehicleMapper vehicleMapper;
    
    /**
     * 车辆数据同步
     */
	@Override
	public PageModel synchroniseVehicle(User user) {
		PageModel result = new PageModel();
		if (user == null || StringUtils.isBlank(user.getUserName()) 
				|| StringUtils.isBlank(user.getPassword())) {
			result.setResultMsg("参数为空!");
            return result;
        }
		ParamModel paramModel = new ParamModel();
		Map<String,String> equalMap = new HashMap<>();
		equalMap.put("userName", user.getUserName());
		paramModel.setEqualMap(equalMap);
		//校验账号是否存在
		List<User> rows = userMapper.queryUserLogin(paramModel);
		if (null == rows || rows.size() == 0){
			result.setResultMsg("账号不存在");
			return result;
		}
		if (rows.size() > 1){
			result.setResultMsg("账号存在多个");
			return result;
		}
		//校验密码
		User oldUser = rows.get(0);
    	// The salt is the Base64 MD5 of the stored user name plus the submitted password. The
    	// password is then hashed with that salt over 2 iterations and compared, as a hex string,
    	// to the stored password.
    	String salt = new Md5Hash(oldUser.getUserName() + user.getPassword()).toBase64();
    	String md5Password = new Md5Hash(user.getPassword(), salt, 2).toString();
		if (!oldUser.getPassword().equals(md5Password)){
			result.setResultMsg("密码错误");
			return result;
		}
		//判断账号状态
		if ("0".equalsIgnoreCase(oldUser.getUserStatus())){
			result.setResultMsg("账号已注销");
			return result;
		}
		//判断账号类型
		if (oldUser.getUserType() == 2){
			result.setResultMsg("账号无权限登录");
			return result;
		}
		//判断用户有无角色
		if (null == oldUser.getRoleId() || "".equals(oldUser.getRoleId())){
			result.setResultMsg("账号无权限登录");
			return result;
		}
		//用户存在角色,有权限登录
		//用户登录成功，显示车辆信息
		Map<String,String> likeMap = new HashMap<>();
		// The org id goes into likeMap under idPath. The same paramModel still carries the
		// userName equalMap from the login query, so both reach queryVehicleListByOrgId.
		likeMap.put("idPath", oldUser.getOrgId());
		paramModel.setLikeMap(likeMap);
		//查询车辆信息
		List<Map<String, Object>> vList = vehicleMapper.queryVehicleListByOrgId(paramModel);
		result.setData(vList);
		result.setFlag("success");
		return result;
	}
}
