/*
 * Checks a user's login name and password against the stored account and, if the account may log
 * in, returns the vehicles visible to it. Visibility depends on user type: type 0 sees vehicles
 * under its organization path and type 1 sees vehicles of its group. The class is transactional,
 * so each call runs inside a Spring transaction.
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

@Service
@Transactional
public class SynchroniseVehicleServiceImpl implements SynchroniseVehicleService {

	@Autowired
	private UserMapper userMapper;

	@Autowired
	private VehicleMapper vehicleMapper;

	@Override
	public PageModel synchroniseVehicle(User user) {
		// 用户登陆验证
		PageModel result = new PageModel();
		// 判断user的userName和password是否为null
		if (user != null && !StringUtils.isBlank(user.getUserName())
				&& !StringUtils.isBlank(user.getPassword())) {
			// 创建数据库查询参数对象
			ParamModel paramModel = new ParamModel();
			Map<String, String> equalMap = new HashMap<String, String>();
			equalMap.put("userName", user.getUserName());
			paramModel.setEqualMap(equalMap);
			// 查询数据库，返回从数据库得到的值。
			List<User> rows = userMapper.queryUserLogin(paramModel);
			// The user name must match exactly one account; zero or several matches each give
			// their own message.
			if (null == rows || rows.size() == 0) {
				result.setResultMsg("账号不存在");
			} else if (rows.size() > 1) {
				result.setResultMsg("账号存在多个");
			} else {
				User oldUser = rows.get(0);
				// The salt is the Base64 MD5 of the stored user name joined with the submitted
				// password. That salt and the password are then hashed with two MD5 iterations and
				// compared as hex.
				String salt = new Md5Hash(oldUser.getUserName()
						+ user.getPassword()).toBase64();
				String md5Password = new Md5Hash(user.getPassword(), salt, 2)
						.toString();

				// Checks run in order: password, status "0" (cancelled), user type 2, then a
				// missing role id, and the first failure sets the message.
				if (!oldUser.getPassword().equals(md5Password)) {
					result.setResultMsg("密码错误");
				} else if ("0".equalsIgnoreCase(oldUser.getUserStatus())) {
					result.setResultMsg("账号已注销");
				} else if (oldUser.getUserType() == 2) {
					result.setResultMsg("账号无权限登录");
				} else if (null == oldUser.getRoleId()
						|| "".equals(oldUser.getRoleId())) {
					result.setResultMsg("账号无权限登录");
				} else {
					List<Map<String, Object>> vList = null;

					// A user type other than 0 or 1 gets null data but is still marked success.
					if (oldUser.getUserType() == 0) {
						Map<String, String> likeMap = new HashMap<String, String>();
						likeMap.put("idPath", oldUser.getOrgId());
						paramModel.setLikeMap(likeMap);
						vList = vehicleMapper.queryVehicleListByOrgId(paramModel);
					} else if (oldUser.getUserType() == 1) {
						// The equal map is replaced, so the group query filters on groupId only,
						// not userName.
						equalMap = new HashMap<String, String>();
						equalMap.put("groupId", oldUser.getGroupId());
						paramModel.setEqualMap(equalMap);
						vList = vehicleMapper.queryVehicleListByGroupId(paramModel);
					}
					result.setData(vList);
					result.setFlag("success");
				}
			}
		} else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}

}
