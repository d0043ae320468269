/*
 * Marks vehicles as lost, clears that mark, and lists lost-vehicle records. Marking first
 * authenticates the caller against the user table and checks that the vehicle has no existing lost
 * record. It then loads the vehicle to get its terminal device id, asks the big-data API for that
 * device's online status, last CAN time and last location, and inserts a new record. Removal and
 * listing pass straight to the lost-vehicle mapper, and results come back in a PageModel whose
 * result message reports the outcome.
 */
package com.belnemex.service.vehicle.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.Cache;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.User;
import com.belnemex.domain.Vehicle;
import com.belnemex.domain.VehicleLose;
import com.belnemex.mapper.UserMapper;
import com.belnemex.mapper.VehicleLoseMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.vehicle.VehicleLoseService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import uml.api.bigdata.BigDataApi;
import uml.api.bigdata.pojo.DeviceOnlineStatus;
import uml.api.bigdata.pojo.Environment;
import uml.api.bigdata.pojo.Flag;

@Service
@Transactional
public class VehicleLoseServiceImpl implements VehicleLoseService{

	@Autowired
	protected BigDataApi bigDataApi;
	
	@Autowired
	private VehicleLoseMapper vehicleLoseMapper;
	
	@Autowired
	private VehicleMapper vehicleMapper;
	
	@Autowired
	private UserMapper userMapper;
	
	/**
	 * Only the result message of the returned PageModel is set, and every failure path returns
	 * before anything is inserted.
	 */
	@Override
	public PageModel vhicleLoseMark(String userName,String password,String vehicleId) {
		PageModel pageModel = new PageModel();
		VehicleLose vehicleLose = new VehicleLose();
		//用户是否可以标记丢失
		ParamModel paramModel = new ParamModel();
		Map<String,String> equalMap = new HashMap<String ,String>();
		equalMap.put("userName", userName);
		paramModel.setEqualMap(equalMap);
		List<User> userList = userMapper.queryUserLogin(paramModel);
		if(userList.size()>0){
			User user = userList.get(0);
			// Rebuilds the stored hash: the salt is the Base64 MD5 of userName joined with the
			// plain password, then the password is MD5-hashed with that salt over 2 iterations and
			// compared with the stored value.
			String salt = new Md5Hash(user.getUserName() + password).toBase64();
			String md5Password = new Md5Hash(password, salt, 2).toString();
			if(!user.getPassword().equals(md5Password)){
				pageModel.setResultMsg("密码错误");
				return pageModel;
			}
			if("0".equalsIgnoreCase(user.getUserStatus())){
				pageModel.setResultMsg("账号已注销");
				return pageModel;
			}
			// Users of type 2 and users with a blank role id are both refused.
			if(Integer.valueOf(2).equals(user.getUserType()) || StringUtils.isBlank(user.getRoleId())){
				pageModel.setResultMsg("账号无权限");
				return pageModel;
			}
			vehicleLose.setCreateUser(user.getId());
		}else{
			pageModel.setResultMsg("用户名或密码错误");
			return pageModel;
		}
		
		// With a null or empty vehicleId the caller is still authenticated, but nothing is checked
		// or inserted and the message stays unset.
		if(vehicleId !=null &&!"".equals(vehicleId)){
			//验证车辆是否被标记丢失
			VehicleLose IsExistsVehciel = new VehicleLose();
			IsExistsVehciel.setVehicleId(vehicleId);
			List<VehicleLose> vehicleLoseList=vehicleLoseMapper.queryVehicleLoseIsExists(IsExistsVehciel);
			if(vehicleLoseList.size()>0){
				pageModel.setResultMsg("车辆已被标记丢失 ");
				return pageModel;
			}else{
				//查询车辆的基本信息
				Vehicle vehicle = new Vehicle();
				vehicle.setId(vehicleId);
				vehicle = vehicleMapper.queryVehicle(vehicle);
				List<String> didList = new ArrayList<String>();
				// The API calls take a list, so the single device id is wrapped, and only the
				// first entry of each response is used.
				didList.add(vehicle.getTerminal().getDid());
				//车辆终端设备的状态
				List<DeviceOnlineStatus> status = bigDataApi.getDeviceOnlineStatus(Environment.ENERGY,didList);
				if(status!=null&&status.size()>0){
					DeviceOnlineStatus onlineStatus = status.get(0);
					System.out.println(onlineStatus.getOnline());
					// didStatus becomes "1" when online and "0" when offline, and stays unset if
					// the API returns nothing.
					if(onlineStatus.getOnline()){
						vehicleLose.setDidStatus("1");
					}
					if(!onlineStatus.getOnline()){
						vehicleLose.setDidStatus("0");
					}
				}
				//车辆的最后心跳时间
				Map<String,String> map = bigDataApi.getLastCan(Environment.ENERGY,vehicle.getTerminal().getDid(),null);
				if(map != null){
					SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			        try {
						// The key for the time field is looked up through Cache.canInfoIdMap; on a
						// parse failure the error is printed, lastHeartTime stays unset, and
						// marking still goes ahead.
						vehicleLose.setLastHeartTime(format.parse(DateUtil.stringToFormat(map.get(Cache.canInfoIdMap.get("TIME")))));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				//车辆的最后所在的地理位置
				List<Flag> flagList = bigDataApi.getLastFlag(Environment.ENERGY, didList);
				if(flagList!=null&&flagList.size()>0){
					vehicleLose.setLastAddress(flagList.get(0).getAddress());
				}
				//车辆标记丢失
				vehicleLose.setVehicleId(vehicleId);
				vehicleLose.setLoseTime(new Date());
				// A new record starts with loseStatus "1"; removal later switches it to "0".
				vehicleLose.setLoseStatus("1");
				vehicleLose.setId(UUIDGenerator.getUUID());
				int count = vehicleLoseMapper.insertVehicleLose(vehicleLose);
				pageModel.setResultMsg(count > 0 ? "标记成功!" : "标记失败!");
			}
		}
		return pageModel;
	}

	@Override
	public PageModel removeLoseVehicle(VehicleLose vehicleLose) {
		PageModel result = new PageModel();
		// Removal updates the row rather than deleting it, and the caller's fields decide which
		// row the mapper matches.
		vehicleLose.setLoseStatus("0");
		vehicleLose.setUpdateTime(new Date());
		int count = vehicleLoseMapper.updateVehicleLose(vehicleLose);
		result.setResultMsg(count > 0 ? "移除成功!" : "移除失败!");
		return result;
	}

	@Override
	public PageModel queryListForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		// The page query runs only when the count is positive, and then the filtered and total
		// counts get the same value; with zero matches, data is the integer 0 and the counts stay
		// unset.
		int count = vehicleLoseMapper.queryCount(paramModel);
		if (count > 0) {
			List<VehicleLose> vehicleList = vehicleLoseMapper.queryListForPage(paramModel);
			result.setData(vehicleList);
			result.setRecordsFiltered(count);
			result.setRecordsTotal(count);
		}else{
			result.setData(0);
		}
		return result;
	}

	@Override
	public List<VehicleLose> queryListForExport(ParamModel paramModel) {
		// Returns the mapper's unpaged list for export as it comes.
		return vehicleLoseMapper.queryListForExport(paramModel);
	}

}
