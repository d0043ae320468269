package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.Terminal;

import java.util.List;

/**
 * Terminals. queryTerminalByDid returns a List, so a device ID is not assumed unique across rows.
 * queryUnboundTerminal and queryOrgRootUnboundTerminal find terminals not yet bound to a vehicle;
 * the second one pages through ParamModel. queryTerminalByVid returns one terminal per vehicle.
 */
public interface TerminalMapper {

	/**
	 * 分页查询终端列表
	 * @param paramModel
	 * @return
	 */
    List<Terminal> queryListForPage(ParamModel paramModel);

	/**
	 * 根据条件分页查询终端总条数
	 * @param paramModel
	 * @return
	 */
    int queryCount(ParamModel paramModel);
    
    /**
     * 新增终端信息
     * @param terminal
     * @return
     */
    int insertTerminal(Terminal terminal);
    
    /**
     * 修改终端信息
     * @param terminal
     * @return
     */
    int updateTerminal(Terminal terminal);
    
    /**
     * 根据ID删除终端信息
     * @param terminal
     * @return
     */
    int deleteTerminal(Terminal terminal);
    
    /**
     * 根据ID查询单条终端信息
     * @param terminal
     * @return
     */
    Terminal queryTerminal(Terminal terminal);
    
    /**
     * 根据设备ID查询单条终端信息
     * @param terminal
     * @return
     */
    List<Terminal> queryTerminalByDid(Terminal terminal);
    
    /**
     * 分页查询终端列表
     * @param paramModel
     * @return
     */
    List<Terminal> queryPageForExport(ParamModel paramModel);
    
    /**
     * 根据组织机构ID查询没有与车辆绑定的某种类型的终端信息
     * @param terminal
     * @return
     */
    List<Terminal> queryUnboundTerminal(Terminal terminal);
    
    /**
     * 根据车辆ID查询终端信息
     * @param terminal
     * @return
     */
    Terminal queryTerminalByVid(Terminal terminal);
    
    /**
     * 查询识别ID是否被绑定
     * @param terminal
     * @return
     */
    List<Terminal> queryIsbound(Terminal terminal);
    
    /**
     * 导出终端
     * @param paramModel
     * @return
     */
    List<Terminal> queryTerminalFroExprot(ParamModel paramModel);
    
    /**
     * 根据ID查询终端信息
     * @param terminal
     * @return
     */
    List<Terminal> queryTerminalByOrgId(Terminal terminal);
    
    /**
     * 修改车组
     * @param paramModel
     * @return
     */
    int updateTerminalOrg(ParamModel paramModel);
    
    /**
	 * 根据ORGID查询终端信息（含分页）
	 * @param paramModel
	 * @return
	 */
    List<Terminal> queryOrgRootUnboundTerminal(ParamModel paramModel);
    
    /**
     * 根据ID查询单条终端信息
     * @param terminal
     * @return
     */
    List<Terminal> queryTerminalByDidAndOrgId(Terminal terminal);
}
