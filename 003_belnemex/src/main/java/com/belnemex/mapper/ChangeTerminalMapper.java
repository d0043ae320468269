package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.ChangeTerminal;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Terminal replacement history. getOldDidByVinAndChangeTime binds its two arguments by the names
 * vin and changeTime, which the mapped statement must use.
 */
public interface ChangeTerminalMapper {

	/**
	 * 增加终端更换历史
	 * @param changeTerminal
	 * @return int
	 */
	int insertChangeTerminal(ChangeTerminal changeTerminal);
	
	/**
	 * 分页查询终端更换历史
	 * @param paramModel
	 * @return
	 */
    List<ChangeTerminal> queryChangeTerminalHisForPage(ParamModel paramModel);

    /**
     * 分页条件查询总数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
    /**
     * 根据VIN和时间判断旧did
     * @param vin
     * @param changeTime
     * @return
     */
    String getOldDidByVinAndChangeTime(@Param("vin") String vin, @Param("changeTime") Date changeTime);
}
