/*
 * Serves mileage-exception screens by querying BigDataNeApi and shaping the results into PageModel
 * or ErrorMileageVo objects. The two list methods read an org, a day, a keyword and a
 * "true"/"false" state, turn the state into the boolean flag of getErrorMileage, and copy the
 * records and total into the page model. One of them reads a ParamModel and swallows failures; the
 * other reads raw request parameters and lets failures reach the caller. The detail method fills
 * an ErrorMileageVo from the first matching exception record and adds the day's first and last
 * report times from two one-row CAN queries. queryCanInfo pages raw CAN rows by row key and joins
 * each row with the vehicle property from VehicleMonitorInfoMapper.
 */
package com.belnemex.service.analysis.impl;

import com.baomidou.mybatisplus.plugins.Page;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.domain.ErrorMileageVo;
import com.belnemex.domain.VehicleCanInfo;
import com.belnemex.domain.VehicleMonitorInfo;
import com.belnemex.mapper.VehicleMonitorInfoMapper;
import com.belnemex.service.analysis.MileageExceptionService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import uml.api.bigdata.BigDataNeApi;
import uml.api.bigdata.pojo.ErrorMileage;
import uml.api.bigdata.pojo.HbasePage;

/**
 * @ClassName: MileageExceptionServiceImpl
 * @Description: 里程异常接口实现
 */
@Service
public class MileageExceptionServiceImpl implements MileageExceptionService {

    @Autowired
    private BigDataNeApi bigDataNeApi;

    @Autowired
    private VehicleMonitorInfoMapper vehicleMonitorInfoMapper;

    @Override
    public PageModel queryListForPage(ParamModel paramModel) {

        PageModel result = new PageModel();
        String orgId = (String)paramModel.getEqualMap().get("orgId");
        String time = (String)paramModel.getEqualMap().get("time");
        String queryParam = (String)paramModel.getLikeMap().get("queryParam");

        String state =(String)paramModel.getEqualMap().get("state");//true或者false

        int pageNumber = paramModel.getPage();
        int pageSize = paramModel.getLimit();
        //搜索结果分页
        Page<ErrorMileage> page = new Page<>(pageNumber,pageSize);
        try{
            Page<ErrorMileage> list = null;
            // A state of "true" sends false as the flag, and "false" sends true. Any other value
            // leaves list null and yields the empty result below. A null state or time throws
            // here, and the catch turns that into the same empty result.
            if(state.equals("true")) {
                // Hyphens are removed from the day, so a yyyy-MM-dd value reaches the API as
                // yyyyMMdd.
                list = bigDataNeApi.getErrorMileage(orgId,false,null,time.replace("-",""),queryParam,page);
            }
            if(state.equals("false")){
                list = bigDataNeApi.getErrorMileage(orgId,true,null,time.replace("-",""),queryParam,page);
            }
            if(null != list){
                result.setData(list.getRecords());
                result.setRecordsTotal(list.getTotal());
                result.setRecordsFiltered(list.getTotal());
            }else{
                // An empty result carries the number 0 as its data rather than an empty list.
                result.setData(0);
                result.setRecordsTotal(0);
                result.setRecordsFiltered(0);
            }
        }catch (Exception e){
            // Any failure, including a missing parameter, is reported as an empty result; the
            // stack trace is only printed.
            result.setData(0);
            result.setRecordsTotal(0);
            result.setRecordsFiltered(0);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public PageModel exportMileageException(HttpServletRequest request) {

        String orgId = request.getParameter("orgId");
        String time = request.getParameter("time");
        String queryParam = request.getParameter("queryParam");
        String state = request.getParameter("state");
        PageModel result = new PageModel();
        //分页
        int pageSize = Integer.valueOf(request.getParameter("iDisplayLength"));
        // Converts the row offset into a 1-based page number: offset 40 with length 20 gives page
        // 3. Math.max stops a length of 0 from dividing by zero, so offset 40 with length 0 gives
        // page 41.
        int pageNumber = Integer.valueOf(request.getParameter("iDisplayStart")) / Math.max(pageSize, 1) + 1;
        Page<ErrorMileage> page = new Page<>(pageNumber,pageSize);
        Page<ErrorMileage> list = null;
        if(state.equals("true")) {
            list = bigDataNeApi.getErrorMileage(orgId,false,null,time.replace("-",""),queryParam,page);
        }
        if(state.equals("false")){
            list = bigDataNeApi.getErrorMileage(orgId,true,null,time.replace("-",""),queryParam,page);
        }
        if(null != list){
            result.setData(list.getRecords());
            result.setRecordsTotal(list.getTotal());
            result.setRecordsFiltered(list.getTotal());
        }else {
            // Unlike queryListForPage, the totals are left unset when nothing comes back.
            result.setData(0);
        }
        return result;
    }

    @Override
    public ErrorMileageVo queryMileageExceptionByDid(ErrorMileageVo errorMileageVo) {

        // Only the first record is read below, so a single page of 10 is enough.
        Page<ErrorMileage> page = new Page<>(1,10);

        String time = errorMileageVo.getExceptionTime().replace("-","");

        String did = errorMileageVo.getDid();

        // The day's bounds as yyyyMMddHHmmss strings run from 000000 to 235959, covering the whole
        // day.
        String startTime = time+"000000";
        String endTime = time+"235959";
        String startRowKey = null;
        String showColumns = "3014,2305,2307,2309,2308,2204";

        //查询异常信息
        Page<ErrorMileage> list = bigDataNeApi.getErrorMileage(errorMileageVo.getGroup_id(),true,null,time,did,page);
        // The flag is always true in this method, and the did is passed as the keyword. When no
        // record matches, the vo keeps the values it came in with.
        if(list.getRecords().size() > 0){
            ErrorMileage errorMileage = list.getRecords().get(0);
            errorMileageVo.setDid(errorMileage.getDid());
            errorMileageVo.setVin(errorMileage.getVin());
            errorMileageVo.setLpn(errorMileage.getLpn());
            errorMileageVo.setMileage(errorMileage.getMileage());
            errorMileageVo.setVehicle_model_name(errorMileage.getVehicle_model_name());
            errorMileageVo.setFirstMileage(errorMileage.getFirstMileage());
            errorMileageVo.setLastMileage(errorMileage.getLastMileage());
            errorMileageVo.setExceptionType("里程异常");
        }


        //查询开始、最后上报信息
        HbasePage startCan = bigDataNeApi.getCan(did,startTime,endTime,false,1,showColumns,startRowKey);
        // Both queries ask for one row between the day's bounds with the same columns. The query
        // with flag false feeds firstReportTime and the one with true feeds lastReportTime. A null
        // startRowKey starts at the beginning of the range.
        HbasePage endCan = bigDataNeApi.getCan(did,startTime,endTime,true,1,showColumns,startRowKey);
        if(startCan != null && startCan.getRows() != null && startCan.getRows().size() >0){
            List<Map> startRows = startCan.getRows();
            // With one row requested the loop runs at most once; if more rows came back, the last
            // one would win.
            for(Map map : startRows){
                Map<String,String> startCanMap = (Map)map.get("can");
                // The value in column 3014 is reformatted by DateUtil.stringToFormat before it is
                // stored.
                errorMileageVo.setFirstReportTime(DateUtil.stringToFormat(startCanMap.get("3014")));
            }
        }
        if (endCan != null && endCan.getRows() != null && endCan.getRows().size() > 0){
            List<Map> endRows = endCan.getRows();
            for(Map map : endRows){
                Map<String,String> endCanMap = (Map)map.get("can");
                errorMileageVo.setLastReportTime(DateUtil.stringToFormat(endCanMap.get("3014")));
            }
        }

        return errorMileageVo;
    }

    @Override
    public PageModel queryCanInfo(ParamModel paramModel) {

        String did = (String)paramModel.getEqualMap().get("did");
        String startTime = (String)paramModel.getEqualMap().get("startTime");
        String endTime = (String)paramModel.getEqualMap().get("endTime");
        //分页
        int pageSize = paramModel.getLimit();
        // Paging is by row key: the caller sends back one of the boundary keys returned below to
        // move to the next or previous page. pageSize is the row count per page.
        String startRowKey = (String)paramModel.getEqualMap().get("startRowKey");
        String showColumns = "3014,2305,2307,2207,2308,2204,2206,3026";
        HbasePage c  = bigDataNeApi.getCan(did,startTime,endTime,true,pageSize,showColumns,startRowKey);
        List<VehicleCanInfo> canInfoList = new ArrayList<>();
        PageModel result = new PageModel();
        if(null != c && null !=c.getRows() && c.getRows().size()>0){
            // The vehicle is looked up once per page, not once per row, and supplies the property
            // stored on every row.
            VehicleMonitorInfo vInfo = vehicleMonitorInfoMapper.queryVehicleByDid(did);
            List<Map> rows = c.getRows();
            for(Map map : rows){
                VehicleCanInfo can = new VehicleCanInfo();
                Map<String,String> canMap = (Map)map.get("can");
                can.setGpsTime(DateUtil.stringToFormat(canMap.get("3014")));
                can.setElectricCurrent(canMap.get("2207"));
                can.setMotorTemp(canMap.get("2307"));
                can.setRotationRate(canMap.get("2305"));
                can.setSpeed(canMap.get("2204"));
                // Column 3026 is divided by 1000 as a double, so "12500" becomes "12.5". A
                // non-numeric value throws NumberFormatException.
                String powerSupplyVolt = canMap.get("3026");
                if(null != powerSupplyVolt){
                    can.setVoltage(String.valueOf(Double.parseDouble(powerSupplyVolt)/1000));
                }
                // For vehicle property "4", the scaled value is overwritten with the raw column
                // 2206 value, even when 3026 was present.
                if(vInfo.getVehicleProperty().equals("4")){
                    can.setVoltage(canMap.get("2206"));
                }
                // Each row's key is kept so the caller can page from that row.
                can.setRowKey(map.get("rowKey").toString());
                can.setVehicleProperty(vInfo.getVehicleProperty());
                canInfoList.add(can);
            }

            result.setData(canInfoList);
            result.setNextPageFirstRowKey(c.getNextPageFirstRowKey());
            result.setNextPageLastRowKey(c.getNextPageLastRowKey());
            result.setPrePageFirstRowKey(c.getPrePageFirstRowKey());
            result.setPrePageLastRowKey(c.getPrePageLastRowKey());
        }
        // With no rows, an empty PageModel is returned with no data and no boundary keys.
        return result;
    }
}
