/*
 * Supports vehicle mileage lookup through two queries: a keyword search over vehicles from
 * VehicleMapper, and a mileage query against BigDataNeApi. For each vehicle, the search returns
 * the field that matched the keyword plus the terminal did. The mileage query takes a did and a
 * date range. Both methods set flag "0" whether or not anything was found, and they report an
 * empty outcome as data 0 without totals.
 */
package com.belnemex.service.analysis.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Vehicle;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.analysis.MileageStatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import uml.api.bigdata.BigDataNeApi;
import uml.api.bigdata.pojo.xny.GpsMileageEntity;

/**
 * @ClassName: MileageStatServiceImpl
 * @Description: 车辆里程功能
 */
@Service
public class MileageStatServiceImpl implements MileageStatService {

    @Autowired
    private BigDataNeApi bigDataNeApi;

    @Autowired
    private VehicleMapper vehicleMapper;

    /**关键字查询车辆信息
     * @param paramModel 关键字
     * @return
     */
    @Override
    public PageModel queryVehicleByParam(ParamModel paramModel) {
        PageModel result = new PageModel();
        // The keyword is upper-cased to match the upper-cased fields below, so the indexOf checks
        // ignore case. A missing queryVehicleParam throws NullPointerException here.
        String queryVehicleParam = ((String)paramModel.getEqualMap().get("queryVehicleParam")).toUpperCase();
        List<Map<String,String>> vehicleInfoList = new ArrayList<>();
        // The same ParamModel goes to the mapper, which decides which vehicles, and which page of
        // them, come back.
        List<Vehicle> vehicleList = vehicleMapper.queryListForPage(paramModel);
        if(vehicleList.size() > 0){
            for(Vehicle vehicle : vehicleList){
                Map<String, String> vehicleInfoMap = new HashMap<>();
                String vehicleInfo = "";
                // vin, vehicle number and the terminal's did are upper-cased null-safely; a missing
                // one stays null and fails the blank checks.
                String vin = StringUtils.upperCase(vehicle.getVin());
                String vehicleNumber = StringUtils.upperCase(vehicle.getVehicleNumber());
                String did = vehicle.getTerminal() == null ? null : StringUtils.upperCase(vehicle.getTerminal().getDid());
                // Fields are tried in the order vin, vehicle number, did, and the first one
                // containing the keyword is shown. For example, keyword "ab1" matches vin
                // "XAB1..." before the plate is checked. If none contains it, vehicleInfo stays
                // the empty string, but the vehicle is still listed.
                if(StringUtils.isNotBlank(vin) && vin.indexOf(queryVehicleParam) > -1){
                    vehicleInfo = vin;
                }else if(StringUtils.isNotBlank(vehicleNumber) && vehicleNumber.indexOf(queryVehicleParam) > -1){
                    vehicleInfo = vehicleNumber;
                }else if(StringUtils.isNotBlank(did) && did.indexOf(queryVehicleParam) > -1){
                    vehicleInfo = did;
                }
                vehicleInfoMap.put("vehicleInfo",vehicleInfo);
                vehicleInfoMap.put("did",did);
                vehicleInfoList.add(vehicleInfoMap);
            }
            result.setFlag("0");
            result.setData(vehicleInfoList);
            // The totals count only the vehicles the mapper returned for this call.
            result.setRecordsFiltered(vehicleInfoList.size());
            result.setRecordsTotal(vehicleInfoList.size());
        }else {
            result.setFlag("0");
            result.setData(0);
        }
        return result;
    }

    /** BigData
     * 根据did 时间段查询里程统计信息
     * @param paramModel did、startDate、endDate
     * @return
     */
    @Override
    public PageModel getMileageStatByTrace(ParamModel paramModel){
        PageModel result = new PageModel();
        String did = (String)paramModel.getEqualMap().get("did");
        String startDate = (String)paramModel.getEqualMap().get("startDate");
        String endDate = (String)paramModel.getEqualMap().get("endDate");
        // The did and date strings are passed to the API unchanged, with no format checks.
        List<GpsMileageEntity> gpsMileageEntityList = bigDataNeApi.getGpsMileageInfo(did,startDate,endDate);
        if(gpsMileageEntityList.size() > 0){
            result.setFlag("0");
            result.setData(gpsMileageEntityList);
            result.setRecordsFiltered(gpsMileageEntityList.size());
            result.setRecordsTotal(gpsMileageEntityList.size());
        }else {
            result.setFlag("0");
            result.setData(0);
        }
        return result;
    }
}
