package com.belnemex.service.analysis;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;

/**
 * @包名称：com.belnemex.service.analysis
 * @类名称：OfflineStatService
 * @description：设备在线/离线状态统计service接口
 * 
 *
 */
public interface OfflineStatService {

	/**
	 * @MethodName: getRealtimeOfflineRecord
	 * @description：实时的离线外记录查询
	 * @return：PageModel
	 */
	public PageModel getRealtimeOfflineRecord(ParamModel param);
	
	/**
	 * @MethodName: getOfflineRecord
	 * @description：参照实时离线外记录查询
	 * @return：PageModel
	 */
	public PageModel getOfflineRecord(ParamModel param);
	
	/**
	* @MethodName: updateOfflineStatSet
	* @description：更新离线设置参数
	* @return：PageModel
	*/
	public PageModel updateOfflineStatSet(ParamModel param);
	
	/**
	* @MethodName: selectOfflineStataSet
	* @description：查询离线设置参数
	* @return：PageModel
	*/
	public PageModel selectOfflineStataSet(ParamModel param);
	
	/**
	* @MethodName: getOfflineForExport
	* @description：查询离线外记录并导出excel
	* @return：PageModel
	*/
	public PageModel getOfflineForExport(ParamModel param ,String dataType);

}
