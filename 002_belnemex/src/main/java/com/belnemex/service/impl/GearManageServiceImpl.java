/*
 * Reads gear and system-service lists straight from their mappers, and writes gears together with
 * their linked GearService rows. An insert gives the gear a new UUID and creation time, then links
 * each listed service to it. An update sets the update time, deletes the gear's old links and
 * inserts the list afresh. The class-level @Transactional makes each public method one Spring
 * transaction, so a runtime exception part way through rolls back both tables.
 */
package com.belnemex.service.impl;

import com.belnemex.common.PageModel;
import com.belnemex.common.UUIDGenerator;
import com.belnemex.domain.GearService;
import com.belnemex.domain.ServiceGear;
import com.belnemex.domain.SysService;
import com.belnemex.mapper.ServiceGearMapper;
import com.belnemex.mapper.SysServiceMapper;
import com.belnemex.mapper.TrGearServiceMapper;
import com.belnemex.service.GearManageService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class GearManageServiceImpl implements GearManageService {

    @Autowired
    private ServiceGearMapper serviceGearMapper;
    @Autowired
    private SysServiceMapper sysServiceMapper;
    @Autowired
    private TrGearServiceMapper trGearServiceMapper;

    @Override
    public List<ServiceGear> queryServiceGearList() {
        return serviceGearMapper.queryServiceGearList();
    }

    @Override
    public List<SysService> querySysServiceList() {
        return sysServiceMapper.querySysServiceList();
    }

    @Override
    public PageModel insertServiceGear(ServiceGear serviceGear) {
        PageModel result = new PageModel();
        // A null gear, a blank name or a null service list is rejected before any write.
        if (serviceGear == null
                || StringUtils.isBlank(serviceGear.getGearName())
                || serviceGear.getServiceList() == null) {
            result.setResultMsg("参数为空!");
            return result;
        }
        serviceGear.setId(UUIDGenerator.getUUID());
        serviceGear.setCreateTime(new Date());
        int count = serviceGearMapper.insertServiceGear(serviceGear);
        // Links are written only after the gear row exists, because each link carries the gear's
        // new id.
        if (count > 0) {
            List<GearService> list = serviceGear.getServiceList();
            for (GearService gearService :
                    list) {
                gearService.setId(UUIDGenerator.getUUID());
                gearService.setGearId(serviceGear.getId());
            }
            // count now holds the link insert's row count, and that alone decides the message.
            count = trGearServiceMapper.insertGearService(list);
        }
        result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
        return result;
    }

    @Override
    public List<GearService> queryGearServiceByGearId(String gearId) {
        return trGearServiceMapper.queryGearServiceByGearId(gearId);
    }

    @Override
    public PageModel updateServiceGear(ServiceGear serviceGear) {
        PageModel result = new PageModel();
        if (serviceGear == null
                || StringUtils.isBlank(serviceGear.getGearName())
                || serviceGear.getServiceList() == null) {
            result.setResultMsg("参数为空!");
            return result;
        }
        serviceGear.setUpdateTime(new Date());
        int count = serviceGearMapper.updateServiceGear(serviceGear);
        if (count > 0) {
            // Old links are removed first so the new list replaces them instead of adding to them.
            // The caller must supply the gear's id, because the update does not set it.
            trGearServiceMapper.deleteGearServiceByGearId(serviceGear.getId());
            if (count > 0) {
                List<GearService> list = serviceGear.getServiceList();
                for (GearService gearService :
                        list) {
                    gearService.setId(UUIDGenerator.getUUID());
                    gearService.setGearId(serviceGear.getId());
                }
                count = trGearServiceMapper.insertGearService(list);
            }
        }
        result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
        return result;
    }
}
