package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Sim;

import java.util.List;

/**
 * 终端卡Service
 */
public interface SimService {
    
    /**
     * 查询终端卡分页列表
     * 
     * @param paramModel
     * @return PageModel
     */
    public PageModel queryListForPage(ParamModel paramModel);

    /**
     * 添加终端卡
     * @param sim
     * @return
     */
    public PageModel insertSim(Sim sim) ;

    /**
     * 修改终端卡
     * @param sim
     * @return
     */
    public PageModel updateSim(Sim sim);
    
    /**
     * 删除终端卡
     * @param sim
     * @return
     */
    public PageModel deleteSim(Sim sim);

    /**
     * 查询Sim卡明细
     * @param sim
     * @return
     */
    public Sim querySim(Sim sim);

    /**
     * Returns a page of terminal cards for export, filtered by the same parameter model as the
     * paged list.
     */
    public PageModel queryPageForExport(ParamModel paramModel);
    
    /**
    * 查询机构下未绑定车辆的终端卡信息
    * 
    * @param  sim
    * @return 终端卡列表
    */
    public List<Sim> queryUnboundSim(Sim sim);
    
    /**
    * 批量添加终端卡
    * 
    * @param  simList
    * @return PageModel
    */
    public PageModel insertSimBatch(List<Sim> simList);

    /**
    * 导入成功后过滤简单必输项，
    * 满足后入库并加入缓存队列
    * 
    * @param  sim
    * @param  pageModel
    * @return String
    */
    public String importSim(Sim sim,PageModel pageModel);
    
    /**
     * 同步指定通讯服务商下的ICCID
     * @param tspId
     * @return
     */
    public String syncICCID(String tspId);
    
    
    /**
     * Syncs ICCIDs across providers, selected by the parameter model; the string returned reports
     * the outcome to the caller.
     */
    public String syncAllICCID(ParamModel paramModel);
}
