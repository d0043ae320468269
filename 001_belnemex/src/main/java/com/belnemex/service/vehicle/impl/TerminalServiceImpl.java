/*
 * Runs create, update, delete, paging and bulk import for terminal records, and keeps each
 * terminal's SIM card link in a separate terminal-SIM table. Each public method calls the mapper
 * interfaces injected below, and several of them chain lookups across terminals, organizations and
 * SIMs before writing. Adding a terminal may also add one terminal-SIM link, and deleting one
 * first removes its links. Import checks every parsed spreadsheet row against those tables and
 * writes nothing unless every row passes.
 */
package com.belnemex.service.vehicle.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.common.utils.Utils;
import com.belnemex.domain.Organization;
import com.belnemex.domain.Sim;
import com.belnemex.domain.Terminal;
import com.belnemex.domain.TerminalSim;
import com.belnemex.mapper.OrganizationMapper;
import com.belnemex.mapper.SimMapper;
import com.belnemex.mapper.TerminalMapper;
import com.belnemex.mapper.TerminalSimMapper;
import com.belnemex.mapper.VehicleTerminalSimcardMapper;
import com.belnemex.service.vehicle.TerminalService;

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

@Service
@Transactional
public class TerminalServiceImpl implements TerminalService{

	@Autowired
	private TerminalMapper terminalMapper;

	@Autowired
	private VehicleTerminalSimcardMapper vehicleTerminalSimcardMapper;

	@Autowired
	private TerminalSimMapper terminalSimMapper;
	
	@Autowired
	private OrganizationMapper organizationMapper;
	
	@Autowired
	private SimMapper simMapper;
	
	/*
	 * 去掉did相同的数据
	 */
	private static ArrayList<Terminal> removeDuplicateTerminal(List<Terminal> terminalList) { 
		// The comparator treats equal dids as the same element, so the TreeSet keeps the first
		// terminal per did and drops later ones. The result comes back sorted by did, not in input
		// order.
		Set<Terminal> set = new TreeSet<Terminal>(new Comparator<Terminal>() {
			@Override   
				public int compare(Terminal o1, Terminal o2) {    
			      //字符串,则按照asicc码升序排列    
			      return o1.getDid().compareTo(o2.getDid());    
			    }
		});
		set.addAll(terminalList);
		return new ArrayList<Terminal>(set); 
	}
	
	@Override
	public PageModel queryListForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		// The count query runs first, so the page query only runs when at least one record
		// matches.
		int count = terminalMapper.queryCount(paramModel);
		if (count > 0) {
			List<Terminal> terminal = terminalMapper.queryListForPage(paramModel);
			result.setData(terminal);
			result.setRecordsFiltered(count);
			result.setRecordsTotal(count);
		}else{
			// When nothing matches, data becomes the integer 0 and the record totals are left
			// unset.
			result.setData(0);
		}
		return result;
	}

	@Override
	public PageModel insertTerminal(Terminal terminal) {
		PageModel result = new PageModel();
		if(terminal != null){
				// A terminal whose did already exists is rejected before an id is given or any row
				// is written.
				List<Terminal> terminalList = terminalMapper.queryTerminalByDid(terminal);
				if(terminalList.size()>0){
					result.setResultMsg("终端已存在");
					return result;
				}else{
					terminal.setId(UUIDGenerator.getUUID());
					terminal.setCreateTime(new Date());
					terminal.setEnableFlag("1");
					}
				}
		int count = terminalMapper.insertTerminal(terminal);
		// A SIM link is written only when the request carries a SIM with a non-empty id. Otherwise
		// the terminal is stored without a link.
		if(terminal.getSim()!=null&&terminal.getSim().getId()!=null&&!"".equals(terminal.getSim().getId())){
			TerminalSim terminalSim = new TerminalSim();
			terminalSim.setId(UUIDGenerator.getUUID());
			terminalSim.setTerminalId(terminal.getId());
			terminalSim.setSimcardId(terminal.getSim().getId());
			terminalSimMapper.insertTerminalSim(terminalSim);
		}
		result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
		return result;
	}

	@Override
	public PageModel updateTerminal(Terminal terminal) {
		PageModel result = new PageModel();
		terminal.setUpdateTime(new Date());
		int count = terminalMapper.updateTerminal(terminal);
		result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		return result;
	}

	@Override
	public PageModel deleteTerminal(Terminal terminal) {
		PageModel result = new PageModel();
		// Any row returned here means the terminal is tied to a vehicle, so nothing is deleted.
		List<Terminal> terminalList = terminalMapper.queryIsbound(terminal);
		if(terminalList.size()>0){
			result.setResultMsg("终端与车辆已经绑定,不能删除");
			return result;
		}else{
			//先把关联表中的终端id对应的sim卡解除关系
			TerminalSim terminalSim = new TerminalSim();
			terminalSim.setTerminalId(terminal.getId());
			terminalSimMapper.deleteTerminalSim(terminalSim);
			terminal.setEnableFlag("0");
		}
		int count = terminalMapper.deleteTerminal(terminal);
		result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
		return result;
	}

	@Override
	public Terminal queryTerminal(Terminal terminal) {
		return terminalMapper.queryTerminal(terminal);
	}

	@Override
	public PageModel queryPageForExport(ParamModel paramModel) {
		return null;
	}

	@Override
	public List<Terminal> queryUnboundTerminal(Terminal terminal) {
		return terminalMapper.queryUnboundTerminal(terminal);
	}

	@Override
	public Terminal queryTerminalByVid(Terminal terminal) {
		return terminalMapper.queryTerminalByVid(terminal);
	}

	@Override
	public List<Terminal> queryTerminalByDid(Terminal terminal) {
		return terminalMapper.queryTerminalByDid(terminal);
	}

	@Override
	public List<Terminal> queryTerminalFroExprot(ParamModel paramModel) {
		return terminalMapper.queryTerminalFroExprot(paramModel);
	}

	@Override
	public String importTerminal(Terminal terminalParam,PageModel pageModel) {
		// Failed row numbers build up here as "2,5," and are rebuilt into the message after each
		// failure.
		String rowNum ="";
		String message ="";
		// The flag comes from the earlier parse step. Any other value means the data holds failed
		// row numbers rather than parsed rows.
		if(pageModel.getFlag().equals("success")){
			
			Organization organizationParam =new Organization();
			organizationParam.setIdPath(terminalParam.getOrgId());
			// Holds the organizations found with the caller's org id as idPath. A row's
			// organization must be among them, or the row fails.
			List<Organization> organizationList = organizationMapper.queryAll(organizationParam);
			List<String> orgIdList = new ArrayList<String>();
			for(int j=0;j<organizationList.size();j++){
				orgIdList.add(organizationList.get(j).getId());
			}
			
			// Starts at 1 and is raised before each row's number is recorded, so the first data
			// row is reported as row 2. If the third row fails, count becomes 4 and the message
			// names row 4.
			int count = 1;
			JSONArray arr = (JSONArray) pageModel.getData();
			List<Terminal> terminalList = new ArrayList<Terminal>();
			// Maps a SIM id to the did that claimed it earlier in this file. A second row may
			// reuse the SIM only when its did is the same.
			Map<String, String> simDidMap = new HashMap<String, String>();
			for (int i = 0; i < arr.size(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				//校验did是否与现有的数据有重复
				String did = obj.getString("did").toString().trim();
				Terminal terminal = new Terminal();
				terminal.setDid(did);
				List<Terminal> list = terminalMapper.queryTerminalByDid(terminal);
				if(list.size()==0){
					String orgName = obj.getString("orgName").toString();
					//校验车厂是否存在
					Organization organization = organizationMapper.queryOrganization(orgName);
					if(organization!=null){
						if(obj.containsKey("simNo")){
							String simNo = obj.getString("simNo").toString();
							Sim sim = new Sim();
							sim.setSimNo(simNo);
							List<Sim> simList = simMapper.querySimBySimNo(sim);
							//校验sim是否存在
							if(simList.size()>0){
								TerminalSim terminalSim =new TerminalSim();
								terminalSim.setSimcardId(simList.get(0).getId());
								terminalSim = terminalSimMapper.queryTerminalSim(terminalSim);
								String boundDid = simDidMap.get(simList.get(0).getId());
								// A row passes only if no terminal-SIM link exists yet for this
								// SIM and no other did in this file has claimed it.
								if(terminalSim ==null && (boundDid == null || boundDid.equals(did))){
									// Only the first SIM matched by number is used, for both the
									// link check and the stored SIM.
									if(orgIdList.contains(organization.getId())){
										Terminal finalTerminal = JSONObject.toJavaObject(obj, Terminal.class);
										finalTerminal.setCreateTime(new Date());
										finalTerminal.setId(UUIDGenerator.getUUID());
										finalTerminal.setOrgId(organization.getId());
										finalTerminal.setSim(simList.get(0));
										simDidMap.put(simList.get(0).getId(), did);
										finalTerminal.setEnableFlag("1");
										terminalList.add(finalTerminal);
										count = count +1;
									}else{
										count = count +1;
										rowNum = rowNum +count+",";
										message = "表单中第"+rowNum.substring(0, rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
									}
								}else{
									count = count +1;
									rowNum = rowNum +count+",";
									message = "表单中第"+rowNum.substring(0, rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
								}
							}else{
								count = count +1;
								rowNum = rowNum +count+",";
								message = "表单中第"+rowNum.substring(0, rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
							}
						}else{
							// Rows without a simNo column skip all SIM checks but still need an
							// organization in scope.
							if(orgIdList.contains(organization.getId())){
								Terminal finalTerminal = JSONObject.toJavaObject(obj, Terminal.class);
								finalTerminal.setCreateTime(new Date());
								finalTerminal.setId(UUIDGenerator.getUUID());
								finalTerminal.setOrgId(organization.getId());
								finalTerminal.setEnableFlag("1");
								terminalList.add(finalTerminal);
								count = count +1;
							}else{
								count = count +1;
								rowNum = rowNum +count+",";
								message = "表单中第"+rowNum.substring(0, rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
							}
						}
					}else{
						count = count +1;
						rowNum = rowNum +count+",";
						message = "表单中第"+rowNum.substring(0, rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
					}
				}else{
					count = count +1;
					rowNum = rowNum +count+",";
					message = "表单中第"+rowNum.substring(0, rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
				}
			}
			
			// Writes happen only if every row passed, so one bad row stops the whole file and only
			// the error message is returned.
			if(terminalList.size() == arr.size()){
			// Rows that repeat a did are dropped here, so only the first row for each did is
			// inserted.
			List<Terminal> terminalNewList = removeDuplicateTerminal(terminalList);
			for(int j=0;j<terminalNewList.size();j++){
				//调用新增接口
				Terminal terminalForAdd = terminalNewList.get(j);
				terminalMapper.insertTerminal(terminalForAdd);
				//终端sim卡关系表
				if(terminalForAdd.getSim() != null){
					TerminalSim terminalSim = new TerminalSim();
					terminalSim.setId(UUIDGenerator.getUUID());
					terminalSim.setTerminalId(terminalForAdd.getId());
					terminalSim.setSimcardId(terminalForAdd.getSim().getId());
					terminalSimMapper.insertTerminalSim(terminalSim);
				}
			}
			message = "success";
			}
		}else{
			// Here the data is taken as a list of row-number strings from the parse step, joined
			// into one message with its result text.
			List<String> list =(List<String>)pageModel.getData();
			rowNum = Utils.listToString(list);
			message = "表单中第"+rowNum +"行"+pageModel.getResultMsg();
		}
		
		
		return message;
	}

	@Override
	public List<Terminal> queryOrgRootUnboundTerminal(ParamModel paramModel) {
		return terminalMapper.queryOrgRootUnboundTerminal(paramModel);
	}
	
}
