/*
 * Queries paged alarm statistics through BigDataNeAlarmApi, grouped either per vehicle or per
 * vehicle model. Both methods build the same AlarmCarStatisticParam from the caller's equalMap.
 * They take the organisation, the day, the time mark, the raw dids string and the URL-decoded
 * models, then apply fallback paging and a sort flag. The PageInfo that comes back supplies the
 * list and the total of the PageModel. A null page or any exception gives data 0, with only the
 * message logged.
 */
package com.belnemex.service.analysis.impl;

import com.github.pagehelper.PageInfo;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.analysis.VehicleAlarmStatService;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import uml.api.bigdata.BigDataNeAlarmApi;
import uml.api.bigdata.pojo.xny.AlarmCarStatisticParam;
import uml.api.bigdata.pojo.xny.AlarmStatistics;

/**
 * @Description: 车辆报警统计相关接口实现
 */
@Service
@Transactional
public class VehicleAlarmStatServiceImpl implements VehicleAlarmStatService {

    protected static Logger log = LoggerFactory.getLogger(VehicleAlarmStatServiceImpl.class);

    DecimalFormat df1 = new DecimalFormat("#.0");

    DecimalFormat df2 = new DecimalFormat("#.00");

    @Autowired
    private VehicleMapper vehicleMapper;


    @Autowired
    private BigDataNeAlarmApi bigDataNeAlarmApi;


    /**
     * 根据规则查询车辆预警统计
     * @param paramModel
     * @return
     */
    @Override
    public PageModel getVehicleAlarmStatByVehicle(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String timeMark = (String) paramModel.getEqualMap().get("timeMark");
            String queryTime = (String) paramModel.getEqualMap().get("queryTime");
            String dids = (String) paramModel.getEqualMap().get("dids");
            String models = (String) paramModel.getEqualMap().get("models");
            int pageNumber = paramModel.getPage();
            int pageSize = paramModel.getLimit();
            //排序字段
            String sort = (String) paramModel.getEqualMap().get("sort");
            //组装参数
            AlarmCarStatisticParam param = new AlarmCarStatisticParam();
            param.setGroupId(orgId);
            // Sub-groups of the organisation are always included.
            param.setCascade(true);
            if (models != null) {
                // Models are decoded from UTF-8 and passed as one string, while dids go through
                // undecoded and unsplit.
                models = URLDecoder.decode(models, "UTF-8");
                param.setModel(models);
            }

            if (null != dids) {
                param.setDids(dids);
            }
            param.setDay(queryTime);

            param.setTimeMark(timeMark);
            // Only when both page and limit are 0 does the size come from iDisplayLength; page 0
            // with limit 10 passes through unchanged. Example: 0/0 with iDisplayLength "25" gives
            // pageNum 1 and pageSize 25. A missing iDisplayLength makes parseInt throw, which ends
            // in data 0.
            if (pageNumber == 0 && pageSize == 0) {
                pageNumber = 1;
                pageSize = Integer.parseInt((String) paramModel.getEqualMap().get("iDisplayLength"));
            }
            param.setPageNum(pageNumber);
            param.setPageSize(pageSize);
            if (sort != null) {
                // Only the exact, case-sensitive string "desc" sets true, so "DESC" and "asc" both
                // give false. A null sort leaves the param at its default.
                param.setResvers(sort.equals("desc"));
            }

            PageInfo<AlarmStatistics> page = null;
            // 按车辆统计报警

            page = bigDataNeAlarmApi.getCarAlarmsVelicleAllStatistics(param);


            if (null != page) {
                result.setData(page.getList());
                // The long total is narrowed through its text form, so a total above
                // Integer.MAX_VALUE throws and the catch sets data 0.
                result.setRecordsTotal(Integer.valueOf(String.valueOf(page.getTotal())));
                result.setRecordsFiltered(Integer.valueOf(String.valueOf(page.getTotal())));
            } else {
                result.setData(0);
            }

        } catch (Exception e) {
            result.setData(0);
            log.error(e.getMessage());
        }
        return result;
    }


    @Override
    public PageModel getVehicleAlarmStatByVehicleModel(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String timeMark = (String) paramModel.getEqualMap().get("timeMark");
            String queryTime = (String) paramModel.getEqualMap().get("queryTime");
            String dids = (String) paramModel.getEqualMap().get("dids");
            List<String> didList = null != dids ? Arrays.asList(dids.split(",")) : null;
            String models = (String) paramModel.getEqualMap().get("models");
            int pageNumber = paramModel.getPage();
            int pageSize = paramModel.getLimit();
            //排序字段
            String sort = (String) paramModel.getEqualMap().get("sort");
            //组装参数
            AlarmCarStatisticParam param = new AlarmCarStatisticParam();
            param.setGroupId(orgId);
            param.setCascade(true);

            if (models != null) {
                // Same decoding as the per-vehicle query: one decoded string, not a list.
                models = URLDecoder.decode(models, "UTF-8");
                param.setModel(models);
            }

            if (null != dids) {
                param.setDids(dids);
            }
            param.setDay(queryTime);

            param.setTimeMark(timeMark);
            // Same fallback as above: both zero means page 1 with the size taken from
            // iDisplayLength.
            if (pageNumber == 0 && pageSize == 0) {
                pageNumber = 1;
                pageSize = Integer.parseInt((String) paramModel.getEqualMap().get("iDisplayLength"));
            }
            param.setPageNum(pageNumber);
            param.setPageSize(pageSize);
            if (sort != null) {
                param.setResvers(sort.equals("desc"));
            }
            PageInfo<AlarmStatistics> page = null;
            // 按车型统计报警
            page = bigDataNeAlarmApi.getCarAlarmsModelAllStatistics(param);

            if (null != page) {
                result.setData(page.getList());
                result.setRecordsTotal(Integer.valueOf(String.valueOf(page.getTotal())));
                result.setRecordsFiltered(Integer.valueOf(String.valueOf(page.getTotal())));
            } else {
                result.setData(0);
            }

        } catch (Exception e) {
            result.setData(0);
            log.error(e.getMessage());
        }
        return result;
    }


}
