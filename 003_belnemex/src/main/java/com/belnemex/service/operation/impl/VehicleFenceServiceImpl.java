/*
 * Vehicle fence service that backs paged fence and vehicle queries, and handles fence creation,
 * editing, vehicle binding and soft deletion through VehicleFenceMapper. Binding changes and
 * coordinate edits are also pushed to BigDataNeApi as ElectricFence messages, and only the reply
 * "操作成功" counts as success. Every public method returns a PageModel whose result message carries
 * the outcome. The class is @Transactional, and in update and bindVehicle each failure calls
 * setRollbackOnly and returns a message instead of throwing, so the caller always receives the
 * PageModel.
 */
package com.belnemex.service.operation.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.VehicleFence;
import com.belnemex.mapper.VehicleFenceMapper;
import com.belnemex.service.operation.VehicleFenceService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import uml.api.bigdata.BigDataNeApi;
import uml.api.bigdata.pojo.ElectricFence;

@Service
@Transactional
public class VehicleFenceServiceImpl implements VehicleFenceService {
	Logger log = LoggerFactory.getLogger(VehicleFenceServiceImpl.class);
	@Autowired
	private VehicleFenceMapper vehicleFenceMapper;
	@Autowired
	private BigDataNeApi bigDataNeApi;
	
	@Override
	public PageModel selectPage(ParamModel param) {
		PageModel result = new PageModel();
		try {
			if (param != null && param.getEqualMap() != null && param.getEqualMap().get("orgId") != null) {
				int count = this.vehicleFenceMapper.selectPageCount(param);
				if(count>0){
					List<VehicleFence> list = this.vehicleFenceMapper.selectPage(param);
					result.setData(list);
					result.setRecordsFiltered(count);
					result.setRecordsTotal(count);
				}else{
					this.defPage(result);
				}
			} else {
				result.setResultMsg("参数为空!");
				this.defPage(result);
			}
		} catch (Exception e) {
			this.defPage(result);
			result.setResultMsg(e.getMessage());
			log.error(e.getMessage());
		}
		return result;
	}

	@Override
	public PageModel selectBindVehicleByFenceId(ParamModel param) {
		PageModel result = new PageModel();
		try {
			if (param != null && param.getEqualMap() != null && param.getEqualMap().get("id") != null) {
				List<VehicleFence> list = this.vehicleFenceMapper.selectBindVehicleByFenceId(param);
				if(list!=null && list.size()>0){
					result.setData(list);
					result.setRecordsTotal(list.size());
				}
				
			} else {
				result.setResultMsg("参数为空!");
				this.defPage(result);
			}
		} catch (Exception e) {
			this.defPage(result);
			result.setResultMsg(e.getMessage());
			log.error(e.getMessage());
		}
		return result;
	}

	@Override
	public PageModel selectNotBindVehicleByFenceId(ParamModel param) {
		PageModel result = new PageModel();
		try {
			if (param != null && param.getEqualMap() != null && param.getEqualMap().get("id") != null) {
				int count = this.vehicleFenceMapper.selectNotBindVehicleByFenceIdCount(param);
				if(count>0){
					List<VehicleFence> list = this.vehicleFenceMapper.selectNotBindVehicleByFenceId(param);
					result.setData(list);
					result.setRecordsFiltered(count);
					result.setRecordsTotal(count);
					
				}else{
					this.defPage(result);
				}
			} else {
				result.setResultMsg("参数为空!");
				this.defPage(result);
			}
		} catch (Exception e) {
			this.defPage(result);
			result.setResultMsg(e.getMessage());
			log.error(e.getMessage());
		}
		return result;
	}

	@Override
	public PageModel add(VehicleFence vf) {
		PageModel result = new PageModel();
		try {
			if (vf!=null && vf.getName()!=null && vf.getOrgId()!=null) {
				vf.setId(UUIDGenerator.getUUID());
				vf.setEnableFlag("1");
				vf.setCreateTime(new Date());
				vf.setUpdateTime(vf.getCreateTime());
				vf.setUpdateBy(vf.getCreateBy());
				int flag = this.vehicleFenceMapper.insert(vf);
				if(flag>0){
					result.setResultMsg("success");
				}else{
					result.setResultMsg("fail");
				}
			} else {
				result.setResultMsg("fail");
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			result.setResultMsg("fail");
		}
		return result;
	}

	@Override
	public PageModel update(VehicleFence vf) {
		PageModel result = new PageModel();
		try {
			if (vf!=null && vf.getId()!=null) {
				// The id is saved here because in the coordinate branch vf itself becomes the new
				// row and gets a new id.
				String oldId = vf.getId(); //老围栏id
				Date date = new Date();
				VehicleFence temp = new VehicleFence();
				// Both reads happen before any write. unbindlist therefore holds the devices bound
				// to the fence as it was before the edit.
				VehicleFence oldVF = this.vehicleFenceMapper.selectFenceById(vf.getId());
				List<Object> unbindlist = this.vehicleFenceMapper.selectDidByFenceId(oldId);
				// A changed coordinate versions the fence: the old row is disabled with flag "0"
				// and a copy is inserted under a new id. A null or unchanged coordinate takes the
				// in-place branch below.
				if(vf.getCoordinate()!=null && !vf.getCoordinate().equals(oldVF.getCoordinate())){
					ElectricFence ef = null;
					vf.setUpdateTime(date);
					temp.setEnableFlag("0");
					temp.setId(oldId);
					temp.setUpdateBy(vf.getUpdateBy());
					temp.setUpdateTime(date);
					int flag = this.vehicleFenceMapper.update(temp);
					if(flag<0){
						TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
						log.error("车辆围栏修改失败");
						result.setResultMsg("fail");
						return result;
					}
					// temp aliases vf, so setting the new id also changes the caller's object.
					// inOutType is taken from the stored row, not from the request.
					temp = vf;
					temp.setId(UUIDGenerator.getUUID());
					temp.setEnableFlag("1");
					temp.setCreateBy(vf.getUpdateBy());
					temp.setCreateTime(date);
					temp.setUpdateTime(date);
					temp.setInOutType(oldVF.getInOutType());
					flag = this.vehicleFenceMapper.insert(temp);
					if(flag<0){
						result.setResultMsg("修改围栏过程-新建围栏出错 fail");
						TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
						return result;
					}
					String newId = temp.getId(); //新围栏ID
					// A fresh object is used as a parameter holder: id carries the new fence id
					// and name carries the old id, so that updateTrVehicleFence can repoint the
					// relation rows.
					temp = new VehicleFence();
					temp.setId(newId);
					temp.setName(oldId);
					//更新终端围栏关系表
					flag = this.vehicleFenceMapper.updateTrVehicleFence(temp);
					if(flag<0){
						TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
						result.setResultMsg("围栏修改fail");
						return result;
					}
					// Downstream is notified only when devices were bound. The first call unbinds
					// them all from the old id. The second binds the same devices to the new id,
					// with points from splitting the coordinate on '#' (for example "p1#p2#p3"
					// gives three points) and the old inOutType as notice.
					if(unbindlist!=null && unbindlist.size()>0){
						//通知大数据接口,修改绑定关系
						ef = new ElectricFence();
						ef.setFenceId(oldId);
						ef.setFenceType(vf.getFenceType());
						ef.setUnbindDidList(unbindlist);
						String bigresult = bigDataNeApi.vehicleFenceBind(ef);
						if(!bigresult.equals("操作成功")){
							//更新失败 回滚
							TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
							log.error("车辆围栏修改通知大数据接口失败!");
							result.setResultMsg("车辆围栏修改失败-发送大数据接口出错");
							return result;
						}
						ef = new ElectricFence();
						ef.setFenceId(newId);
						ef.setFenceType(vf.getFenceType());
						ef.setPointList(Arrays.asList(vf.getCoordinate().split("#")));
						ef.setBindDidList(unbindlist);
						ef.setPointSource("0");
						ef.setNotice(oldVF.getInOutType());
						bigresult = bigDataNeApi.vehicleFenceBind(ef);
						if(!bigresult.equals("操作成功")){
							log.error("车辆围栏修改通知大数据接口失败!");
							TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
							result.setResultMsg("车辆围栏修改通知大数据接口失败!");
							return result;
						}
					}
				}else{
					// Only the name (when given), the update fields and the stored inOutType are
					// written in place. The id stays the same and no downstream call is made.
					temp = new VehicleFence();
					temp.setUpdateBy(vf.getUpdateBy());
					temp.setUpdateTime(date);
					if(vf.getName()!=null){
						temp.setName(vf.getName());
					}
					temp.setInOutType(oldVF.getInOutType());
					temp.setId(vf.getId());
					int flag=0;
					flag = this.vehicleFenceMapper.update(temp);
					if(flag<0){
						TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
						log.error("车辆围栏修改失败");
						result.setResultMsg("fail");
						return result;
					}
				}
				
				
				
			} else {
				result.setResultMsg("参数为空!");
				return result;
			}
			// This line is reached only when no branch returned early.
			result.setResultMsg("success");
		} catch (Exception e) {
			// Any exception marks the transaction for rollback and appends "fail" to the exception
			// message.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			log.error(e.getMessage());
			result.setResultMsg(e.getMessage()+"fail");
		}
		return result;
	}

	@Override
	public PageModel bindVehicle(VehicleFence vf) {
		PageModel result = new PageModel();
		try{
			VehicleFence temp = null;
			List<Object> dids = null;
			if(vf!=null && vf.getId()!=null && vf.getFenceType()!=null){
				VehicleFence oldVF = this.vehicleFenceMapper.selectFenceById(vf.getId());
				ElectricFence ef = new ElectricFence();
				ef.setFenceId(vf.getId());
				ef.setFenceType(vf.getFenceType());
				ef.setNotice(vf.getInOutType());
				ef.setPointSource("0");
				// The point list comes from the stored coordinate, not from the request.
				if(oldVF.getCoordinate()!=null){
					ef.setPointList(Arrays.asList(oldVF.getCoordinate().split("#")));
				}
				int flag = 0;
				if(vf.getUnBingAll()!=null&&"1".equals(vf.getUnBingAll())){
					dids = this.vehicleFenceMapper.selectDidByFenceId(vf.getId());
					if(dids!=null && dids.size()>0){
						ParamModel param = new ParamModel(); 
						Map<String, String> emap = new HashMap<String,String>();
						emap.put("id", vf.getId());
						param.setEqualMap(emap);
						flag = this.vehicleFenceMapper.delBindVehicle(param);
						if(flag<0){
							TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
							result.setResultMsg("车辆绑定围栏-清空操作失败");
							return result;
						}
						ef.setUnbindDidList(dids);
						String bigresult = bigDataNeApi.vehicleFenceBind(ef);
						if(!bigresult.equals("操作成功")){
							log.error("车辆围栏绑定通知大数据接口失败!");
							result.setResultMsg("fail");
							TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
							return result;
						}
					}
				}else{
					// unBindVids is comma-separated, e.g. "v1,v2". Those relation rows are deleted
					// under this fence through inMap "vids", and their device ids are then looked
					// up to form the unbind list.
					if(vf.getUnBindVids()!=null&&vf.getUnBindVids().length()>0){
						ParamModel param = new ParamModel(); 
						Map<String, String> emap = new HashMap<String,String>();
						emap.put("id", vf.getId());
						Map<String, Object> inMap = new HashMap<String,Object>();
						inMap.put("vids", vf.getUnBindVids().split(","));
						param.setEqualMap(emap);
						param.setInMap(inMap);
						flag = this.vehicleFenceMapper.delBindVehicle(param);
						if(flag<0){
							TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
							result.setResultMsg("车辆绑定围栏失败");
							return result;
						}
						dids = this.vehicleFenceMapper.selectDidByVids(Arrays.asList(vf.getUnBindVids().split(",")));
						ef.setUnbindDidList(dids);
					}
					if(vf.getVids()!=null&&vf.getVids().length()>0){
						// Each vid becomes one relation row carrying this fence id. For example,
						// "v3,v4" is inserted as two rows in one batch call, and their device ids
						// form the bind list.
						String[] vids = vf.getVids().split(",");
						dids = this.vehicleFenceMapper.selectDidByVids(Arrays.asList(vids));
						ef.setBindDidList(dids);
						List<VehicleFence> list = new ArrayList<VehicleFence>();
						temp = null;
						for(String vid : vids){
							temp = new VehicleFence();
							temp.setId(vf.getId());
							temp.setVid(vid);
							list.add(temp);
						}
						if(list.size()>0){
							flag = this.vehicleFenceMapper.bindVehicle(list);
							if(flag<0){
								TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
								result.setResultMsg("车辆绑定围栏失败");
								return result;
							}
						}
					}
					
					temp = new VehicleFence();
					// When the in/out notice type changes, all devices still bound to the fence,
					// including any just added, are sent downstream as an unbind with the new
					// notice; the combined bind/unbind call below binds them again.
					if(oldVF.getInOutType()!=null && !oldVF.getInOutType().equals(vf.getInOutType())){
						// This separate unbind message has no point list. It runs only when a
						// stored inOutType exists and differs from the request. Its device list
						// then replaces any bind list built from the vids.
						ElectricFence eft = new ElectricFence();
						dids = this.vehicleFenceMapper.selectDidByFenceId(vf.getId());
						eft.setUnbindDidList(dids);
						eft.setFenceId(vf.getId());
						eft.setNotice(vf.getInOutType());
						eft.setFenceType(vf.getFenceType());
						eft.setPointSource("0");
						String bigresult = bigDataNeApi.vehicleFenceBind(eft);
						if(!bigresult.equals("操作成功")){
							log.error("车辆围栏绑定通知大数据接口失败!");
							result.setResultMsg("fail");
							TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
							return result;
						}
						ef.setBindDidList(dids);
					}
					// The new inOutType is stored after all unbinding. This update runs even when
					// no vehicles were added or removed.
					temp.setUpdateBy(vf.getUpdateBy());
					temp.setInOutType(vf.getInOutType());
					temp.setUpdateTime(new Date());
					temp.setId(vf.getId());
					flag = this.vehicleFenceMapper.update(temp);
					if(flag<0){
						TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
						result.setResultMsg("更新围栏失败");
						return result;
					}
					
					// The combined message is sent only if some device is bound or unbound. If
					// only inOutType changed and no devices are bound to the fence, nothing is
					// sent.
					if((ef.getBindDidList()!=null && ef.getBindDidList().size()>0) ||(ef.getUnbindDidList()!=null && ef.getUnbindDidList().size()>0)){
						if(ef.getPointList()==null){
							ef.setPointList(Arrays.asList(oldVF.getCoordinate().split("#")));
						}
						String bigresult = bigDataNeApi.vehicleFenceBind(ef);
						if(!bigresult.equals("操作成功")){
							log.error("车辆围栏绑定通知大数据接口失败!");
							result.setResultMsg("fail");
							TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
							return result;
						}
					}
					
				}
				
			}else{
				result.setResultMsg("参数为空!");
				return result;
			}
			result.setResultMsg("success");
		}catch (Exception e) {
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			log.error(e.getMessage());
			result.setResultMsg("fail");
		}
		return result;
	}

	@Override
	public PageModel delete(VehicleFence vf) {
		PageModel result = new PageModel();
		try {
			if (vf!=null && vf.getId()!=null) {
				int count  = this.vehicleFenceMapper.selectBindVeicleCount(vf);
				if(count>0){
					result.setResultMsg("binding");
					return result;
				}
				vf.setEnableFlag("0");
				vf.setUpdateTime(new Date());
				int flag = this.vehicleFenceMapper.update(vf);
				if(flag>0){
					result.setResultMsg("success");
				}else{
					result.setResultMsg("fail");
				}
			} else {
				result.setResultMsg("参数为空!");
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			result.setResultMsg("fail");
		}
		return result;
	}
	
	private void defPage(PageModel page) {
		// data is set to the integer 0, not to an empty list, and both totals are set to zero.
		page.setData(0);
		page.setRecordsTotal(0);
		page.setRecordsFiltered(0);
	}
}
