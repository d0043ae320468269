package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.AgreementGroup;

import java.util.List;

/**
 * CAN类型组Service
 */
public interface CanGroupService {
    
    /**
    * 添加CAN类型组
    * 
    * @return PageModel
    */
    public PageModel insertCanGroup(AgreementGroup agreementGroup);
    
    /**
    * 修改CAN类型组
    * 
    * @return PageModel
    */
    public PageModel updateCanGroup(AgreementGroup agreementGroup);
    
    /**
    * 删除CAN类型组
    * 
    * @return PageModel
    */
    public PageModel deleteCanGroup(AgreementGroup agreementGroup);
    
    /**
     * 查询CAN组列表
     * 
     * @param paramModel
     * @return PageModel
     */
    public PageModel queryCanGroupListForPage(ParamModel paramModel);

    /**
    * 查询CAN组明细
    * 
    * @param paramModel
    * @return List<AgreementGroup>
    */
    public List<AgreementGroup> queryCanGroupInfoList(ParamModel paramModel);
    
    /**
    * 判断CAN协议ID是否已经存在
    * 
    * @return boolean
    */
    public boolean queryCanGroupIsExis(AgreementGroup agreementGroup);
    
    /**
    * 判断CAN协议是否已绑定车辆
    * 
    * @param  idEn
    * @return boolean
    */
    public boolean queryCanGroupIsBind(String idEn);

    /**
    * 查询CAN协议组列表
    * 
    * @param paramModel
    * @return List<AgreementGroup>
    */
    public List<AgreementGroup> queryCanGroupList(ParamModel paramModel);

}
