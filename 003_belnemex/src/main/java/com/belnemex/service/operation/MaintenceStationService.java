package com.belnemex.service.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.MaintenceStation;

public interface MaintenceStationService {

	/**
	 * 获取维修站列表
	 * @param paramModel
	 * @return
	 */
	public PageModel queryListForPage(ParamModel paramModel);

	/**
	 * 新增MaintenceStation
	 *
	 * @param maintenceStation
	 * @return
	 */
	public PageModel insertMaintenceStation(MaintenceStation maintenceStation);

	/**
	 * 更新MaintenceStation
	 *
	 * @param maintenceStation
	 * @return
	 */
	public PageModel updateMaintenceStation(MaintenceStation maintenceStation);

	/**
	 * 删除MaintenceStation
	 *
	 * @param maintenceStation
	 * @return
	 */
	public PageModel deleteMaintenceStation(MaintenceStation maintenceStation);

	/**
	 * 查询MaintenceStation
	 *
	 * @param maintenceStation
	 * @return
	 */
	public MaintenceStation queryMaintenceStation(MaintenceStation maintenceStation);

}
