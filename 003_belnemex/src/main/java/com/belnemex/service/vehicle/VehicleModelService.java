package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.VehicleModel;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 车型相关Service
 */
public interface VehicleModelService {

    /**
     * 查询车型分页列表
     * 
     * @param paramModel
     * @return PageModel
     */
    public PageModel queryListForPage(ParamModel paramModel);
    
    /**
     * 新增车型数据
     * 
     * @param VehicleModel
     * @return PageModel
     */
    public PageModel insertVehicleModel(VehicleModel VehicleModel,MultipartFile file);

    /**
     * 修改车型数据
     * 
     * @param VehicleModel
     * @return PageModel
     */
    public PageModel updateVehicleModel(VehicleModel VehicleModel,MultipartFile file);
    
    /**
     * 删除车型数据
     * 
     * @param VehicleModel
     * @return PageModel
     */
    public PageModel deleteVehicleModel(VehicleModel VehicleModel);

    /**
     * 查询车型详细信息
     * 
     * @param VehicleModel
     * @return VehicleModel
     */
    public VehicleModel queryVehicleModel(VehicleModel VehicleModel);

    /**
     * 导出车型数据
     * 
     * @param paramModel
     * @return List<VehicleModel>
     */
    public List<VehicleModel> queryPageForExport(ParamModel paramModel);

    /**
    * 
    * 查询所有车型品牌
    * 
    * @param VehicleModel
    * @return List<VehicleModel>
    */
    public List<VehicleModel> queryAll(VehicleModel VehicleModel);

    /**
     * 根据机构ID查询所有车型品牌
     * 
     * @param VehicleModel
     * @return List<VehicleModel>
     */
    public List<VehicleModel> queryAllByOrgId(VehicleModel VehicleModel);
}
