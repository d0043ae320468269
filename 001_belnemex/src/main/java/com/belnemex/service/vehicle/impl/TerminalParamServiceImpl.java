/*
 * Records terminal parameter-setting commands, stages them in Redis for delivery, lists command
 * history and checks imported terminal lists. insertParamSet turns each submitted terminal's JSON
 * fields into one SendCommandHistory row per parameter and marks the most recent matching row
 * before inserting. It writes the pending values to Redis: lock status through
 * setlockVehicleValue, and the rest as one hash under "param_" plus the DID. Parameter field names
 * are turned into type codes through Cache.paramSetMap, which getParamSetCache fills on first use.
 * verifyTerminal checks an imported sheet against the terminals of one organization and returns
 * its result as a JSON string.
 */
package com.belnemex.service.vehicle.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.Cache;
import com.belnemex.common.utils.RondomNumUtil;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.ParameterSetType;
import com.belnemex.domain.SendCommandHistory;
import com.belnemex.domain.Terminal;
import com.belnemex.domain.Vehicle;
import com.belnemex.mapper.SendCommandHistoryMapper;
import com.belnemex.mapper.TerminalMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.redis.core.RedisDaoSupport;
import com.belnemex.service.vehicle.TerminalParamService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
*
* @Description: 终端参数实现类
*
*/
@Service
@Transactional 
public class TerminalParamServiceImpl implements TerminalParamService {
	private static Logger logger = LoggerFactory.getLogger(TerminalParamServiceImpl.class);  
	
	@Autowired
	protected RedisDaoSupport writeJedisDao;
	
	@Autowired
	private SendCommandHistoryMapper sendCommandHistoryMapper;
	@Autowired
	private VehicleMapper vehicleMapper;

	@Autowired
	private TerminalMapper terminalMapper;
	
	/**
	 * @Title: querySendCommandHistoryListForPage
	 * @Description: 分页查询终端参数
	 * @param paramModel
	 * @return PageModel
	 * @throws
	 */
	@Override
	public PageModel querySendCommandHistoryListForPage(ParamModel paramModel) {
		 PageModel result = new PageModel();
	    // With zero rows the data is the integer 0 and the totals stay unset.
	    int count = sendCommandHistoryMapper.queryCount(paramModel);
	    if (count > 0) {
	      List<SendCommandHistory> list = sendCommandHistoryMapper.queryListForPage(paramModel);
	      result.setRecordsTotal(count);
	      result.setRecordsFiltered(count);
	      result.setData(list);
	    } else {
	      result.setData(Integer.valueOf(0));
	    }
	    return result;
	}
	
	/**
	 * @Title: insertParamSet
	 * @Description: 新增终端参数设置
	 * @param data
	 * @return String
	 * @throws
	 */
	@Override
	public String insertParamSet(String data){
		String message = "";
		
		// This must run before the Cache.paramSetMap lookups below; an empty map would make the
		// lookup return null and the equals call further down throw.
		getParamSetCache();
		
		JSONObject dataObj = JSONObject.parseObject(data);
		// The input is a JSON object whose needSubmitData is itself a JSON array string, with one
		// object per terminal, plus the userId recorded as creator.
		String needSubmitData = (String)dataObj.get("needSubmitData");
		String userId = (String)dataObj.get("userId");
		JSONArray arr = JSONArray.parseArray(needSubmitData);
		for (int i = 0; i < arr.size(); i++) {
			// Collects this terminal's parameters other than lock status for a single Redis hash
			// write.
			Map<String,String> map = new HashMap<String,String>();
			JSONObject obj = arr.getJSONObject(i);
			String did = obj.getString("did");
			Terminal terminal = new Terminal();
			terminal.setDid(did);
			List<Terminal> terminalList = terminalMapper.queryTerminalByDid(terminal);
			Vehicle vehicle = vehicleMapper.queryVehicleVinByDid(did);
			// Generated once per terminal, so all rows created for that terminal share one
			// paramset number.
			String paramsetNo = RondomNumUtil.getRandoms(0, 10, 10);
			Set<String> set = obj.keySet();
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String paramType =  it.next();
				String paramTypeValue = "";
				// did and existFlag are not parameters; existFlag's value is never read, and any
				// other value must be a String or the cast throws.
				if(!paramType.equals("existFlag")){
					paramTypeValue = (String) obj.get(paramType);
				}
				if(!paramType.equals("did") && !paramType.equals("existFlag")){
					SendCommandHistory sendCommandHistory = new SendCommandHistory();
					sendCommandHistory.setId(UUIDGenerator.getUUID());
					sendCommandHistory.setDid(did);
					if(vehicle != null){
						sendCommandHistory.setVin(vehicle.getVin());
					}
					sendCommandHistory.setSendStatus("0");
					sendCommandHistory.setCreateTime(new Date());
					sendCommandHistory.setCreateUser(userId);
					// The org comes from the first terminal matching the DID; with no match it
					// stays unset.
					if(terminalList.size()>0){
						sendCommandHistory.setOrgId(terminalList.get(0).getOrgId());
					}
					sendCommandHistory.setExecuteCount("20");
					sendCommandHistory.setParamsetNo(paramsetNo);
					sendCommandHistory.setType(Cache.paramSetMap.get(paramType));
					// A value such as "1#Locked" stores param "1" and paramName "Locked", and only
					// "1" goes on to Redis; parts after a second '#' are ignored.
					if(paramTypeValue.indexOf("#") != -1){
						String paramTypeValueArr[] = paramTypeValue.split("#");
						sendCommandHistory.setParam(paramTypeValueArr[0]);
						sendCommandHistory.setParamName(paramTypeValueArr[1]);
						paramTypeValue = paramTypeValueArr[0];
					}else{
						sendCommandHistory.setParam(paramTypeValue);
					}
					// The most recent matching command gets status "2" before the new one is
					// inserted with status "0".
					SendCommandHistory recentSendCommandHistory = sendCommandHistoryMapper.queryRecentSendCommandHistory(sendCommandHistory);
					if (recentSendCommandHistory != null) {
						recentSendCommandHistory.setSendStatus("2");
						sendCommandHistoryMapper.updateSendCommandHistory(recentSendCommandHistory);
					}
					sendCommandHistoryMapper.insertSendCommande(sendCommandHistory);
					
					
					// Type code "133" (lockStatus) goes to its own Redis value as value#historyId;
					// every other parameter is put in the hash under its type code as
					// value#historyId#0#20, the 20 matching executeCount.
					if(paramType != null && Cache.paramSetMap.get(paramType).equals("133")){
	            try {
	            	writeJedisDao.setlockVehicleValue(did, paramTypeValue+"#"+sendCommandHistory.getId());
							} catch (Exception e) {
								message = "添加失败!";
								e.printStackTrace();
							}
	          }else{
	        	  map.put(Cache.paramSetMap.get(paramType), paramTypeValue +"#"+sendCommandHistory.getId()+"#"+0+"#"+20);
	          }
				}
			}
			
			try {
      	// The hash is written even when empty, for example when only lockStatus was sent; a
      	// failure sets the message, but the loop goes on, and the rows already inserted stay.
      	writeJedisDao.setTerminalParamSetHash("param_"+did, map);
			} catch (Exception e) {
				message = "添加失败!";
				e.printStackTrace();
			}

		}
		// The message stays empty, and so reports success, only if no Redis write failed.
		if (message.isEmpty()) {
			message = "设置成功!";
		}
    return message;
	}

	/**
	 * @Title: verifyTerminal
	 * @Description: 验证导入数据是否存在
	 * @param pageModel
	 * @param orgId
	 * @return String
	 * @throws
	 */
	@Override
	public String verifyTerminal(PageModel pageModel,String orgId) {
		String message = "";
		boolean isHaveNoExistDid = false;
		JSONArray arr = (JSONArray) pageModel.getData();
		List<ParameterSetType> parameterSetTypeList = new ArrayList<ParameterSetType>();
		List<ParameterSetType> parameterSetListForImport = new ArrayList<ParameterSetType>();
		List<String> didList = new ArrayList<String>();
		Map<String,Object> map = new HashMap<String,Object>();
		// More than 1000 rows are rejected before any lookup, and the result JSON then holds only
		// displayMessage.
		if(arr.size()>1000){
			message ="批量设置最大条数1000";
			map.put("displayMessage", message);
			JSONObject resultObj = (JSONObject) JSONObject.toJSON(map);
			return resultObj.toString();
		}else{
			for (int i = 0; i < arr.size(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				
				Set<String> set = obj.keySet();
				set.iterator();
				ParameterSetType parameterSetType = null;
				parameterSetType = JSONObject.toJavaObject(obj, ParameterSetType.class);
				String did=parameterSetType.getDid();
				didList.add(did);
				Terminal terminal =new Terminal();
				terminal.setDid(did);
				terminal.setOrgId(orgId);
				// A terminal counts as existing only if its DID is found within the given
				// organization.
				List<Terminal> terminalList = terminalMapper.queryTerminalByDidAndOrgId(terminal);
				if(terminalList.size()>0){
					parameterSetType.setExistFlag(1);
				}else{
					parameterSetType.setExistFlag(0);
					if(!isHaveNoExistDid){
						isHaveNoExistDid = true;
					}
				}
				parameterSetTypeList.add(parameterSetType);
				if(parameterSetType.getExistFlag() == 1){
					parameterSetListForImport.add(parameterSetType);
				}
			}
			// Duplicate DIDs are found after all lookups by comparing list and set sizes (a, b, a
			// gives 3 against 2), and any duplicate rejects the whole sheet.
			boolean isRepeat = didList.size() != new HashSet<String>(didList).size(); 
			if(isRepeat){
				 message = "终端号有重复,请仔细校对表格数据!";
				 map.put("displayMessage", message);
				 JSONObject resultObj = (JSONObject) JSONObject.toJSON(map);
				 return resultObj.toString();
			}
		}
		// Sorting by existFlag descending puts existing terminals first; Collections.sort is
		// stable, so input order is kept within each group.
		Collections.sort(parameterSetTypeList, new Comparator<Object>(){
			  @Override
			  public int compare(Object o1, Object o2) {
				  int one = ((ParameterSetType) o1).getExistFlag();//终端是否存在（1：存在，0：不存在）
				  int two = ((ParameterSetType) o2).getExistFlag();
				  return two - one;
			  }
		 });
			
		// resultData holds every row, resultDataForImport only the existing terminals, and
		// isHaveNoExistDid tells whether any DID was not found.
		map.put("resultData", parameterSetTypeList);
		map.put("resultDataForImport", parameterSetListForImport);
		message = "success";
		map.put("displayMessage", message);
		map.put("isHaveNoExistDid", isHaveNoExistDid);
		JSONObject resultObj = (JSONObject) JSONObject.toJSON(map);
		return resultObj.toString();
	}
	
	/**
	 * @Title: getParamSetCache
	 * @Description: 获取参数集合
	 * @return void
	 * @throws
	 */
	private  void getParamSetCache() {
		// The map is filled only while it is empty, with twelve field-name to type-code entries
		// that insertParamSet depends on.
		if(Cache.paramSetMap.size() < 1){
			Cache.paramSetMap.put("lockStatus", "133");
			Cache.paramSetMap.put("vehicleVin", "128");
			Cache.paramSetMap.put("lockEnable", "143");
			Cache.paramSetMap.put("remindType", "145");
			Cache.paramSetMap.put("lockRemind", "150");
			Cache.paramSetMap.put("motorCode", "140");
			Cache.paramSetMap.put("batteryCode", "139");
			Cache.paramSetMap.put("motorControllerCode", "146");
			Cache.paramSetMap.put("batteryType", "147");
			Cache.paramSetMap.put("motorType", "148");
			Cache.paramSetMap.put("motorControllerType", "149");
			Cache.paramSetMap.put("chargeCount", "144");
		}
	}

	@Override
	public List<SendCommandHistory> queryListForExport(ParamModel paramModel) {
		return sendCommandHistoryMapper.queryListForExport(paramModel);
	}

}
