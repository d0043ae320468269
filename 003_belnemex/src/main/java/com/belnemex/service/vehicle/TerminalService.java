package com.belnemex.service.vehicle;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Terminal;

import java.util.List;

/**
 * 终端Service
 */
public interface TerminalService {
    
    /**
     * 查询终端分页列表
     * 
     * @param paramModel
     * @return PageModel
     */
    public PageModel queryListForPage(ParamModel paramModel);
    
    /**
     * 修改终端信息
     * 
     * @param terminal
     * @return PageModel
     */
    public PageModel updateTerminal(Terminal terminal);

    /**
     * 添加终端信息
     * @param terminal
     * @return
     */
    public PageModel insertTerminal(Terminal terminal);
    
    /**
     * 删除终端信息
     * @param terminal
     * @return
     */
    public PageModel deleteTerminal(Terminal terminal);
    
    /**
     * 查询终端明细
     * @param terminal
     * @return
     */
    public Terminal queryTerminal(Terminal terminal);
    
    /**
     * 查询终端信息用于导出
     * 
     * @param paramModel
     * @return PageModel
     */
    public PageModel queryPageForExport(ParamModel paramModel);

    /**
    * 查询机构下未绑定车辆的终端信息 
    * 
    * @param  terminal
    * @return 终端列表
    */
    public List<Terminal> queryUnboundTerminal(Terminal terminal);

    /**
    * 根据车辆id查询绑定的终端信息
    * 
    * @param  terminal
    * @return Terminal
    */
    public Terminal queryTerminalByVid(Terminal terminal);
    
    /**
    * 根据设备ID查询绑定的终端信息
    * 
    * @param  terminal
    * @return 终端列表
    */
    public List<Terminal> queryTerminalByDid(Terminal terminal);

    /**
    * 查询终端信息用于导出
    * 
    * @param paramModel
    * @return List<Terminal>
    */
    public List<Terminal> queryTerminalFroExprot(ParamModel paramModel);

    /**
    * 导入成功后过滤简单必输项，
    * 满足后存入缓存队列
    * 
    * @param  terminal
    * @return String
    */
    public String importTerminal(Terminal terminal,PageModel pageModel);

    /**
    * 查询机构下所有未绑定车辆的终端信息
    * 
    * @param  paramModel
    * @return 终端列表
    */
    public List<Terminal> queryOrgRootUnboundTerminal(ParamModel paramModel);
}
