package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.MaintenceStation;

import java.util.List;

/**
 * 维修站
 *
 */
public interface MaintenceStationMapper {
	
	/**
	 * 分页查询维修站
	 * @param paramModel
	 * @return
	 */
    List<MaintenceStation> queryListForPage(ParamModel paramModel);

	/**
	 * 查询维修站总数
	 * @param paramModel
	 * @return
	 */
    int queryCount(ParamModel paramModel);
    
    /**
     * 增加维修站
     * @param maintenceStation
     * @return
     */
	
    int insertMaintenceStation(MaintenceStation maintenceStation);
    /**
     * 修改维修站
     * @param maintenceStation
     * @return
     */
	
    int updateMaintenceStation(MaintenceStation maintenceStation);
    /**
     * 删除维修站
     * @param maintenceStation
     * @return
     */
	
    int deleteMaintenceStation(MaintenceStation maintenceStation);
    /**
     * 查询维修站
     * @param maintenceStation
     * @return
     */
	
    MaintenceStation queryMaintenceStation(MaintenceStation maintenceStation);
    /**
     * 查询维修站是否存在
     * @param maintenceStation
     * @return
     */
	
    List<MaintenceStation> queryByTelephone(MaintenceStation maintenceStation);
    /**
     * 查询维修站是否存在
     * @param maintenceStation
     * @return
     */
	
    List<MaintenceStation> queryByPhoneNumber(MaintenceStation maintenceStation);
    /**
     * 查询维修站是否存在
     * @param maintenceStation
     * @return
     */
	
    List<MaintenceStation> queryByAddress(MaintenceStation maintenceStation);
    /**
     * 根据手机号查询维修站是否存在
     * @param maintenceStation
     * @return
     */
	
    int countIsExisByPhoneNumber(MaintenceStation maintenceStation);
    /**
     * 根据名称查询维修站是否存在
     * @param maintenceStation
     * @return
     */
    int countIsExisByName(MaintenceStation maintenceStation);
    /**
     * 根据地址查询维修站是否存在
     * @param maintenceStation
     * @return
     */
    int countIsExisByAddress(MaintenceStation maintenceStation);
    /**
     * 根据电话查询维修站是否存在
     * @param maintenceStation
     * @return
     */
    int countIsExisByTelephone(MaintenceStation maintenceStation);
}
