package com.belnemex.mapper;

import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.StartupPage;

import java.util.List;

/**
 * Startup pages: insert, update, paged list with count, and lookup by page ID.
 */
public interface StartupPageMapper {

	/**
	 * 新增启动页
	 * @param startupPage
	 * @return
	 */
    int insertStartupPage(StartupPage startupPage);
    
    /**
     * 修改启动页
     * @param startupPage
     * @return
     */
    int updateStartupPage(StartupPage startupPage);
    
    /**
     * 分页查询启动页
     * @param paramModel
     * @return
     */
    List<StartupPage> queryListForPage(ParamModel paramModel);
    
    /**
     * 查询启动页总数
     * @param paramModel
     * @return
     */
    int queryCount(ParamModel paramModel);
    
    /**
     * 根据ID查询启动页
     * @param pageId
     * @return
     */
    StartupPage queryStartupPage(String pageId);

}
