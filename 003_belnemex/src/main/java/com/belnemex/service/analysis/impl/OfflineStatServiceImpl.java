/*
 * Provides offline-vehicle statistics per organisation through four kinds of operation. A realtime
 * list is filtered by an offline-days threshold, a second list by a last-online date range, a bulk
 * export pages through either list, and a pair of methods reads and saves each organisation's
 * threshold. Each query builds an OfflineStatisticsParam from the ParamModel, calls BigDataNeApi
 * and copies the records and total into a PageModel. resultMsg carries "success", "fail", "参数为空!"
 * or an exception message. Where a threshold is needed, it comes from an explicit statDateNum,
 * else the organisation's stored row, else the configured OfflineStatDateNum, and every method
 * catches and logs exceptions instead of throwing.
 */
package com.belnemex.service.analysis.impl;

import com.baomidou.mybatisplus.plugins.Page;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleOfflineStatSet;
import com.belnemex.mapper.VehicleOfflineStatSetMapper;
import com.belnemex.service.analysis.OfflineStatService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import uml.api.bigdata.BigDataNeApi;
import uml.api.bigdata.pojo.xny.OfflineStatistics;
import uml.api.bigdata.pojo.xny.OfflineStatisticsParam;

/**
 * @ClassName OfflineStatServiceImpl.java
 */
@Service
public class OfflineStatServiceImpl implements OfflineStatService {

    protected static Logger log = LoggerFactory.getLogger(OfflineStatServiceImpl.class);

    @Autowired
    private BigDataNeApi bigDataNeApi;

    @Autowired
    private VehicleOfflineStatSetMapper vehicleOfflineStatSetMapper;

    /**
     * Default threshold in days from configuration, kept as a string and parsed only when used. It
     * applies when an organisation has no stored setting, and selectOfflineStataSet returns it
     * as-is.
     */
    @Value("${OfflineStatDateNum}")
    private String OfflineStatDateNum;

    /** BigData 实时离线统计
     * @param paramModel
     */
    @Override
    public PageModel getRealtimeOfflineRecord(ParamModel paramModel) {

        PageModel page = new PageModel();
        try {
            // A missing model or equal map returns a blank page with no message.
            if(paramModel == null || paramModel.getEqualMap() == null){
                return page;
            }
            OfflineStatisticsParam bigParam = new OfflineStatisticsParam();
            // Organisation id "1" is rejected the same way as a missing one.
            if(paramModel.getEqualMap().get("orgRootId") == null || "1".equals(paramModel.getEqualMap().get("orgRootId"))){
                page.setResultMsg("参数为空!");
                return page;
            }

            bigParam.setGroupId((String)paramModel.getEqualMap().get("orgRootId"));

            // An empty likeParam is treated as absent. getLikeMap() must be non-null here, or the
            // call throws and the catch reports the message.
            if(paramModel.getLikeMap().get("likeParam") != null && !"".equals(paramModel.getLikeMap().get("likeParam"))){
                bigParam.setLikeValue((String)paramModel.getLikeMap().get("likeParam"));
            }

            // A non-numeric threshold from any of the three sources throws NumberFormatException,
            // which is reported as the result message.
            if(paramModel.getEqualMap().get("statDateNum") == null){
                String statDateNum = vehicleOfflineStatSetMapper.selectOfflineStatSetById((String)paramModel.getEqualMap().get("orgRootId"));
                if(statDateNum == null){
                    statDateNum = OfflineStatDateNum;
                }
                bigParam.setOfflineDaysThreshold(Integer.parseInt(statDateNum));
            }else {
                bigParam.setOfflineDaysThreshold(Integer.parseInt((String)paramModel.getEqualMap().get("statDateNum")));
            }

            // A page or limit of 0 is rejected, but only after the threshold lookup has already
            // run.
            if(paramModel.getPage() == 0 || paramModel.getLimit() == 0){
                page.setResultMsg("参数为空!");
                return page;
            }

            bigParam.setPageNum(paramModel.getPage());
            bigParam.setPageSize(paramModel.getLimit());
            Page<OfflineStatistics> bigResult = bigDataNeApi.getRealtimeOfflineRecord(bigParam);
            // A null page or a null record list is reported as "fail" with no data.
            if (bigResult == null || bigResult.getRecords() == null) {
                page.setResultMsg("fail");
                return page;
            }
            page.setData(bigResult.getRecords());
            page.setRecordsTotal(bigResult.getTotal());
            page.setRecordsFiltered(bigResult.getTotal());
            page.setResultMsg("success");

        }catch (Exception e){
            log.error(e.getMessage());
            page.setResultMsg(e.getMessage());
        }
        return page;
    }

    @Override
    public PageModel getOfflineRecord(ParamModel paramModel) {
        PageModel page = new PageModel();
        try {
            if(paramModel == null || paramModel.getEqualMap() == null){
                return page;
            }
            OfflineStatisticsParam bigParam = new OfflineStatisticsParam();
            if(paramModel.getEqualMap().get("orgRootId") == null || "1".equals(paramModel.getEqualMap().get("orgRootId"))){
                page.setResultMsg("参数为空!");
                return page;
            }

            // Either date bound on its own switches date filtering on, and both are copied, so the
            // other may be null. Empty strings are passed as they are, unlike in
            // getOfflineForExport.
            if(paramModel.getEqualMap().get("beginLastDate") != null || paramModel.getEqualMap().get("endLastDate") != null) {//离线日期参数 offlineDate
                bigParam.setBeginLastDate((String) paramModel.getEqualMap().get("beginLastDate"));
                bigParam.setEndLastDate((String) paramModel.getEqualMap().get("endLastDate"));
            }
            bigParam.setGroupId((String)paramModel.getEqualMap().get("orgRootId"));

            if(paramModel.getLikeMap().get("likeParam") != null && !"".equals(paramModel.getLikeMap().get("likeParam"))){
                bigParam.setLikeValue((String)paramModel.getLikeMap().get("likeParam"));
            }

            // Unlike the realtime query, there is no zero check here; page and limit go to the API
            // as given.
            bigParam.setPageNum(paramModel.getPage());
            bigParam.setPageSize(paramModel.getLimit());
            Page<OfflineStatistics> bigResult = bigDataNeApi.getOfflineRecord(bigParam);
            if (bigResult == null || bigResult.getRecords() == null) {
                page.setResultMsg("fail");
                return page;
            }
            page.setData(bigResult.getRecords());
            page.setRecordsTotal(bigResult.getTotal());
            page.setRecordsFiltered(bigResult.getTotal());
            page.setResultMsg("success");

        }catch (Exception e){
            log.error(e.getMessage());
            page.setResultMsg(e.getMessage());
        }

        return page;
    }

    @Override
    @Transactional
    public PageModel updateOfflineStatSet(ParamModel paramMdel) {
        PageModel page = new PageModel();
        try {
            // Only id "1" is refused explicitly; a null orgRootId goes on to the mapper.
            if("1".equals(paramMdel.getEqualMap().get("orgRootId"))){
                page.setResultMsg("fail");
                return page;
            }
            VehicleOfflineStatSet vos = new VehicleOfflineStatSet();
            vos.setOrgId((String)paramMdel.getEqualMap().get("orgRootId"));
            // dateNum must be a numeric string; otherwise the catch reports "fail" before the
            // table is read.
            vos.setStatDateNum(Integer.parseInt((String)paramMdel.getEqualMap().get("dateNum")));

            //先查
            String dateNum = vehicleOfflineStatSetMapper.selectOfflineStatSetById((String)paramMdel.getEqualMap().get("orgRootId"));
            // The stored row decides between insert and update. The result is "success" only when
            // the mapper reports at least one affected row.
            int flag = 0;
            if(dateNum == null){

                flag = vehicleOfflineStatSetMapper.insertVehicleOfflineStatSet(vos);
            }else {
                flag = vehicleOfflineStatSetMapper.updateVehicleOfflineStatSet(vos);
            }

            if(flag > 0){
                page.setResultMsg("success");
            }else {
                page.setResultMsg("fail");
            }
        }catch (Exception e){
            log.error(e.getMessage());
            page.setResultMsg("fail");
        }
        return page;
    }

    @Override
    public PageModel selectOfflineStataSet(ParamModel paramModel) {
        PageModel page = new PageModel();
        try {
            String dateNum = vehicleOfflineStatSetMapper.selectOfflineStatSetById((String)paramModel.getEqualMap().get("orgRootId"));
            // Without a stored setting, the configured default is returned in place of nothing.
            if(dateNum == null){
                page.setData(OfflineStatDateNum);
            }else {
                page.setData(dateNum);
            }
            page.setResultMsg("success");
        }catch (Exception e){
            log.error(e.getMessage());
            page.setResultMsg("fail");
        }
        return page;
    }

    @Override
    public PageModel getOfflineForExport(ParamModel paramModel, String type) {

        PageModel page = new PageModel();
        try {
            if(paramModel == null || paramModel.getEqualMap() == null){
                return page;
            }
            OfflineStatisticsParam bigParam = new OfflineStatisticsParam();
            // Unlike the list methods, orgRootId "1" is accepted here.
            if(paramModel.getEqualMap().get("orgRootId") == null ){
                page.setResultMsg("参数为空!");
                return page;
            }
            //type 为1的时候查询最后在线日期范围内的 为0实时的查询
            if(paramModel.getEqualMap().get("beginLastDate") != null && !"".equals(paramModel.getEqualMap().get("beginLastDate")) ||
                    paramModel.getEqualMap().get("endLastDate") != null && !"".equals(paramModel.getEqualMap().get("endLastDate")) ) {//离线日期参数 offlineDate
                // An empty string counts as absent here, so blank date fields leave both bounds
                // unset.
                bigParam.setBeginLastDate((String) paramModel.getEqualMap().get("beginLastDate"));
                bigParam.setEndLastDate((String) paramModel.getEqualMap().get("endLastDate"));
            }
            if(paramModel.getEqualMap().get("orgRootId") != null){
                // The threshold is resolved only for type "0"; for type "1" the date bounds apply
                // instead.
                if(type.equals("0")){
                    if(paramModel.getEqualMap().get("statDateNum") == null){
                        String statDateNum = vehicleOfflineStatSetMapper.selectOfflineStatSetById((String)paramModel.getEqualMap().get("orgRootId"));
                        if(statDateNum == null){
                            statDateNum = OfflineStatDateNum;
                        }
                        bigParam.setOfflineDaysThreshold(Integer.parseInt(statDateNum));
                    }else {
                        bigParam.setOfflineDaysThreshold(Integer.parseInt((String)paramModel.getEqualMap().get("statDateNum")));
                    }
                }
                bigParam.setGroupId((String)paramModel.getEqualMap().get("orgRootId"));
            }else{
                page.setResultMsg("参数为空!");
                return page;
            }
            if(paramModel.getLikeMap().get("likeParam") != null && !"".equals(paramModel.getLikeMap().get("likeParam"))){
                bigParam.setLikeValue((String)paramModel.getLikeMap().get("likeParam"));
            }

            // iDisplayLength is the requested row count, fetched in pages of 1000. For example,
            // 2500 gives 2500/1000+1 = 3 calls and up to 3000 rows; exactly 2000 also gives 3
            // calls.
            int count = Integer.valueOf((String)paramModel.getEqualMap().get("iDisplayLength"));
            int pageSize = count/1000+1;
            Page<OfflineStatistics> bigResult= new Page<>();
            List<OfflineStatistics> list = new ArrayList<>();

            for(int i=1;i<=pageSize;i++){
                bigParam.setPageNum(i);
                bigParam.setPageSize(1000);
                // Type "1" calls the date-range query; any other value, including "0", calls the
                // realtime query.
                if("1".equals(type)){
                    bigResult = bigDataNeApi.getOfflineRecord(bigParam);
                }else {
                    bigResult = bigDataNeApi.getRealtimeOfflineRecord(bigParam);
                }
                // A page that comes back null, or without records, is skipped, and the list keeps
                // whatever earlier pages returned.
                if (bigResult != null && bigResult.getRecords() != null) {
                   list.addAll(bigResult.getRecords());
                }
            }
            if(list != null) {
                page.setData(list);
                // The totals are taken from the result of the last call in the loop.
                page.setRecordsTotal(bigResult.getTotal());
                page.setRecordsFiltered(bigResult.getTotal());
                page.setResultMsg("success");
            }
            return  page;

        }catch (Exception e){
            // An error at any step, including partway through the loop, returns the page with only
            // the message and none of the gathered rows.
            log.error(e.getMessage());
            page.setResultMsg(e.getMessage());
        }

        return page;
    }
}
