/*
 * Lists vehicle-group links page by page and binds or unbinds vehicles to a group through
 * VehicleGroupMapper, reporting each outcome in a PageModel. The page query runs only after a
 * positive count. Binding expands a comma-separated vid string into one new row per vehicle for a
 * single batch insert. Unbinding removes rows by a comma-separated id list.
 */
package com.belnemex.service.sysmanagement.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.VehicleGroup;
import com.belnemex.mapper.VehicleGroupMapper;
import com.belnemex.service.sysmanagement.VehicleGroupService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleGroupServiceImpl implements VehicleGroupService {

    @Autowired
    private VehicleGroupMapper vehicleGroupMapper;

    @Override
    public PageModel queryListForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        // The one count is used as both total and filtered total; at zero, data is set to 0 and no
        // page query runs.
        int count =vehicleGroupMapper.queryCount(paramModel);
        if(count>0){
            List<VehicleGroup> list =vehicleGroupMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        }else {
            result.setData(0);
        }
        return result;
    }


    @Override
    public PageModel bindVehicleGroup(VehicleGroup vehicleGroup) {
        PageModel result = new PageModel();
        if(null!=vehicleGroup){
            List<VehicleGroup> list = new ArrayList<VehicleGroup>();
            // vid must not be null; "v1,v2,v3" yields three rows under the same groupId, each with
            // its own UUID, and an empty vid yields one row with an empty vid.
            String[] vids = vehicleGroup.getVid().split(",");
            for (String vid : vids) {
                VehicleGroup vg = new VehicleGroup();
                vg.setId(UUIDGenerator.getUUID());
                vg.setVid(vid);
                vg.setGroupId(vehicleGroup.getGroupId());
                list.add(vg);
            }
            // Success means the batch inserted at least one row.
            int count = vehicleGroupMapper.insertVehicleGroupBatch(list);
            result.setResultMsg(count>0?"绑定成功!":"绑定失败!");
        }else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

    @Override
    public PageModel unbindVehicleGroup(VehicleGroup vehicleGroup) {
        PageModel result = new PageModel();
        if(null!=vehicleGroup&&null!=vehicleGroup.getId()){
            // The split ids are deleted in one mapper call, and any positive count is reported as
            // success.
            String[] id = vehicleGroup.getId().split(",");
            int count = vehicleGroupMapper.deleteGroupById(id);
            result.setResultMsg(count>0?"解绑成功!":"解绑失败!");
        }else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }

}
