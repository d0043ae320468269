/*
 * Implements vehicle insurance operations over InsuranceMapper inside a class-level transaction.
 * Simple reads go straight to the mapper, while writes wrap the affected-row count in a PageModel
 * message. The import walks each parsed row and checks four things: that its vin names a vehicle
 * in one of the caller's organizations, that the row's terminal is bound to that vehicle, that its
 * dates and status are valid, and that an insurance record already exists for the vin. Only when
 * every row passes is updateBatch run, so one bad row blocks the whole import.
 */
package com.belnemex.service.operation.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.Utils;
import com.belnemex.domain.Insurance;
import com.belnemex.domain.Organization;
import com.belnemex.domain.Terminal;
import com.belnemex.domain.Vehicle;
import com.belnemex.domain.VehicleTerminal;
import com.belnemex.mapper.InsuranceMapper;
import com.belnemex.mapper.OrganizationMapper;
import com.belnemex.mapper.TerminalMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.mapper.VehicleTerminalMapper;
import com.belnemex.service.operation.InsuranceService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class InsuranceServiceImpl implements InsuranceService {

	@Autowired
	private InsuranceMapper insuranceMapper;
	/**
	 * The vehicle, terminal, vehicle-terminal and organization mappers are used only by
	 * importInsurance.
	 */
	@Autowired
	private VehicleMapper vehicleMapper;
	@Autowired
	private TerminalMapper terminalMapper;
	@Autowired
	private VehicleTerminalMapper vehicleTerminalMapper;
	@Autowired
	private OrganizationMapper organizationMapper;

	/**
	 * The row stays in place: its enable flag becomes "0" and it is written back with a full
	 * update. A null id skips all queries and returns the empty-parameter message.
	 */
	@Override
	public PageModel deleteByPrimaryKey(String id) {
		PageModel result = new PageModel();
		if (null != id) {
			Insurance insurance = insuranceMapper.selectByPrimaryKey(id);
			insurance.setEnableFlag("0");
			int count = insuranceMapper.updateByPrimaryKey(insurance);
			result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
		} else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}

	@Override
	public Insurance selectByPrimaryKey(String id) {
		return insuranceMapper.selectByPrimaryKey(id);
	}

	/**
	 * Both the record and its id are required; otherwise no update is issued.
	 */
	@Override
	public PageModel updateByPrimaryKey(Insurance record) {
		PageModel result = new PageModel();
		if (null != record && null != record.getId()) {
			int count = insuranceMapper.updateByPrimaryKey(record);
			result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		} else {
			result.setResultMsg("参数为空!");
		}
		return result;
	}

	@Override
	public PageModel queryListForPage(ParamModel paramModel) {
		PageModel result = new PageModel();
		// Same count-then-page pattern as the log service: data is 0 and the totals are not set
		// when nothing matches.
		int count = insuranceMapper.queryCount(paramModel);
		if (count > 0) {
			List<Insurance> list = insuranceMapper.queryListForPage(paramModel);
			result.setRecordsTotal(count);
			result.setRecordsFiltered(count);
			result.setData(list);
		} else {
			result.setData(0);
		}
		return result;
	}

	@Override
	public List<Insurance> export(ParamModel paramModel) {
		return insuranceMapper.export(paramModel);
	}

	@Override
	public List<Insurance> selectByMap(Map<String, Object> map) {
		return insuranceMapper.selectByMap(map);
	}

	@Override
	public PageModel insertBatch(List<Insurance> list) {
		PageModel result = new PageModel();
		// Any positive count reads as success; the count is not compared with the list size.
		int count = insuranceMapper.insertBatch(list);
		result.setResultMsg(count>0?"添加成功!":"添加失败!");
		return result;
	}

	@Override
	public PageModel updateBatch(List<Insurance> list) {
		PageModel result = new PageModel();
		int count = insuranceMapper.updateBatch(list);
		// importInsurance compares against this exact success text, so changing the string breaks
		// the import's success check.
		result.setResultMsg(count>0?"修改成功!":"修改失败!");
		return result;
	}

	/**
	 * Returns "success", a message naming the failing row numbers, or the batch update's message.
	 * Rows are validated first, and updates are written only when all of them pass.
	 */
	@Override
	public String importInsurance(Vehicle vehicle, PageModel pageModel) {
		// Each failure rebuilds the whole message from rowNum, so the message always names every
		// failing row so far.
		String message="";
		// Failing row numbers, each followed by a comma that the message strips off.
		String rowNum="";
		// Holds the current row number so the ParseException handler can report the row it was
		// reading.
		int row = 0;
		// Dates are compared by parsing them with this pattern; a value that fails to parse throws
		// ParseException, which ends the loop and skips all later rows and the update.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Any flag other than "success" means the earlier parse found errors; its data is then
			// read as the list of bad row numbers.
			if (pageModel.getFlag().equals("success")) {
				Organization organization = new Organization();
				// Collects the id of every organization the query returns for the vehicle's org id
				// used as id path; an imported vehicle must belong to one of them.
				organization.setIdPath(vehicle.getOrgId());
				List<Organization> list = organizationMapper.queryAll(organization);
				List<String> Orgnization = new ArrayList<>();
				for (int j = 0; j < list.size(); j++) {
					Orgnization.add(list.get(j).getId());
				}
				int count = 1;
				List<Insurance> insurancesList = new ArrayList<>();
				// Data must be a JSONArray here, and each element is one row keyed by column name.
				JSONArray arr = (JSONArray) pageModel.getData();
				for (int i = 0; i < arr.size(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					// Index i is reported as row i + 2, so index 0 becomes row 2.
					row = i + 2;
					// A row missing the "vin" column is reported as a failed row; the same holds
					// for did.
					String vin = obj.getString("vin");
					Vehicle vehiclet = new Vehicle();
					vehiclet.setVin(vin);
					Vehicle vehicleExit = vin == null ? null : vehicleMapper.queryVehicleByVin(vehiclet);
					if (vehicleExit != null) {
						// A vehicle outside the collected organizations fails the row.
						if (Orgnization.contains(vehicleExit.getOrgId())) {
							String did = obj.getString("did");
							Terminal terminal = new Terminal();
							terminal.setDid(did);
							List<Terminal> terminalList = did == null ? new ArrayList<Terminal>() : terminalMapper.queryTerminalByDid(terminal);
							if (terminalList.size() > 0) {
								VehicleTerminal vt = new VehicleTerminal();
								// Only the first terminal returned for the did is used in the
								// binding check.
								vt.setTerminalId(terminalList.get(0).getId());
								vt.setVehicleId(vehicleExit.getId());
								// The row passes this step only if that terminal is bound to this
								// vehicle.
								VehicleTerminal vehicleTerminal = vehicleTerminalMapper.queryVehicleTerminal(vt);
								if (vehicleTerminal != null) {
									// Converts the whole row by field name; the three date fields
									// are then set again from the raw strings and checked.
									Insurance ins = JSONObject.toJavaObject(obj, Insurance.class);
									// Starts true, and each failed rule sets it to false; no later
									// step sets it back to true.
									boolean flag = true;
									// An empty or missing buildTime fails the row, and the date
									// comparisons that need it are then skipped.
									if(!StringUtils.isEmpty(obj.getString("buildTime"))) {
										ins.setBuildTime(obj.getString("buildTime").toString());
									}else {
										flag = false;
									}
									if(!StringUtils.isEmpty(obj.getString("effectiveTime"))) {
										ins.setEffectiveTime(obj.getString("effectiveTime").toString());
										// This comparison is skipped when the row is already
										// invalid, e.g. when the build time was empty.
										if(flag && sdf.parse(ins.getBuildTime()).getTime()>=sdf.parse(ins.getEffectiveTime()).getTime()) {
											flag = false;
										}
									}
									if(!StringUtils.isEmpty(obj.getString("expirationTime"))) {
										ins.setExpirationTime(obj.getString("expirationTime").toString());
										// Build time must be strictly earlier than expiration
										// time; equal times fail.
										if(flag && sdf.parse(ins.getBuildTime()).getTime()>=sdf.parse(ins.getExpirationTime()).getTime()) {
											flag = false;
										}
										// Effective time must be strictly earlier than expiration
										// time. Unlike the checks above, this one runs even when
										// flag is already false.
										if(!StringUtils.isEmpty(ins.getEffectiveTime())) {
											if(sdf.parse(ins.getEffectiveTime()).getTime()>=sdf.parse(ins.getExpirationTime()).getTime()) {
												flag = false;
											}
										}
									}
									// Status is required. Status 1 or 2 also needs all three
									// dates, while any other status passes with dates missing.
									if(ins.getStatus() == null ) {
										flag = false;
									}else if((ins.getStatus() == 1||ins.getStatus() == 2)
											&&(StringUtils.isEmpty(ins.getBuildTime())||StringUtils.isEmpty(ins.getEffectiveTime())
											||StringUtils.isEmpty(ins.getExpirationTime()))) {
										flag = false;
									}
									// A valid row must match an existing insurance record by vin,
									// so the import only updates and never inserts.
									if(flag) {
										Map<String,Object> map = new HashMap<>();
										map.put("vin", vin);
										List<Insurance> ins_list = insuranceMapper.selectByMap(map);
										if(ins_list.size()>0) {
											// The first match supplies the id to update. The row's
											// record is re-enabled and tied to the looked-up
											// vehicle.
											Insurance insurance = ins_list.get(0);
											ins.setId(insurance.getId());
											ins.setEnableFlag("1");
											ins.setVehicleId(vehicleExit.getId());
											insurancesList.add(ins);
										}else {
											// A vin with no existing insurance record also fails
											// the row.
											count = i + 2;
											// After failures at indexes 1 and 5, rowNum is "3,7,"
											// and the message names rows 3,7.
											rowNum = rowNum + count + ",";
											message = "表单中第" + rowNum.substring(0, rowNum.length() - 1) + "行"
													+ "数据输入不合规则请检查数据修改后重新导入！";
										}
									}else {
										count = i + 2;
										rowNum = rowNum + count + ",";
										message = "表单中第"+rowNum.substring(0,rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
									}
								} else {
									count = i + 2;
									rowNum = rowNum + count + ",";
									message = "表单中第"+rowNum.substring(0,rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
								}
							} else {
								count = i + 2;
								rowNum = rowNum + count + ",";
								message = "表单中第"+rowNum.substring(0,rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
							}
						} else {
							count = i + 2;
							rowNum = rowNum + count + ",";
							message = "表单中第"+rowNum.substring(0,rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
						}
					} else {
						count = i + 2;
						rowNum = rowNum + count + ",";
						message = "表单中第"+rowNum.substring(0,rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
					}
				}
				// Any failed row leaves the list shorter than the input, so the collected message
				// is returned and nothing is written. An empty array passes this check, and
				// updateBatch is then called with an empty list.
				if (!(insurancesList.size() == arr.size())) {
					return message;
				}
				PageModel pm = updateBatch(insurancesList);
				// Success is recognized only by matching the exact text that updateBatch returns.
				if ("修改成功!".equals(pm.getResultMsg())) {
					message = "success";
				} else {
					message = pm.getResultMsg();
				}
			} else {
				// Here data holds the rejected row numbers, which are joined by Utils.listToString
				// and placed before the earlier parse's own message.
				List<String> list = (List<String>) pageModel.getData();
				rowNum = Utils.listToString(list);
				message = "表单中第" + rowNum + "行" + pageModel.getResultMsg();
			}
		} catch (ParseException e) {
			// The parse error is printed and the row being read is added to the failed rows in
			// the returned message.
			try {
				// Rethrowing and catching at once only prints the stack trace.
				throw e;
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			rowNum = rowNum + row + ",";
			message = "表单中第"+rowNum.substring(0,rowNum.length()-1)+"行"+"数据输入不合规则请检查数据修改后重新导入！";
		}
		// The result is "success" only after every row passes and the batch update reports
		// success.
		return message;
	}

}
