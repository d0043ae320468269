/*
 * Manages vehicle owners and the link rows that bind owners to vehicles. Most methods report the
 * outcome in a PageModel message, either "success", "fail" plus the exception text, or a short
 * validation message, instead of throwing. Owner create and update can also bind vehicles from a
 * comma-separated vid string, producing one link entry per vid. The spreadsheet import checks
 * every row against lookups loaded once, gathers all problems into one message, and writes new
 * owners and link rows only when no row failed. Because most methods catch exceptions themselves,
 * undoing writes in the class-wide transaction depends on the explicit setRollbackOnly calls.
 */
package com.belnemex.service.vehicle.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.Vehicle;
import com.belnemex.domain.VehicleOwner;
import com.belnemex.mapper.VehicleOwnerMapper;
import com.belnemex.service.vehicle.VehicleOwnerService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@Transactional
public class VehicleOwnerServiceImpl implements VehicleOwnerService {

    private Logger log = LoggerFactory.getLogger(VehicleOwnerServiceImpl.class);
    @Autowired
    private VehicleOwnerMapper vehicleOwnerMapper;

    /**
     * With zero matches nothing is set on the result, not even the message, whereas
     * selectOwnerNotBindVehicle still reports success.
     */
    @Override
    public PageModel selectVehicleOwner(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {

            int count;
            count = this.vehicleOwnerMapper.selectVehicleOwnerCount(paramModel);

            if (count > 0) {
                List<VehicleOwner> list = this.vehicleOwnerMapper.selectVehicleOwner(paramModel);
                result.setData(list);
                result.setRecordsTotal(count);
                result.setRecordsFiltered(count);
                result.setResultMsg("success");
            }
        } catch (Exception e) {
            // Exceptions are caught here and turned into a "fail " message; only the exception
            // message is logged, without the stack trace.
            result.setResultMsg("fail " + e.getMessage());
            log.error(e.getMessage());
        }
        return result;
    }

    @Override
    public PageModel insertVehicleOwner(VehicleOwner vehicleOwner) {
        PageModel result = new PageModel();
        try {

            // Owners are unique by mobile number: selectVehicleOwnerById is reused with an
            // equality filter on mobile, and any existing owner with that mobile aborts the add.
            ParamModel param = new ParamModel();
            HashMap<String, String> EqualMap = new HashMap<String, String>();
            EqualMap.put("mobile", vehicleOwner.getMobile());
            param.setEqualMap(EqualMap);
            List<VehicleOwner> check = this.vehicleOwnerMapper.selectVehicleOwnerById(param);
            if (check != null && check.size() > 0) {
                result.setResultMsg("添加失败!");
                return result;
            }

            // A single Date instance makes the create and update times equal, and updateBy copies
            // createBy.
            Date date = new Date();
            vehicleOwner.setId(UUIDGenerator.getUUID());
            vehicleOwner.setCreateDate(date);
            vehicleOwner.setUpdateDate(date);
            vehicleOwner.setUpdateBy(vehicleOwner.getCreateBy());
            vehicleOwner.setEnableFlag(1);
            int count = this.vehicleOwnerMapper.insertVehicleOwner(vehicleOwner);
            if (count > 0) {
                // The same ParamModel is reused with a new equal map holding the new owner id and
                // the raw vid string. If linking does not return exactly "success", the
                // transaction is marked rollback-only, so the owner row just inserted is undone
                // too, and the link message is returned.
                if (vehicleOwner.getVid() != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", vehicleOwner.getId());
                    map.put("vids", vehicleOwner.getVid());
                    param.setEqualMap(map);
                    // This is a self-call, so it bypasses the Spring proxy and runs inside the
                    // current transaction instead of starting its own.
                    PageModel linkResult = this.insertTrVehicleOwnerBatch(param);
                    if (!"success".equals(linkResult.getResultMsg())) {
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        result.setResultMsg(linkResult.getResultMsg());
                        return result;
                    }
                }
                result.setResultMsg("success");
            } else {
                result.setResultMsg("fail");
            }
        } catch (Exception e) {
            result.setResultMsg("fail " + e.getMessage());
            log.error(e.getMessage());
        }
        return result;
    }

    @Override
    public PageModel updateVehicleOwner(VehicleOwner vehicleOwner) {
        PageModel result = new PageModel();
        try {

            vehicleOwner.setUpdateDate(new Date());

            int count = this.vehicleOwnerMapper.updateVehicleOwner(vehicleOwner);

            // Links are rebuilt only when the owner row was updated and vid is non-null: all link
            // rows for the owner id are deleted, then one row per comma-separated vid is inserted.
            // For example, vid "a,b" yields two link rows sharing the owner id.
            if (count > 0 && vehicleOwner.getVid() != null) {
                VehicleOwner temp = new VehicleOwner();
                String oid = vehicleOwner.getId();
                temp.setId(oid);
                count = this.vehicleOwnerMapper.deleteTrVehicleOwner(temp);
                List<VehicleOwner> list = new ArrayList<VehicleOwner>();
                String[] vids = vehicleOwner.getVid().split(",");
                for (String vid : vids) {
                    temp = new VehicleOwner();
                    temp.setId(oid);
                    temp.setVid(vid);
                    list.add(temp);
                }
                count = this.vehicleOwnerMapper.insertTrVehicleOwnerBatch(list);
            } else {
                result.setResultMsg("fail");
            }
            result.setResultMsg("success");
        } catch (Exception e) {
            // Unlike the read methods, a failure here marks the transaction rollback-only, so a
            // half-finished delete and re-insert of links is not kept.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            result.setResultMsg("fail " + e.getMessage());
            log.error(e.getMessage());
        }
        return result;
    }

    @Override
    public PageModel insertTrVehicleOwnerBatch(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            String id = "";
            if (paramModel.getEqualMap().get("id") == null) {
                result.setResultMsg("参数为空! id ");
                return result;
            }
            id = (String) paramModel.getEqualMap().get("id");

            String vids = "";
            if (paramModel.getEqualMap().get("vids") == null) {
                result.setResultMsg("参数为空! vids ");
                return result;
            }
            vids = (String) paramModel.getEqualMap().get("vids");

            String[] vid = vids.split(",");
            List<VehicleOwner> list = new ArrayList<VehicleOwner>();
            VehicleOwner temp = null;
            for (String vidItem : vid) {
                temp = new VehicleOwner();
                temp.setId(id);
                temp.setVid(vidItem);
                list.add(temp);
            }
            int count = this.vehicleOwnerMapper.insertTrVehicleOwnerBatch(list);
            if (count > 0) {
                result.setResultMsg("success");
            } else {
                result.setResultMsg("fail");
            }
        } catch (Exception e) {
            result.setResultMsg("fail " + e.getMessage());
            log.error(e.getMessage());
        }
        return result;
    }

    @Override
    public PageModel deleteTrVehicleOwner(VehicleOwner vehicleOwner) {
        PageModel result = new PageModel();
        try {
            if (vehicleOwner.getId() == null && vehicleOwner.getVid() == null) {
                result.setResultMsg("参数为空!");
                return result;
            }
            int count = this.vehicleOwnerMapper.deleteTrVehicleOwner(vehicleOwner);
            if (count >= 0) {
                result.setResultMsg("success");
            } else {
                result.setResultMsg("fail");
            }
        } catch (Exception e) {
            result.setResultMsg("fail " + e.getMessage());
            log.error(e.getMessage());
        }
        return result;
    }

    @Override
    public PageModel selectOwnerNotBindVehicle(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            if (paramModel == null || paramModel.getEqualMap() == null
                    || paramModel.getEqualMap().get("orgId") == null
                    || "".equals(paramModel.getEqualMap().get("orgId"))) {
                result.setResultMsg("参数为空!");
                return result;

            }
            int count = this.vehicleOwnerMapper.selectOwnerNotBindVehicleCount(paramModel);
            if (count > 0) {
                List<Vehicle> list = this.vehicleOwnerMapper.selectOwnerNotBindVehicle(paramModel);
                result.setData(list);
                result.setRecordsTotal(count);
                result.setRecordsFiltered(count);
                result.setResultMsg("success");
            } else {
                result.setData(0);
                result.setResultMsg("success");
            }
        } catch (Exception e) {
            result.setResultMsg("fail " + e.getMessage());
            log.error(e.getMessage());
        }
        return result;
    }

    @Override
    public PageModel selectOwnerBindVehicle(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            List<Vehicle> list = this.vehicleOwnerMapper.selectOwnerBindVehicle(paramModel);
            if (list != null) {
                result.setData(list);
                result.setRecordsTotal(list.size());
                result.setRecordsFiltered(list.size());
                result.setResultMsg("success");
            } else {
                result.setData(0);
                result.setResultMsg("success");
            }
        } catch (Exception e) {
            result.setResultMsg("fail " + e.getMessage());
            log.error(e.getMessage());
        }
        return result;
    }

    @Override
    public PageModel selectVehicleOwnerById(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            List<VehicleOwner> model = this.vehicleOwnerMapper.selectVehicleOwnerById(paramModel);
            if (model != null && !model.isEmpty() && model.get(0) != null) {
                result.setData(model.get(0));
                result.setRecordsFiltered(1);
                result.setRecordsTotal(1);
                result.setResultMsg("success");
            }

        } catch (Exception e) {
            result.setResultMsg("fail " + e.getMessage());
            log.error(e.getMessage());
        }
        return result;
    }

    @Override
    public String importVehicleOwner(PageModel pageModel) {
        String msg = "";
        if (pageModel.getResultMsg().equals("success")) {
            JSONArray datalist = (JSONArray) pageModel.getData();
            if (datalist != null && datalist.size() > 0) {
                if (datalist.size() > 1000) {
                    msg = "一次最多导入1000条数据！";
                    return msg;
                }
                // Distinct org names, owner names and VINs are collected so that the three lookups
                // below run once each with IN lists instead of once per row.
                HashSet<String> orgSet = new HashSet<String>();
                HashSet<String> ownerSet = new HashSet<String>();
                HashSet<String> vinSet = new HashSet<String>();
                List<VehicleOwner> list = new ArrayList<VehicleOwner>();
                for (int i = 0; i < datalist.size(); i++) {
                    VehicleOwner vo = JSONObject.toJavaObject(datalist.getJSONObject(i),
                            VehicleOwner.class);
                    list.add(vo);
                    orgSet.add(vo.getOrgName());
                    ownerSet.add(vo.getOwnerName());
                    vinSet.add(vo.getVin());
                }
                // 判断 vin 是否重复
                if (vinSet.size() != datalist.size()) {
                    // A set smaller than the row count means a VIN repeats: three rows with VINs
                    // A, B, A give a set of two. The text is added to msg, so nothing is saved
                    // later, but row checks still run and append their own messages.
                    msg += "表单中存在重复VIN;";
                }
                ParamModel param = new ParamModel();
                HashMap<String, Object> inMap = new HashMap<String, Object>();
                inMap.put("vins", vinSet);
                inMap.put("orgNames", orgSet);
                inMap.put("ownerNames", ownerSet);
                param.setInMap(inMap);

                // checkVeMap maps each VIN found under the named organisations to an "orgId:vid"
                // string, which is split apart again per row.
                HashMap<String, String> checkVeMap = new HashMap<String, String>();
                List<VehicleOwner> checkVehicleList = this.vehicleOwnerMapper
                        .checkImportSelectForVehcile(param);
                if (checkVehicleList != null && checkVehicleList.size() > 0) {
                    for (VehicleOwner vo : checkVehicleList) {
                        checkVeMap.put(vo.getVin(), vo.getOrgId() + ":" + vo.getVid());
                    }
                }

                // Existing owners are keyed by mobile, the same field insertVehicleOwner uses to
                // detect duplicates.
                List<VehicleOwner> checkOwnerList = this.vehicleOwnerMapper
                        .checkImportSelectForOwnerNameAndId(param);
                HashMap<String, String> ownerMap = new HashMap<String, String>();// mobile
                                                                                 // ownerid
                if (checkOwnerList != null && checkOwnerList.size() > 0) {
                    for (VehicleOwner ov : checkOwnerList) {
                        ownerMap.put(ov.getMobile(), ov.getId());// 手机号 --车主id

                    }
                }

                // VINs already bound to an owner are put into a map that serves only as a lookup
                // set.
                List<String> checkBindVehicle = this.vehicleOwnerMapper.checkBindVehicle(param);
                HashMap<String, String> checkBindVehicleMap = new HashMap<String, String>();
                if (checkBindVehicle != null && checkBindVehicle.size() > 0) {
                    for (String vin : checkBindVehicle) {
                        checkBindVehicleMap.put(vin, vin);
                    }
                }

                List<VehicleOwner> addOwnerlist = new ArrayList<VehicleOwner>();
                List<VehicleOwner> bindVehicleList = new ArrayList<VehicleOwner>();

                for (int i = 0; i < list.size(); i++) {
                    VehicleOwner temp = list.get(i);
                    int rowNum = i + 1;
                    // Each row goes through three checks in order: VIN length between 15 and 20
                    // inclusive, vehicle found in checkVeMap, and vehicle not already bound. The
                    // first failing check appends a message with the 1-based row number and the
                    // VIN, and the rest of that row is skipped.
                    if (temp.getVin().length() >= 15 && temp.getVin().length() <= 20) {
                        String orgId_vid = checkVeMap.get(temp.getVin());// 校验机构下是否有这辆车
                        if (orgId_vid == null) {
                            if (msg.length() == 0) {
                                msg = " 第 (" + rowNum + ") 行  此机构下查询不到 " + temp.getVin() + " 车辆;";
                            } else {
                                msg += " 第 (" + rowNum + ") 行  此机构下查询不到 " + temp.getVin()
                                        + " 车辆;";
                            }
                        } else {
                            // values[0] is the orgId and values[1] is the vid, following the
                            // "orgId:vid" format built above.
                            String[] values = orgId_vid.split(":");
                            temp.setVid(values[1]);
                            temp.setOrgId(values[0]);

                            if (checkBindVehicleMap.get(temp.getVin()) != null) {
                                if (msg.length() == 0) {
                                    msg = " 第 (" + rowNum + ") 行   " + temp.getVin() + " 车辆已被绑定 ;";
                                } else {
                                    msg += " 第 (" + rowNum + ") 行  " + temp.getVin() + "车辆已被绑定;";
                                }
                            } else {

                                // An unknown mobile creates a new owner with a fresh id and
                                // records it in ownerMap straight away, so later rows with the
                                // same mobile reuse that id. For example, if rows 2 and 5 share a
                                // new mobile, only row 2 adds an owner and both rows bind to its
                                // id.
                                if (ownerMap.get(temp.getMobile()) == null) {// 校验车主是否存在

                                    temp.setId(UUIDGenerator.getUUID());
                                    temp.setEnableFlag(1);
                                    temp.setCreateDate(new Date());
                                    temp.setUpdateDate(temp.getCreateDate());
                                    // 加入到 owenrMap
                                    ownerMap.put(temp.getMobile(), temp.getId());
                                    addOwnerlist.add(temp);
                                } else {
                                    temp.setId(ownerMap.get(temp.getMobile()));
                                }
                                // temp serves as both the owner record and the link entry: its id
                                // is the owner id and its vid is the vehicle.
                                bindVehicleList.add(temp);
                            }
                        }
                    } else {
                        if (msg.length() == 0) {
                            msg = " 第 (" + rowNum + ") 行   " + temp.getVin() + " VIN码格式有误 ;";
                        } else {
                            msg += " 第 (" + rowNum + ") 行  " + temp.getVin() + " VIN码格式有误 ;";
                        }
                    }
                }
                if (msg.length() == 0) {// 以上的校验都通过
                    // New owners are inserted one at a time before the batch link insert. Any
                    // failure marks the transaction rollback-only, so neither the owners nor the
                    // links are kept.
                    try {

                        if (addOwnerlist.size() > 0) {
                            for (VehicleOwner owner : addOwnerlist) {
                                this.vehicleOwnerMapper.insertVehicleOwner(owner);
                            }
                        }

                        if (bindVehicleList.size() > 0) {
                            this.vehicleOwnerMapper.insertTrVehicleOwnerBatch(bindVehicleList);
                        }

                        msg = "success";
                    } catch (Exception e) {
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        log.error("车主信息导入 执行保存时失败 " + e.getMessage());
                        msg = "车主信息导入 执行保存时失败 " + e.getMessage();
                    }
                }
            } else {
                msg = "参数为空!";
            }
        } else {
            msg = pageModel.getResultMsg();
        }
        return msg;
    }

    @Override
    public VehicleOwner checkForOwnerNameByMoblie(ParamModel paramModel) {
        VehicleOwner res = null;
        try {
            res = this.vehicleOwnerMapper.checkForOwnerNameByMoblie(paramModel);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return res;
    }

    @Override
    public List<VehicleOwner> selectByExport(ParamModel paramModel) {
        List<VehicleOwner> result = null;
        try {
            if (paramModel == null || paramModel.getLikeMap() == null
                    || paramModel.getLikeMap().get("idPath") == null) {
                return result;
            }
            result = this.vehicleOwnerMapper.selectByExport(paramModel);
        } catch (Exception e) {
            log.error(e.getMessage());
            throw e;
        }
        return result;
    }



}
