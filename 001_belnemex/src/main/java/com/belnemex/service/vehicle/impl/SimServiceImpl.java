/*
 * Manages SIM card records through SimMapper: paged listing, single insert with a duplicate-number
 * check, update, deletion that is refused while the card is bound to a terminal, spreadsheet
 * import, and ICCID refresh. The import checks each parsed row against the package table (keyed by
 * operator name plus package name), the SIM numbers already stored and the caller's organization
 * subtree, and writes nothing unless every row passes. The ICCID sync methods go from a SIM to a
 * terminal DID, either through the terminal-SIM link and terminal record or through a SIM–DID
 * list. They ask BigDataNeApi for the latest CAN values and pick the ICCID entry using the key
 * held in Cache.canInfoIdMap.
 */
package com.belnemex.service.vehicle.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.Cache;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.common.utils.Utils;
import com.belnemex.domain.Organization;
import com.belnemex.domain.Sim;
import com.belnemex.domain.SimDid;
import com.belnemex.domain.SimSetMeal;
import com.belnemex.domain.Terminal;
import com.belnemex.domain.TerminalSim;
import com.belnemex.mapper.OrganizationMapper;
import com.belnemex.mapper.SimMapper;
import com.belnemex.mapper.SimSetMealMapper;
import com.belnemex.mapper.TerminalMapper;
import com.belnemex.mapper.TerminalSimMapper;
import com.belnemex.service.vehicle.SimService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import uml.api.bigdata.BigDataNeApi;

/**
*
* @Description: sim卡实现类
*
*/
@Service
@Transactional
public class SimServiceImpl implements SimService {

	@Autowired
	TerminalSimMapper terminalSimMapper;

	@Autowired
	BigDataNeApi bigDataNeApi;

	@Autowired
	TerminalMapper terminalMapper;
	
	@Autowired
	private SimMapper simMapper;
	@Autowired
	private SimSetMealMapper simSetMealMapper;
	
	@Autowired
	private OrganizationMapper organizationMapper;
	
	/**
	 * @Title: removeDuplicateSim
	 * @Description: 去除重复数据
	 * @param simList
	 * @return ArrayList<Sim>
	 * @throws
	 */
	private static ArrayList<Sim> removeDuplicateSim(List<Sim> simList) { 
		// A TreeSet ordered by SIM number keeps only the first Sim added for each number, because
		// later ones with an equal simNo compare as 0 and are dropped; the returned list is sorted
		// by SIM number, and a null simNo throws NullPointerException.
		Set<Sim> set = new TreeSet<>(new Comparator<Sim>() {
			@Override
			public int compare(Sim o1, Sim o2) {
				return o1.getSimNo().compareTo(o2.getSimNo());
			}
		});
		set.addAll(simList);
		return new ArrayList<>(set);
	}
	
	/**
	 * @Title: queryListForPage
	 * @Description: 分页查询sim卡数据
	 * @param paramModel
	 * @return PageModel
	 * @throws
	 */
	@Override
	public PageModel queryListForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		
		// The count is fetched first so the page query runs only when there are rows; with zero
		// rows the data is the integer 0 and the record totals stay unset.
		int count = simMapper.queryCount(paramModel);
		if(count > 0){
			List<Sim> simList = simMapper.queryListForPage(paramModel);
			result.setData(simList);
			result.setRecordsFiltered(count);
			result.setRecordsTotal(count);
		}else{
			result.setData(0);
		}
		return result;
	}
	
	/**
	 * @Title: insertSim
	 * @Description: 新增sim卡
	 * @param sim
	 * @return PageModel
	 * @throws
	 */
	@Override
	public PageModel insertSim(Sim sim) {
		PageModel result = new PageModel();
		
		// When sim is null, the duplicate check and the defaults are skipped and the null is
		// passed straight to the mapper.
		if(sim != null){
			List<Sim> simList = simMapper.querySimBySimNo(sim);
			// Any stored row with the same SIM number stops the insert with the "already exists"
			// message.
			if(simList.size() > 0){
				result.setResultMsg("sim卡已存在");
				return result;
			}
			sim.setId(UUIDGenerator.getUUID());
			sim.setCreateTime(new Date());
			sim.setEnableFlag("1");
		}
		
		int count = simMapper.insertSim(sim);
		
		result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
		
		return result;
	}
	
	/**
	 * @Title: updateSim
	 * @Description: 更新sim卡数据
	 * @param sim
	 * @return PageModel
	 * @throws
	 */
	@Override
	public PageModel updateSim(Sim sim) {
		PageModel result = new PageModel();
		
		// Only the update time is set here; which fields change is left to the mapper.
		sim.setUpdateTime(new Date());
		int count = simMapper.updateSim(sim);
		result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		
		return result;
	}

	/**
	 * @Title: deleteSim
	 * @Description: 根据id删除sim卡数据
	 * @param sim
	 * @return PageModel
	 * @throws
	 */
	@Override
	public PageModel deleteSim(Sim sim) {
		PageModel result = new PageModel();
		
		// Any row returned means the card is bound to a terminal, so deletion is refused before
		// the mapper is called.
		List<Sim> simList = simMapper.queryIsbound(sim);
		if(simList.size() > 0){
			result.setResultMsg("sim卡与终端已经绑定,不能删除");
			return result;
		}
		
		// The enable flag is set to "0" on the object passed to the delete mapper.
		sim.setEnableFlag("0");
		int count = simMapper.deleteSim(sim);
		
		result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
		
		return result;
	}

	/**
	 * @Title: querySim
	 * @Description: 根据id查询sim卡数据
	 * @param sim
	 * @return Sim
	 * @throws
	 */
	@Override
	public Sim querySim(Sim sim) {
		return simMapper.querySim(sim);
	}

	@Override
	public PageModel queryPageForExport(ParamModel paramModel) {
		return null;
	}

	/**
	 * @Title: queryUnboundSim
	 * @Description: 查询未绑定的sim卡
	 * @param sim
	 * @return List<Sim>
	 * @throws
	 */
	@Override
	public List<Sim> queryUnboundSim(Sim sim) {
		return simMapper.queryUnboundSim(sim);
	}
	
	/**
	 * @Title: insertSimBatch
	 * @Description: 批量导入sim卡数据
	 * @param simList
	 * @return PageModel
	 * @throws
	 */
	@Override
	public PageModel insertSimBatch(List<Sim> simList) {
		PageModel result = new PageModel();
		int count = simMapper.insertSimBatch(simList);
		result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		return result;
	}

	/**
	 * @Title: importSim
	 * @Description: 导入sim卡
	 * @param simParam
	 * @param pageModel
	 * @return String
	 * @throws
	 */
	@Override
	public String importSim(Sim simParam, PageModel pageModel) {
		String message = "";
		String rowNum = "";
		// "success" means the upload parsed, and the data is a JSONArray of rows; otherwise the
		// data is a list of failing row numbers that is joined into the message at the end.
		if(pageModel.getFlag().equals("success")){
			Organization organizationParam = new Organization();
			// The organizations returned for the caller's org id as idPath give the org ids that
			// imported rows may be assigned to.
			organizationParam.setIdPath(simParam.getOrgId());
			List<Organization> organizationList = organizationMapper.queryAll(organizationParam);
			List<String> orgIdList =new ArrayList<String>();
			for(int j = 0;j<organizationList.size();j++){
				orgIdList.add(organizationList.get(j).getId());
			}
			
			// Starting at 1 and adding 1 for every row makes count the spreadsheet row number
			// below a header: the first data row (i = 0) is reported as row 2.
			int count = 1;
			List<Sim> simList = new ArrayList<Sim>();
			SimSetMeal simSetMeal = new SimSetMeal();  
			List<SimSetMeal> simSetMealList = simSetMealMapper.querySimSetMealList(simSetMeal);
			Map<String,SimSetMeal> map = new HashMap<String,SimSetMeal>();
			if(simSetMealList.size()>0){
				for(int j = 0;j<simSetMealList.size();j++){
					simSetMeal = simSetMealList.get(j);
					// The key joins operator name and package name with no separator, and each row
					// is matched the same way on its own two columns.
					map.put(simSetMeal.getOperatorsName()+simSetMeal.getPackageName(), simSetMeal);
				}
			}
			
			JSONArray arr = (JSONArray) pageModel.getData();
			for(int i = 0; i < arr.size(); i++){
				JSONObject obj = arr.getJSONObject(i);
				// Each row needs operatorsName, packageName, simNo and orgName; a missing one
				// makes getString return null, and the toString call then throws.
				String key = obj.getString("operatorsName").toString()+obj.getString("packageName").toString();
				if(map.containsKey(key)){
					String  simNo = obj.getString("simNo").toString();
					
					Sim sim = new Sim();
					sim.setSimNo(simNo);
					List<Sim> list = simMapper.querySimBySimNo(sim);
					// A row is accepted only if its SIM number is not stored yet, its org name
					// resolves and that org is in the allowed list.
					if(list.size() == 0){
						String orgName = obj.getString("orgName").toString();
						Organization organization = organizationMapper.queryOrganization(orgName);
						if(organization != null){
							if(orgIdList.contains(organization.getId())){
								// The remaining row fields come from fastjson mapping, then id,
								// creation time, org, package id and enabled flag are overwritten.
								Sim finalSim = JSONObject.toJavaObject(obj, Sim.class);
								finalSim.setId(UUIDGenerator.getUUID());
								finalSim.setCreateTime(new Date());
								finalSim.setOrgId(organization.getId());
								finalSim.setTbSimSetmealId(map.get(key).getId());
								finalSim.setEnableFlag("1");
								simList.add(finalSim);
								count+=1;
							}else{
								count+=1;
								rowNum += count+",";
								// The message is rebuilt after each failure so that it lists every
								// failing row so far, with the trailing comma cut: failures at
								// rows 3 and 5 give rowNum "3,5," and the message shows "3,5".
								message = "表单中第"+rowNum.substring(0, rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
							}
						}else{
							count+=1;
							rowNum += count+",";
							message = "表单中第"+rowNum.substring(0, rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
						}
					}else{
						count+=1;
						rowNum += count+",";
						message = "表单中第"+rowNum.substring(0, rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
					}
				}else{
					count+=1;
					rowNum += count+",";
					message = "表单中第"+rowNum.substring(0, rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
				}
			}
			
			// Insertion happens only when every row passed; duplicates within the file are then
			// collapsed by SIM number. An empty upload also takes this branch, with an empty list.
			if(simList.size() == arr.size()){
				List<Sim> simNewList= removeDuplicateSim(simList);
				simMapper.insertSimBatch(simNewList);
				message="success";
			}
		}else{
			List<String> list = (List) pageModel.getData();
			rowNum = Utils.listToString(list);
			message = "表单中第"+rowNum+"行"+pageModel.getResultMsg();
		}
		
		return  message;
	}

	/**
	 * @Title: syncICCID
	 * @Description: 同步sim卡中的ICCID
	 * @param simcardId
	 * @return String
	 * @throws
	 */
	@Override
    public String syncICCID(String simcardId) {
        String message = "success";
        try {
            TerminalSim terminalSim = new TerminalSim();
            terminalSim.setSimcardId(simcardId);

            // The SIM is followed to its terminal link and then to the terminal record, whose DID
            // is the key for the big-data query.
            TerminalSim terminalSimRes = terminalSimMapper.queryTerminalSim(terminalSim);
            if (ObjectUtil.isNotNull(terminalSimRes)) {
                Terminal terminal = new Terminal();
                terminal.setId(terminalSimRes.getTerminalId());
                Terminal terminalRes = terminalMapper.queryTerminal(terminal);
                if (ObjectUtil.isNotNull(terminalRes)) {
                    Map lastCan = bigDataNeApi.getLastCan(terminalRes.getDid(), "1002,ICCID");
                    if (MapUtil.isNotEmpty(lastCan)) {
                        // The returned map is indexed by the id that Cache.canInfoIdMap holds for
                        // "ICCID", not by the name itself.
                        Object iccid = lastCan.get(Cache.canInfoIdMap.get("ICCID"));
                        if (ObjectUtil.isNotNull(iccid)) {
                            //修改ICCID
                            Sim sim = new Sim();
                            sim.setId(simcardId);
                            sim.setIccid(iccid.toString());
                            sim.setUpdateTime(DateTime.now().toJdkDate());
                            // A new Sim carrying only id, ICCID and update time is passed to the
                            // same updateSim used for edits.
                            simMapper.updateSim(sim);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the lookups or the update gives "fail" instead of propagating.
            message = "fail";
            e.printStackTrace();
        }
        return message;
    }

	/**
	 * @Title: syncAllICCID
	 * @Description: 同步全部sim的ICCID
	 * @param paramModel
	 * @return String
	 * @throws
	 */
	@Override
	public String syncAllICCID(ParamModel paramModel) {
		String message = "success";
		try {
			// The count only gates the SIM–DID query, which runs with the same parameters.
			int count = simMapper.queryCount(paramModel);
			if (count > 0) {
				List<SimDid> simList = simMapper.querySimDidList(paramModel);
				if (CollUtil.isNotEmpty(simList)) {
					for (SimDid simDid : simList) {
						String did = simDid.getDid();
						// SIMs with a blank DID are skipped, as are those with no CAN data or no
						// ICCID value.
						if (StrUtil.isNotBlank(did)) {
							Map lastCan = bigDataNeApi.getLastCan(did, "1002,ICCID");
							if (MapUtil.isNotEmpty(lastCan)) {
								Object iccid = lastCan.get(Cache.canInfoIdMap.get("ICCID"));
								if (ObjectUtil.isNotNull(iccid)) {
									//修改ICCID
									Sim sim = new Sim();
									sim.setId(simDid.getId());
									sim.setIccid(iccid.toString());
									sim.setUpdateTime(DateTime.now().toJdkDate());
									simMapper.updateSim(sim);
								}
							}
						}
					}
				}

			}
		} catch (Exception e) {
			// The first exception ends the loop and the method returns "fail".
			e.printStackTrace();
			message = "fail";
		}
		return message;
	}


}
