/*
 * Manages terminal devices and their SIM-card links, with each public call running in one
 * transaction. The paged search counts before it fetches. Adding checks that the did is unused,
 * assigns an ID, creation time and enable flag, and then links a SIM if one is given. Deleting
 * refuses a terminal still bound to a vehicle, and otherwise removes its SIM link before calling
 * the delete mapper with enable flag "0". Bulk import checks every parsed row against existing
 * dids, the caller's organization subtree and SIM availability, and writes only when all rows
 * pass; otherwise it gathers the failing row numbers into one message.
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

/**
 * 
 * @description: 设备serviceimpl
 */
@Service
@Transactional
public class TerminalServiceImpl implements TerminalService {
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
	/**
	 * @desc:分页查询设备对象
	 * @param: @param paramModel
	 * @param: @return
	 * @return: PageModel
	 */
	@Override
	public PageModel queryListForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		// Counting first skips the page query when nothing matches; with no rows, the data slot
		// holds the integer 0 instead of a list.
		int count = terminalMapper.queryCount(paramModel);
		if (count > 0) {
			List<Terminal> terminal = terminalMapper.queryListForPage(paramModel);
			result.setData(terminal);
			result.setRecordsFiltered(count);
			result.setRecordsTotal(count);
		} else {
			result.setData(0);
		}
		return result;
	}

	/**
	 * @desc:添加设备
	 * @param: @param terminal
	 * @param: @return
	 * @return: PageModel
	 */
	@Override
	public PageModel insertTerminal(Terminal terminal) {
		PageModel result = new PageModel();
		if (terminal != null) {
			// A did already present in any terminal row stops the insert with the "already exists"
			// message, before any ID is assigned.
			List<Terminal> terminalList = terminalMapper.queryTerminalByDid(terminal);
			if (terminalList.size() > 0) {
				result.setResultMsg("终端已存在");
				return result;
			}
			// The ID comes from UUIDGenerator, and the enable flag "1" is the counterpart of the
			// "0" written by deleteTerminal.
			terminal.setId(UUIDGenerator.getUUID());
			terminal.setCreateTime(new Date());
			terminal.setEnableFlag("1");

		}
		int count = terminalMapper.insertTerminal(terminal);
		// terminal.getSim() must be non-null here. A SIM link row is written only when that SIM
		// has a non-empty ID, and the link's terminalId is the UUID assigned above.
		if (terminal.getSim().getId() != null && !"".equals(terminal.getSim().getId())) {
			TerminalSim terminalSim = new TerminalSim();
			terminalSim.setId(UUIDGenerator.getUUID());
			terminalSim.setTerminalId(terminal.getId());
			terminalSim.setSimcardId(terminal.getSim().getId());
			terminalSimMapper.insertTerminalSim(terminalSim);
		}
		// The message reflects only the terminal insert count, not the SIM link insert.
		result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
		return result;
	}

	/**
	 * @desc:修改设备信息
	 * @param: @param terminal
	 * @param: @return
	 * @return: PageModel
	 */
	@Override
	public PageModel updateTerminal(Terminal terminal) {
		PageModel result = new PageModel();
		// Only updateTime is stamped; every other field goes to the mapper exactly as the caller
		// set it.
		terminal.setUpdateTime(new Date());
		int count = terminalMapper.updateTerminal(terminal);
		result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		return result;
	}

	/**
	 * @desc:删除设备
	 * @param: @param terminal
	 * @param: @return
	 * @return: PageModel
	 */
	@Override
	public PageModel deleteTerminal(Terminal terminal) {
		PageModel result = new PageModel();
		// 查询设备与车辆是否绑定
		List<Terminal> terminalList = terminalMapper.queryIsbound(terminal);
		if (terminalList.size() > 0) {
			result.setResultMsg("终端与车辆已经绑定,不能删除");
			return result;
		}
		// 删除sim卡设备
		TerminalSim terminalSim = new TerminalSim();
		terminalSim.setTerminalId(terminal.getId());
		terminalSimMapper.deleteTerminalSim(terminalSim);
		terminal.setEnableFlag("0");
		int count = terminalMapper.deleteTerminal(terminal);
		result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
		return result;
	}

	/**
	 * @desc:查询设备积车辆管理用的
	 * @param: @param terminal
	 * @param: @return
	 * @return: Terminal
	 */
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

	/**
	 * @desc:设备信息导出查询
	 * @param: @param paramModel
	 * @param: @return
	 * @return: List<Terminal>
	 */
	@Override
	public List<Terminal> queryTerminalFroExprot(ParamModel paramModel) {

		return terminalMapper.queryTerminalFroExprot(paramModel);
	}

	/**
	 * @desc:导入DeviceId
	 * @param: @param terminalParam
	 * @param: @param pageModel
	 * @param: @return
	 * @return: String
	 */
	@Override
	public String importTerminal(Terminal terminalParam, PageModel pageModel) {
		// rowNum collects failing row numbers in the form "3,5,". message is rebuilt on each
		// failure, so it always lists every failure found so far.
		String rowNum = "";
		String message = "";
		if (pageModel.getFlag().equals("success")) {
			Organization organizationParam = new Organization();
			// Organizations are queried with the caller's orgId as idPath, and their IDs form the
			// set that each row's organization must belong to.
			organizationParam.setIdPath(terminalParam.getOrgId());
			List<Organization> organizationList = organizationMapper.queryAll(organizationParam);
			List<String> orgIdList = new ArrayList<String>();
			for (int j = 0; j < organizationList.size(); j++) {
				orgIdList.add(organizationList.get(j).getId());
			}
			// count starts at 1 and is incremented for every row, pass or fail, before it is
			// recorded. The first parsed row is therefore reported as row 2, and row index i as
			// i+2.
			int count = 1;
			JSONArray arr = (JSONArray) pageModel.getData();
			List<Terminal> terminalList = new ArrayList<Terminal>();
			// simDidMap records, for each SIM ID, the did that claimed it earlier in this same
			// file, so two different dids cannot share one SIM within a batch.
			Map<String, String> simDidMap = new HashMap<String, String>();
			for (int i = 0; i < arr.size(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				String did = obj.getString("did").toString().trim();
				Terminal terminal = new Terminal();
				terminal.setDid(did);
				// A row whose did already exists in the database fails.
				List<Terminal> list = terminalMapper.queryTerminalByDid(terminal);
				if (list.size() == 0) {
					String orgName = obj.getString("orgName").toString();
					// The organization is looked up by the row's orgName, and an unknown name
					// fails the row.
					Organization organization = organizationMapper.queryOrganization(orgName);
					if (null != organization) {
						Terminal finalTerminal;
						if (obj.containsKey("simNo")) {
							String simNo = obj.getString("simNo").toString();
							Sim sim = new Sim();
							sim.setSimNo(simNo);
							List<Sim> simList = simMapper.querySimBySimNo(sim);
							// The first SIM matching simNo is used, and a simNo with no matching
							// SIM fails the row.
							if (simList.size() > 0) {
								TerminalSim terminalSim = new TerminalSim();
								terminalSim.setSimcardId(simList.get(0).getId());
								terminalSim = terminalSimMapper.queryTerminalSim(terminalSim);
								String boundDid = simDidMap.get(simList.get(0).getId());
								// The SIM passes only if the database has no terminal link for it
								// and no other did in this file took it. A repeated row with the
								// same did and SIM is let through and is collapsed later.
								if (null == terminalSim && (null == boundDid || boundDid.equals(did))) {
									if (orgIdList.contains(organization.getId())) {
										// The whole JSON row is bound onto a Terminal, and then
										// the ID, creation time, resolved organization ID, SIM and
										// enable flag overwrite whatever the row carried.
										finalTerminal = JSONObject.toJavaObject(obj, Terminal.class);
										finalTerminal.setCreateTime(new Date());
										finalTerminal.setId(UUIDGenerator.getUUID());
										finalTerminal.setOrgId(organization.getId());
										finalTerminal.setSim(simList.get(0));
										simDidMap.put(simList.get(0).getId(), did);
										finalTerminal.setEnableFlag("1");
										terminalList.add(finalTerminal);
										count++;
									} else {
										count++;
										rowNum += count + ",";
										message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行"
												+ "数据输入不合规则请检查数据修改后重新导入！";
									}
								} else {
									count++;
									rowNum += count + ",";
									message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行"
											+ "数据输入不合规则请检查数据修改后重新导入！";
								}
							} else {
								count++;
								rowNum += count + ",";
								message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行"
										+ "数据输入不合规则请检查数据修改后重新导入！";
							}
						} else {
							// Rows without a simNo key skip every SIM check but still need an
							// organization inside the caller's subtree.
							if (orgIdList.contains(organization.getId())) {
								finalTerminal = JSONObject.toJavaObject(obj, Terminal.class);
								finalTerminal.setCreateTime(new Date());
								finalTerminal.setId(UUIDGenerator.getUUID());
								finalTerminal.setOrgId(organization.getId());
								finalTerminal.setEnableFlag("1");
								terminalList.add(finalTerminal);
								count++;
							} else {
								count++;
								rowNum += count + ",";
								message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行"
										+ "数据输入不合规则请检查数据修改后重新导入！";
							}
						}
					} else {
						count++;
						rowNum += count + ",";
						message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "数据输入不合规则请检查数据修改后重新导入！";
					}
				} else {
					count++;
					rowNum += count + ",";
					message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行" + "数据输入不合规则请检查数据修改后重新导入！";
				}
			}
			// Inserts happen only when every row passed, so one failing row leaves the database
			// untouched. For example, with three rows where the second names an unknown
			// organization, the message reports row 3 and nothing is inserted.
			if (terminalList.size() == arr.size()) {
				// Rows that share a did are collapsed to the first one before inserting.
				List<Terminal> terminalNewList = TerminalServiceImpl.removeDuplicateTerminal(terminalList);
				for (int j = 0; j < terminalNewList.size(); j++) {
					Terminal terminalForAdd = terminalNewList.get(j);
					terminalMapper.insertTerminal(terminalForAdd);
					if (terminalForAdd.getSim() != null) {
						TerminalSim terminalSim = new TerminalSim();
						terminalSim.setId(UUIDGenerator.getUUID());
						terminalSim.setTerminalId(terminalForAdd.getId());
						terminalSim.setSimcardId(terminalForAdd.getSim().getId());
						terminalSimMapper.insertTerminalSim(terminalSim);
					}
				}
				// "success" replaces any message and tells the caller that the batch was written.
				message = "success";
			}
		} else {
			// When parsing failed, data holds the failing row numbers as strings; they are joined
			// by Utils.listToString and placed before the parser's own result message.
			@SuppressWarnings("unchecked")
			List<String> list = (List<String>) pageModel.getData();
			rowNum = Utils.listToString(list);
			message = "表单中第" + rowNum + "行" + pageModel.getResultMsg();
		}

		return message;
	}

	/**
	 * The TreeSet, ordered by did, keeps the first terminal for each did because later equal
	 * elements are not added, and the result comes back sorted by did.
	 */
	private static ArrayList<Terminal> removeDuplicateTerminal(List<Terminal> terminalList) {
		Set<Terminal> set = new TreeSet<Terminal>(new Comparator<Terminal>() {
			@Override
			public int compare(Terminal o1, Terminal o2) {
				return o1.getDid().compareTo(o2.getDid());
			}
		});
		set.addAll(terminalList);
		return new ArrayList<Terminal>(set);
	}

	/**
	 * @desc:查询当前机构可用的终端车机
	 * @param: @param paramModel
	 * @param: @return
	 * @return: List<Terminal>
	 */
	@Override
	public List<Terminal> queryOrgRootUnboundTerminal(ParamModel paramModel) {
		
		// This delegates straight to the mapper, with no checks in this layer.
		return terminalMapper.queryOrgRootUnboundTerminal(paramModel);
	}

}
