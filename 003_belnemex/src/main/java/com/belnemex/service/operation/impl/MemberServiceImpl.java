/*
 * Administers members and their vehicle links through MemberMapper and MemberVehicleMapper, and
 * reports outcomes as Chinese messages in a PageModel. Delete, freeze and recover each change the
 * member row first and, only if that update succeeds, cascade a flag to every vehicle link the
 * member owns. For links with no parentId, the cascade also reaches every other link that shares
 * the same VIN. The confirm method checks an operator's UserMapper credentials and then dispatches
 * to one of these member operations by code.
 */
package com.belnemex.service.operation.impl;

import com.alibaba.druid.util.Utils;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.Member;
import com.belnemex.domain.MemberVehicle;
import com.belnemex.domain.User;
import com.belnemex.mapper.MemberMapper;
import com.belnemex.mapper.MemberVehicleMapper;
import com.belnemex.mapper.UserMapper;
import com.belnemex.service.operation.MemberService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.shiro.crypto.hash.Md5Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class MemberServiceImpl implements MemberService {

	@Autowired
	private MemberMapper memberMapper;
	
	@Autowired
	private MemberVehicleMapper memberVehicleMapper;
	
	@Autowired
	private UserMapper userMapper;
	
	
	@Override
	public PageModel queryListForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		int count = memberMapper.queryCount(paramModel);
		if (count > 0) {
			List<Member> list = memberMapper.queryListForPage(paramModel);
			result.setRecordsTotal(count);
			result.setRecordsFiltered(count);
			result.setData(list);
		} else {
			result.setData(0);
		}
		return result;
	}

	@Override
	public PageModel deleteByPrimaryKey(String id) {
		PageModel result = new PageModel();
		// A null id yields "parameter empty"; an id with no matching member leaves resultMsg
		// unset.
		if (null != id) {
			Map<String,Object> map = new HashMap<String,Object>();
			Member member = memberMapper.selectByPrimaryKey(id);
			if (null != member && null != member.getId()) {
				// This is a soft delete: the member keeps its row, and enableFlag "0" marks it
				// removed.
				member.setEnableFlag("0");
				int count = memberMapper.updateByPrimaryKey(member);
				if (count > 0) {
					//删除会员下面的车辆
					map.put("memberId", member.getId());
					List<MemberVehicle> list = memberVehicleMapper.selectByMap(map);
					for(MemberVehicle mv : list){
						//删除车辆下面的所有子账号
						if(StringUtils.isEmpty(mv.getParentId())){ //主账号
							// The map is reused: clearing it swaps the memberId filter for a vin
							// filter, which is safe because the outer list was already fetched.
							map.clear();
							map.put("vin", mv.getVin());
							List<MemberVehicle> mvList = memberVehicleMapper.selectByMap(map);
							for(MemberVehicle memv : mvList){
								if(!memv.equals(mv)){ //过滤掉主账号
									memv.setEnableFlag("0");
									memberVehicleMapper.updateByPrimaryKey(memv);
								}
							}
						}
						// The link itself is disabled after its sub-accounts, whether or not it
						// was a primary account.
						mv.setEnableFlag("0");
						memberVehicleMapper.updateByPrimaryKey(mv);
					}
					result.setResultMsg("删除成功!");
				} else {
					result.setResultMsg("删除失败!");
				}
			}
		} else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}

	@Override
	public Member selectByPrimaryKey(String id) {
		return memberMapper.selectByPrimaryKey(id);
	}

	@Override
	public PageModel frozen(String id) {
		PageModel result = new PageModel();
		if (null != id) {
			Map<String,Object> map = new HashMap<String,Object>();
			Member member = memberMapper.selectByPrimaryKey(id);
			if (null != member && null != member.getId()) {
				// Freezing sets member status 1 and bindingStatus 1 on the links; recovery undoes
				// this with 0 on the same path.
				member.setStatus(1);
				int count = memberMapper.updateByPrimaryKey(member);
				if (count > 0) {
					//解绑定会员下面的车辆
					map.put("memberId", member.getId());
					List<MemberVehicle> list = memberVehicleMapper.selectByMap(map);
					for(MemberVehicle mv : list){
						//冻结车辆下面的所有子账号
						if(StringUtils.isEmpty(mv.getParentId())){ //主账号
							map.clear();
							map.put("vin", mv.getVin());
							List<MemberVehicle> mvList = memberVehicleMapper.selectByMap(map);
							for(MemberVehicle memv : mvList){
								if(!memv.equals(mv)){ //过滤掉主账号
									memv.setBindingStatus(1); 
									memberVehicleMapper.updateByPrimaryKey(memv);
								}
							}
						}
						mv.setBindingStatus(1); 
						memberVehicleMapper.updateByPrimaryKey(mv);
					}
					result.setResultMsg("操作成功!");
				} else {
					result.setResultMsg("操作失败!");
				}
			}
		} else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}
	
	@Override
	public PageModel insert(Member record) {
		PageModel result = new PageModel();
		try {
			if (null != record) {
				// An empty type is rejected first, because the duplicate check keys on phone plus
				// type, so the same phone can exist under different types.
				if(record.getType() == null || record.getType().equals("")){
					result.setResultMsg("没有对应渠道");
					return result;
				}
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("phone", record.getPhone());
				map.put("userType", record.getType());
				Member isExit = memberMapper.selectByMap(map);
				if(isExit != null){
					result.setResultMsg("会员已存在");
					return result;
				}
				record.setId(UUIDGenerator.getUUID());
				// The stored password is the MD5 digest from the Druid utility, not the salted
				// Shiro hash used for operators in confirm.
				record.setPassword(Utils.md5(record.getPassword()));
				record.setStatus(0);
				// createTime is stored as a "yyyy-MM-dd HH:mm:ss" string rather than a Date.
				record.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				//根据身份证号截取出生日期
				if(!StringUtils.isEmpty(record.getIdno())){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			        // Characters 6 to 13 of the ID number are taken as yyyyMMdd; for example,
			        // digits "19900115" at those positions become "1990-01-15". The ID number must
			        // therefore be at least 14 characters long.
			        String oldBrithday = record.getIdno().substring(6,14);
			        String newBrithday = "";
					newBrithday = sdf2.format(sdf.parse(oldBrithday));
			        record.setBrithday(newBrithday);
				}
				int count = memberMapper.insert(record);
				result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
			} else {
				result.setResultMsg("参数为空!");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public Member selectByMap(Map<String, Object> map) {
		return memberMapper.selectByMap(map);
	}

	@Override
	public PageModel updatePassword(String id,String password) {
		PageModel result = new PageModel();
		if (null != id) {
			Member member = memberMapper.selectByPrimaryKey(id);
			if (null != member && null != member.getId()) {
				// The new password is hashed the same way as in insert, so members keep one
				// password format.
				member.setPassword(Utils.md5(password));
				int count = memberMapper.updateByPrimaryKey(member);
				result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
			}
		} else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}

	@Override
	public PageModel recovery(String id) {
		PageModel result = new PageModel();
		if (null != id) {
			Map<String,Object> map = new HashMap<String,Object>();
			Member member = memberMapper.selectByPrimaryKey(id);
			if (null != member && null != member.getId()) {
				member.setStatus(0);
				int count = memberMapper.updateByPrimaryKey(member);
				if (count > 0) {
					//绑定会员下面的车辆
					map.clear();
					map.put("memberId", member.getId());
					List<MemberVehicle> list = memberVehicleMapper.selectByMap(map);
					for(MemberVehicle mv : list){
						//恢复车辆下面的所有子账号
						if(StringUtils.isEmpty(mv.getParentId())){ //主账号
							map.clear();
							map.put("vin", mv.getVin());
							List<MemberVehicle> mvList = memberVehicleMapper.selectByMap(map);
							for(MemberVehicle memv : mvList){
								if(!memv.equals(mv)){ //过滤掉主账号
									memv.setBindingStatus(0);
									memberVehicleMapper.updateByPrimaryKey(memv);
								}
							}
						}
						mv.setBindingStatus(0);
						memberVehicleMapper.updateByPrimaryKey(mv);
					}
					result.setResultMsg("操作成功!");
				} else {
					result.setResultMsg("操作失败!");
				}
			}
		} else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}

	@Override
	public PageModel confirm(String userName, String password, String id, String operation, String resetPassword) {
		PageModel pageModel = new PageModel();
		
		ParamModel paramModel = new ParamModel();
		Map<String, String> equalMap = new HashMap<>();
		equalMap.put("userName", userName);
		paramModel.setEqualMap(equalMap);
		List<User> rows = userMapper.queryUserLogin(paramModel);
		// The operator is taken as the first row matched by userName, so the name must match at
		// least one user.
		User user = rows.get(0);
		
		// The salt is the Base64 MD5 of userName plus the entered password, and the expected hash
		// is a 2-iteration salted MD5 in hex; the stored password must have been built the same
		// way for the match to succeed.
		String salt = new Md5Hash(user.getUserName() + password).toBase64();
		String md5Password = new Md5Hash(password, salt, 2).toString();
		
		if(!user.getPassword().equals(md5Password)) {
			pageModel.setResultMsg("密码错误");
			return pageModel;
		} else if("0".equalsIgnoreCase(user.getUserStatus())){
			pageModel.setResultMsg("账号已注销");
			return pageModel;
		}
		
		// Codes "0" through "3" map to delete, freeze, recover and reset password; any other code
		// returns the empty PageModel with no message.
		if("0".equalsIgnoreCase(operation)) {
			pageModel = deleteByPrimaryKey(id);
		} else if("1".equalsIgnoreCase(operation)) {
			pageModel = frozen(id);
		} else if("2".equalsIgnoreCase(operation)) {
			pageModel = recovery(id);
		} else if("3".equalsIgnoreCase(operation)) {
			pageModel = updatePassword(id, resetPassword);
		}
		
		return pageModel;
	}

	@Override
	public List<Member> export(ParamModel paramModel) {
		// Unlike queryListForPage, the export makes no count query and returns the mapper's list
		// as it is.
		return memberMapper.export(paramModel);
	}
	
}
