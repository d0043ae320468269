/*
 * Manages vehicle models through mappers, keeping each model's image as a file under the
 * configured upload path and a linked VehicleInfo configuration row keyed by the vehicle model id.
 * Insert and update write the image first, then replace the linked VehicleInfo row, then write the
 * model row. Delete refuses while any Vehicle still references the model; otherwise it removes the
 * image file and the info row, sets the enable flag to 0 and calls the delete mapper. The
 * class-level annotation runs each public method in one Spring transaction, so the mapper writes
 * commit or roll back together, but file writes and deletes on disk are outside it.
 */
package com.belnemex.service.vehicle.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.common.utils.UploadFileUtil;
import com.belnemex.common.utils.Utils;
import com.belnemex.domain.Vehicle;
import com.belnemex.domain.VehicleInfo;
import com.belnemex.domain.VehicleModel;
import com.belnemex.mapper.VehicleInfoMapper;
import com.belnemex.mapper.VehicleMapper;
import com.belnemex.mapper.VehicleModelMapper;
import com.belnemex.service.vehicle.VehicleModelService;

import java.io.File;
import java.util.Date;
import java.util.List;

import jodd.util.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
@Transactional
public class VehicleModelServiceImpl implements VehicleModelService {

    @Autowired
    private VehicleModelMapper modelMapper;
    @Autowired
    private VehicleMapper vehicleMapper;
    
    @Autowired
    private VehicleInfoMapper vehicleInfoMapper;

    /**
     * The count query runs first, and the page rows are fetched only when it is positive. With
     * zero matches, data is the integer 0 rather than an empty list and the record totals stay
     * unset, so callers must handle a data value that is not a list.
     */
    @Override
    public PageModel queryListForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        int count = this.modelMapper.queryCount(paramModel);
        if (count > 0) {
            List<VehicleModel> vehicleModelList = this.modelMapper.queryListForPage(paramModel);
            result.setData(vehicleModelList);
            result.setRecordsFiltered(count);
            result.setRecordsTotal(count);
        } else {
            result.setData(0);
        }

        return result;
    }

    @Override
    public PageModel insertVehicleModel(VehicleModel vehicleModel, MultipartFile imgFile) {
        PageModel result = new PageModel();
        String imgUploadUrl = "";
        if (vehicleModel != null) {
            // The incoming model itself is the lookup criteria, and any match returns at once,
            // before a file is written or an id is assigned.
            VehicleModel ifExitVehicleModel = this.modelMapper.queryVehicleModel(vehicleModel);
            if (ifExitVehicleModel != null) {
                result.setResultMsg("车型已存在");
                return result;
            }
            // The stored imgUrl is whatever the upload helper returns. Update and delete later
            // prepend upload_Path to it to find the file, so it has to be relative to that root.
            String path = Utils.getPropertiesVal("upload_Path")
                    + "/web/img/vehiclemodel/";
            imgUploadUrl = UploadFileUtil.updloadFile(imgFile, path);
            vehicleModel.setImgUrl(imgUploadUrl);
            // The id must be set before the VehicleInfo insert because the info row stores it as
            // vehicleModelId. The enable flag 1 marks the new model active.
            vehicleModel.setId(UUIDGenerator.getUUID());
            vehicleModel.setCreateTime(new Date());
            vehicleModel.setEnableFlag("1");
            VehicleInfo vehicleInfo =vehicleModel.getVehicleInfo();
            if(vehicleInfo!=null){
            	 vehicleInfo.setVehicleModelId(vehicleModel.getId());
            	 vehicleInfoMapper.insertVehicleInfo(vehicleInfo);
            }
            
        }
       
        int count = this.modelMapper.insertVehicleModel(vehicleModel);
        result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
        return result;
    }

    @Override
    public PageModel updateVehicleModel(VehicleModel vehicleModel, MultipartFile imgFile) {
        PageModel result = new PageModel();
        // imgFile must not be null. The image is replaced only when the uploaded file has a
        // non-empty original name: the stored row is reloaded by id for its old imgUrl, the old
        // file is removed if present, and the new one is uploaded.
        if (StringUtil.isNotEmpty(imgFile.getOriginalFilename())) {
            String imgUploadUrl = "";
            VehicleModel newVehicleModel = new VehicleModel();
            newVehicleModel.setId(vehicleModel.getId());
            newVehicleModel = this.modelMapper.queryVehicleModel(newVehicleModel);
            String url = Utils.getPropertiesVal("upload_Path");
            url += newVehicleModel.getImgUrl();
            File file = new File(url);
            if (file.exists()) {
                file.delete();
            }
            String path = Utils.getPropertiesVal("upload_Path")
                    + "/web/img/vehiclemodel/";
            imgUploadUrl = UploadFileUtil.updloadFile(imgFile, path);
            vehicleModel.setImgUrl(imgUploadUrl);
        }
        vehicleModel.setUpdateTime(new Date());
        
        //车型关联车辆配置,中间表,更新车型时，只能更改车型与其关联的配置
        //判断vehicleInfoMapper中是否存在该车型对应的项，存在则先删除则再插入
      VehicleInfo oldVehicleInfo=vehicleInfoMapper.queryVehicleInfoByVMid(vehicleModel.getId());
      // The existing info row is cleared before the new one goes in. If the request carries no
      // VehicleInfo, the old row is still removed and nothing replaces it.
      if(oldVehicleInfo!=null){
    	  vehicleInfoMapper.deleteVehicleInfo(vehicleModel.getId());
      } 
      VehicleInfo vehicleInfo = vehicleModel.getVehicleInfo() ;
    if(vehicleInfo!= null){
    	vehicleInfo.setVehicleModelId(vehicleModel.getId());
    	vehicleInfoMapper.insertVehicleInfo(vehicleInfo);
    }
        int count = this.modelMapper.updateVehicleModel(vehicleModel);
        result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
        return result;
    }

    @Override
    public PageModel deleteVehicleModel(VehicleModel vehicleModel) {
        PageModel result = new PageModel();
        Vehicle vehicle = new Vehicle();
        vehicle.setVehicleModelId(vehicleModel.getId());
        // Any Vehicle referencing this model id blocks the delete, and the check comes before
        // anything on disk or in the tables is touched.
        List<Vehicle> vehicleList = this.vehicleMapper.queryVehicleByModelType(vehicle);
        if (vehicleList.size() > 0) {
            result.setResultMsg("车型与车辆已经绑定,不能删除");
            return result;
        }
        // The argument is replaced by the stored row, so id and imgUrl come from the database. If
        // no row matches, the next lines throw a NullPointerException.
        vehicleModel = this.modelMapper.queryVehicleModel(vehicleModel);
        String url = Utils.getPropertiesVal("upload_Path");
        url += vehicleModel.getImgUrl();
        File file = new File(url);
        if (file.exists()) {
            file.delete();
        }
        
        //删除车型时，应该先删除车型与车辆配置表中的配置信息
        VehicleInfo oldVehicleInfo=vehicleInfoMapper.queryVehicleInfoByVMid(vehicleModel.getId());
        if(oldVehicleInfo!=null){
      	  vehicleInfoMapper.deleteVehicleInfo(vehicleModel.getId());
        } 
        
        // The enable flag is set on the reloaded model, and that whole object is what the delete
        // mapper receives.
        vehicleModel.setEnableFlag("0");
        int count = this.modelMapper.deleteVehicleModel(vehicleModel);
        result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
        return result;
    }

    @Override
    public VehicleModel queryVehicleModel(VehicleModel vehicleModel) {
        // The info lookup uses the loaded model's id, so a missing model throws before the lookup.
        // When an info row exists, it is attached to the returned model.
        vehicleModel = this.modelMapper.queryVehicleModel(vehicleModel);
        
        VehicleInfo vehicleInfo  =  vehicleInfoMapper.queryVehicleInfoByVMid(vehicleModel.getId());
        if(vehicleInfo!=null){
        	vehicleModel.setVehicleInfo(vehicleInfo);
        }
        return vehicleModel;
    }

    /**
     * The remaining queries pass straight through to the mapper with no extra checks.
     */
    @Override
    public List<VehicleModel> queryPageForExport(ParamModel paramModel) {
        return this.modelMapper.queryPageForExport(paramModel);
    }

    @Override
    public List<VehicleModel> queryAll(VehicleModel vehicleModel) {
        return this.modelMapper.queryAll(vehicleModel);
    }
    

    @Override
    public List<VehicleModel> queryAllByOrgId(VehicleModel vehicleModel) {
        return this.modelMapper.queryAllByOrgId(vehicleModel);
    }
}
