package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Sim;
import com.belnemex.domain.SimDid;

import java.util.List;

/**
 * SIM cards. querySimDidList returns SimDid rows, which link a SIM card to a device, not Sim rows.
 * queryUnboundSim and queryIsbound both check binding state before linking. updateSimOrg changes
 * organization from ParamModel rather than per entity.
 */
public interface SimMapper {

	/**
	 * 分页查询SIM卡列表
	 * @param paramModel
	 * @return
	 */
    List<Sim> queryListForPage(ParamModel paramModel);

    /**
     * 分页查询SIM卡与设备关系列表
     * @param paramModel
     * @return
     */
    List<SimDid> querySimDidList(ParamModel paramModel);
    
    /**
     * 根据条件分页查询SIM卡总条数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
    /**
     * 新增SIM卡信息
     * @param sim
     * @return
     */
    int insertSim(Sim sim);
    
    /**
     * 修改SIM卡信息
     * @param sim
     * @return
     */
    int updateSim(Sim sim);
    
    /**
     * 根据ID删除SIM卡信息
     * @param sim
     * @return
     */
    int deleteSim(Sim sim);
    
    /**
     * 根据ID查询SIM卡信息
     * @param sim
     * @return
     */
    Sim querySim(Sim sim);
    
    /**
     * 分页查询SIM卡列表
     * @param paramModel
     * @return
     */
    List<Sim> queryPageForExport(ParamModel paramModel);
    
    /**
     * 根据序列号获取未与设备绑定的Sim卡
     * @param sim
     * @return
     */
    List<Sim> queryUnboundSim(Sim sim);
    
    /**
     * 查询识别ID是否被绑定
     * @param sim
     * @return
     */
    List<Sim> queryIsbound(Sim sim);
    
    /**
     * 批量添加SIM卡
     * @param list
     * @return
     */
    int insertSimBatch(List<Sim> list);
    
    /**
     * 修改车组
     * @param paramModel
     * @return
     */
    int updateSimOrg(ParamModel paramModel);
    
    /**
     * 根据SIM卡ID查询SIM卡
     * @param sim
     * @return
     */
    List<Sim> querySimBySimNo(Sim sim);
    
    /**
     * 根据ID查询SIM卡信息（含有协议号和机构名称，用于导出）
     * @param simId
     * @return
     */
    Sim querySimAsDetail(String simId);
}
