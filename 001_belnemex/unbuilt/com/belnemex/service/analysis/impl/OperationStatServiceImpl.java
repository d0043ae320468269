/*
 * Builds operation statistics for vehicles and for vehicle models, plus an export list, from
 * BigDataNeApi. It picks the daily, weekly, monthly or overall query by queryType. A sort type is
 * mapped to a field name by reading a public field of VehicleModelStatistics through reflection.
 * Records are rounded in place with the shared DecimalFormat fields before being put into a
 * PageModel. The export loops over pages of 10000 rows and turns each row into a
 * VehicleStatisticsVo with a derived workDays. Errors are logged; the list methods then set data
 * 0, while the export leaves the model untouched.
 */
package com.belnemex.service.analysis.impl;

import com.baomidou.mybatisplus.plugins.Page;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.domain.VehicleStatisticsVo;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.service.analysis.OperationStatService;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import uml.api.bigdata.BigDataNeApi;
import uml.api.bigdata.pojo.VehicleModelStatistics;
import uml.api.bigdata.pojo.VehicleStatistics;

/**
 * @Description: 运营统计相关接口实现
 */
@Service
@Transactional
public class OperationStatServiceImpl implements OperationStatService {

    protected static Logger log = LoggerFactory.getLogger(OperationStatServiceImpl.class);

    /**
     * Keeps one decimal, e.g. 12.36 formats as "12.4"; used for mileage values.
     */
    DecimalFormat df1 = new DecimalFormat("#.0");

    /**
     * Keeps two decimals, e.g. 3.14159 formats as "3.14". Both formatters are shared instance
     * state, reached only through the synchronized format methods.
     */
    DecimalFormat df2 = new DecimalFormat("#.00");

    @Autowired
    private VehicleMapper vehicleMapper;
 
    @Autowired
    private BigDataNeApi bigDataNeApi;

    /**
     * 根据规则查询车辆运营统计
     * @param paramModel
     * @return
     */
    @Override
    public PageModel getOperationStatByVehicle(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            //查询范围类型(0：全部，1:按组，2:按日，3:按周，4:按月)
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            // Only "2", "3" and "4" pick a specific query, and every other value falls to the
            // overall statistics. A null queryType makes the switch throw, which ends in data 0.
            String queryType = (String) paramModel.getEqualMap().get("queryType");
            String queryTime = (String) paramModel.getEqualMap().get("queryTime");
            String dids = (String) paramModel.getEqualMap().get("dids");
            String startRegistrationTime = (String) paramModel.getEqualMap().get("startRegistrationTime");
            String endRegistrationTime = (String) paramModel.getEqualMap().get("endRegistrationTime");
            List<String> didList = null != dids ? Arrays.asList(dids.split(",")) : null;
            //排序字段
            String sortType = (String) paramModel.getEqualMap().get("sortType");
            // May be null when the sort type cannot be resolved; null is then passed on as the
            // sort field.
            String sortName = getSortName(sortType);
            int pageNumber = paramModel.getPage();
            int pageSize = paramModel.getLimit();
            // The caller's page and limit go straight into the paging object, with no fallback for
            // zero.
            Page<VehicleStatistics> page = new Page(pageNumber,pageSize);
            Page<VehicleStatistics> list;
            switch (queryType){
                case "2": {
                    // Daily queries never sort by runDays; that sort is replaced by totalMileage.
                    if("runDays".equals(sortName)){
                        sortName = "totalMileage";
                    }
                    // This overload also filters by the registration time range, which the
                    // export's calls do not pass.
                    list = bigDataNeApi.getVehicleDayStatistics(orgId,didList,queryTime,sortName, false, startRegistrationTime, endRegistrationTime,page);
                    break;
                }
                case "3": {
                    list = bigDataNeApi.getVehicleWeekStatistics(orgId,didList,queryTime,sortName, false, startRegistrationTime, endRegistrationTime,page);
                    break;
                }
                case "4": {
                    list = bigDataNeApi.getVehicleMonthStatistics(orgId,didList,queryTime,sortName, false, startRegistrationTime, endRegistrationTime,page);
                    break;
                }
                default:{
                    list = bigDataNeApi.getVehicleStatistics(orgId,didList,sortName, false, startRegistrationTime, endRegistrationTime, page);
                    break;
                }
            }
            if (null != list) {
                // Rounds the records in place, so the list put into the result already holds the
                // rounded values.
                vehicleDataFormat(list.getRecords());
                result.setData(list.getRecords());
                result.setRecordsTotal(list.getTotal());
                result.setRecordsFiltered(list.getTotal());
            } else {
                result.setData(0);
            }
        } catch (Exception e) {
            result.setData(0);
            log.error(e.getMessage());
        }
        return result;
    }


    /**
     * 根据车型查询车辆运营统计
     * @param paramModel
     * @return
     */
    @Override
    public PageModel getOperationStatByVehicleModel(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            //查询范围类型(0：全部，1:按组，2:按日，3:按周，4:按月)
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String queryType = (String) paramModel.getEqualMap().get("queryType");
            String queryTime = (String) paramModel.getEqualMap().get("queryTime");
            String models = (String) paramModel.getEqualMap().get("models");
            // The model codes are split on commas with no URL decoding, unlike the alarm services.
            List<String> vehicleModelCodeList = null != models ? Arrays.asList(models.split(",")) : null;
            //排序字段
            String sortType = (String) paramModel.getEqualMap().get("sortType");
            String sortName = getSortName(sortType);
            //因车型统计不分页，通过设置每页大小来实现全部车型的统计
            Page<VehicleStatistics> page = new Page (1,1000);
            Page<VehicleModelStatistics> list;
            switch (queryType){
                case "2": {
                    // Same replacement as in the per-vehicle daily query.
                    if("runDays".equals(sortName)){
                        sortName = "totalMileage";
                    }
                    list = bigDataNeApi.vehicleModelMileageDayStatistics(orgId,vehicleModelCodeList,queryTime,sortName, false,page );
                    break;
                }
                case "3": {
                    list = bigDataNeApi.vehicleModelMileageWeekStatistics(orgId,vehicleModelCodeList,queryTime,sortName, false,page );
                    break;
                }
                case "4": {
                    list = bigDataNeApi.vehicleModelMileageMonthStatistics(orgId,vehicleModelCodeList,queryTime,sortName, false, page);
                    break;
                }
                default:{
                    list = bigDataNeApi.vehicleModelMileageStatistics(orgId,vehicleModelCodeList,sortName, false,page);
                    break;
                }
            }
            if (null != list) {
                // The model formatter also rounds averageEnergy and totalMileage, which the
                // vehicle formatter leaves alone.
                vehicleModelDataFormat(list.getRecords());
                result.setData(list.getRecords());
                result.setRecordsTotal(list.getTotal());
                result.setRecordsFiltered(list.getTotal());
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
    public List<String> queryVehicleListByParam(ParamModel paramModel) {
        // Passes the whole ParamModel straight to the mapper; no service-side filtering.
        return vehicleMapper.queryVehicleListByParam(paramModel);
    }


    /**
     * 运营统计导出
     * @param paramModel
     * @return
     */
    @Override
    public PageModel getExportStatisticsByVehicle(ParamModel paramModel) {
        PageModel result = new PageModel();
        try {
            //查询范围类型(0：全部，1:按组，2:按日，3:按周，4:按月)
            String orgId = (String) paramModel.getEqualMap().get("orgId");
            String queryType = (String) paramModel.getEqualMap().get("queryType");
            String queryTime = (String) paramModel.getEqualMap().get("queryTime");
            String dids = (String) paramModel.getEqualMap().get("dids");
            List<String> didList = null != dids ? Arrays.asList(dids.split(",")) : null;
            //排序字段
            String sortType = (String) paramModel.getEqualMap().get("sortType");
            String sortName = getSortName(sortType);
            // Integer.valueOf throws when iDisplayLength is missing or not numeric. The catch only
            // logs, so the result is returned with nothing set.
            int count = Integer.valueOf((String)paramModel.getEqualMap().get("iDisplayLength"));
            // Despite the name, this is the page count. 25000 gives 3 pages of 10000; 20000 also
            // gives 3, the last one empty; 0 gives 1.
            int pageSize = count / 10000 + 1;
            List<VehicleStatisticsVo> resultList = new ArrayList<>();
            for(int i = 1 ; i <= pageSize; i ++){
                // Pages are numbered from 1, matching the loop bounds.
                Page<VehicleStatistics> page = new Page(i,10000);
                Page<VehicleStatistics> list;
                switch (queryType){
                    case "2": {
                        // Runs on every pass but changes the value only once, because totalMileage
                        // is never turned back.
                        if("runDays".equals(sortName)){
                            sortName = "totalMileage";
                        }
                        // These overloads take no registration time range, unlike the list query.
                        list = bigDataNeApi.getVehicleDayStatistics(orgId,didList,queryTime,sortName, false, page);
                        break;
                    }
                    case "3": {
                        list = bigDataNeApi.getVehicleWeekStatistics( orgId,didList,queryTime,sortName, false, page);
                        break;
                    }
                    case "4": {
                        list = bigDataNeApi.getVehicleMonthStatistics(orgId,didList,queryTime,sortName, false ,page);
                        break;
                    }
                    default:{
                        list = bigDataNeApi.getVehicleStatistics(orgId,didList,sortName, false, page);
                        break;
                    }
                }
                // A null page is skipped and the loop goes on, so the export can come back with
                // rows missing.
                if (null != list) {
                    vehicleDataFormat(list.getRecords());
                    // Rounding happens before conversion, so the exported values carry the same
                    // precision as the list view.
                    List<VehicleStatisticsVo> rows = getVehiclePositionByExprot(list.getRecords());
                    resultList.addAll(rows);
                }
            }
            // The totals equal the rows collected, not any total from the API; no rows gives data
            // 0.
            if (resultList.size() > 0) {
                result.setData(resultList);
                result.setRecordsTotal(resultList.size());
                result.setRecordsFiltered(resultList.size());
            } else {
                result.setData(0);
            }
        } catch (Exception e) {
            // Unlike the list methods, this leaves data unset on failure.
            log.error(e.getMessage());
        }
        return result;
    }


    /**
     * 根据排序字段获取大数据实体类对应的内容名称
     * @param sortType
     * @return
     */
    private String getSortName(String sortType) {
        // On any failure null is returned, and the exception message is logged.
        String sortName = null;
        Class<VehicleModelStatistics> clazz = VehicleModelStatistics.class ;
        try {
            // getField finds only public fields, including static ones, and a null sortType throws
            // inside the try.
            Field field = clazz.getField(sortType);
            // The class object is passed as the target, which only works for a static field; an
            // instance field throws and gives null. The field's value, not its name, becomes the
            // sort name.
            sortName = field.get(clazz).toString();
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return sortName;
    }


    /**
     * 车辆大数据统计相关数据格式化展现
     * @param list
     */
    private synchronized void vehicleDataFormat(List<VehicleStatistics> list){
        // Synchronized because the DecimalFormat instances hold state and are shared across calls.
        // Each value is replaced by its formatted and reparsed form, and nulls stay null.
        for (VehicleStatistics vehicleStatistics : list){
            Double mileage = vehicleStatistics.getMileage();
            // Example: 12.36 becomes "12.4", which parses back to 12.4.
            vehicleStatistics.setMileage(null != mileage ? Double.valueOf(df1.format(mileage)) : null);
            Double averageMileage = vehicleStatistics.getAverageMileage();
            vehicleStatistics.setAverageMileage(null != averageMileage ? Double.valueOf(df1.format(averageMileage)) : null);
            Double energy = vehicleStatistics.getEnergy();
            // Energy, speed and the electric quantities keep two decimals, while mileage keeps
            // one.
            vehicleStatistics.setEnergy(null != energy ? Double.valueOf(df2.format(energy)) : null);
            Double averageSpeed = vehicleStatistics.getAverageSpeed();
            vehicleStatistics.setAverageSpeed(null != averageSpeed ? Double.valueOf(df2.format(averageSpeed)) : null);
            Double electricQuantity = vehicleStatistics.getElectricQuantity();
            vehicleStatistics.setElectricQuantity(null != electricQuantity ? Double.valueOf(df2.format(electricQuantity)) : null);
            Double averageElectricQuantity = vehicleStatistics.getAverageElectricQuantity();
            vehicleStatistics.setAverageElectricQuantity(null != averageElectricQuantity ? Double.valueOf(df2.format(averageElectricQuantity)) : null);
        }
    }

    
    /**
     * 车型大数据统计相关数据格式化展现
     * @param list
     */
    private synchronized void vehicleModelDataFormat(List<VehicleModelStatistics> list){
        // Same rounding as for vehicles, with averageEnergy and totalMileage added at the end.
        for (VehicleModelStatistics vehicleModelStatistics : list){
            Double mileage = vehicleModelStatistics.getMileage();
            vehicleModelStatistics.setMileage(null != mileage ? Double.valueOf(df1.format(mileage)) : null);
            Double averageMileage = vehicleModelStatistics.getAverageMileage();
            vehicleModelStatistics.setAverageMileage(null != averageMileage ? Double.valueOf(df1.format(averageMileage)) : null);
            Double energy = vehicleModelStatistics.getEnergy();
            vehicleModelStatistics.setEnergy(null != energy ? Double.valueOf(df2.format(energy)) : null);
            Double averageSpeed = vehicleModelStatistics.getAverageSpeed();
            vehicleModelStatistics.setAverageSpeed(null != averageSpeed ? Double.valueOf(df2.format(averageSpeed)) : null);
            Double electricQuantity = vehicleModelStatistics.getElectricQuantity();
            vehicleModelStatistics.setElectricQuantity(null != electricQuantity ? Double.valueOf(df2.format(electricQuantity)) : null);
            Double averageElectricQuantity = vehicleModelStatistics.getAverageElectricQuantity();
            vehicleModelStatistics.setAverageElectricQuantity(null != averageElectricQuantity ? Double.valueOf(df2.format(averageElectricQuantity)) : null);

            Double averageEnergy = vehicleModelStatistics.getAverageEnergy();
            vehicleModelStatistics.setAverageEnergy(null != averageEnergy ? Double.valueOf(df2.format(averageEnergy)) : null);
            Double totalMileage = vehicleModelStatistics.getTotalMileage();
            // totalMileage keeps two decimals here, while mileage keeps one.
            vehicleModelStatistics.setTotalMileage(null != totalMileage ? Double.valueOf(df2.format(totalMileage)) : null);
        }
    }




    /**
     * 将车辆统计数据转换为导出对象
     * @param list
     * @return
     */
    private List<VehicleStatisticsVo> getVehiclePositionByExprot(List<VehicleStatistics> list) {
        // Copies each statistics row into a new export object; the list given in is left as it is.
        List<VehicleStatisticsVo> result = new ArrayList<>();
        for(VehicleStatistics vs : list){
            VehicleStatisticsVo vo = new VehicleStatisticsVo();
            vo.setDid(vs.getDid());
            vo.setVin(vs.getVin());
            vo.setLpn(vs.getLpn());
            vo.setMileage(vs.getMileage());
            vo.setAverageMileage(vs.getAverageMileage());
            vo.setRunDays(vs.getRunDays());
            vo.setStopDays(vs.getStopDays());
            vo.setEnergy(vs.getEnergy());
            vo.setAverageEnergy(vs.getAverageEnergy());
            vo.setAverageSpeed(vs.getAverageSpeed());
            vo.setElectricQuantity(vs.getElectricQuantity());
            vo.setAverageElectricQuantity(vs.getAverageElectricQuantity());
            vo.setCharge(vs.getCharge());
            vo.setGroupName(vs.getGroupName());
            vo.setRealtimeAddress(vs.getRealtimeAddress());
            // The GPS time text is run through DateUtil.stringToFormat instead of being copied as
            // it stands.
            vo.setRealtimeGpsTime(DateUtil.stringToFormat(vs.getRealtimeGpsTime()));
            vo.setTotalMileage(vs.getTotalMileage());
            // A null count counts as 0. Example: runDays 20 with null stopDays gives workDays 20,
            // while the copied runDays and stopDays keep their nulls.
            int runDays = null != vs.getRunDays() ? vs.getRunDays() : 0;
            int stopDays = null != vs.getStopDays() ? vs.getStopDays() : 0;
            vo.setWorkDays(runDays + stopDays);
            result.add(vo);
        }
        return result;
    }


}
