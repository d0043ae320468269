package com.belnemex.service.operation;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.domain.InstationMessage;
import com.belnemex.domain.MessageManage;
import com.belnemex.domain.StartupPage;

public interface MessageManageService {

	/**
	 * 新增InstationMessage
	 *
	 * @param instationMessage
	 * @return
	 */
	PageModel insertInstationMessage(InstationMessage instationMessage);

	/**
	 * 更新InstationMessage
	 *
	 * @param instationMessage
	 * @return
	 */
	PageModel updateInstationMessage(InstationMessage instationMessage);

	/**
	 * 删除InstationMessage
	 *
	 * @param instationMessage
	 * @return
	 */
	PageModel deleteInstationMessage(InstationMessage instationMessage);

	/**
	 * 查询InstationMessageList
	 *
	 * @param paramModel
	 * @return
	 */
	PageModel queryInstationMessageForPage(ParamModel paramModel);

	/**
	 * 查询InstationMessage
	 *
	 * @param id
	 * @return
	 */
	InstationMessage queryInstationMessage(String id);

	/**
	 * 阅读InstationMessage
	 *
	 * @param id
	 * @return
	 */
	InstationMessage readInstationMessage(String id);

	/**
	 * 查询未阅读的个数
	 * @param paramModel
	 * @return
	 */
	Integer queryUnreadCount(ParamModel paramModel);

	/**
	 * 新增StartupPage
	 *
	 * @param startupPage
	 * @return
	 */
	PageModel insertStartupPage(StartupPage startupPage);

	/**
	 * 更新StartupPage
	 *
	 * @param startupPage
	 * @return
	 */
	PageModel updateStartupPage(StartupPage startupPage);

	/**
	 * 删除StartupPage
	 *
	 * @param startupPage
	 * @return
	 */
	PageModel deleteStartupPage(StartupPage startupPage);

	/**
	 * 查询StartupPageList
	 *
	 * @param paramModel
	 * @return
	 */
	PageModel queryStartupPageForPage(ParamModel paramModel);

	/**
	 * 查询StartupPage
	 *
	 * @param id
	 * @return
	 */
	StartupPage queryStartupPage(String id);

	/**
	 * 新增MessageManage
	 *
	 * @param messageManage
	 * @return
	 */
	PageModel insertMessageManage(MessageManage messageManage);

	/**
	 * 更新MessageManage
	 *
	 * @param messageManage
	 * @return
	 */
	PageModel updateMessageManage(MessageManage messageManage);

	/**
	 * 删除MessageManage
	 *
	 * @param messageManage
	 * @return
	 */
	PageModel deleteMessageManage(MessageManage messageManage);

	/**
	 * 查询MessageManageList
	 *
	 * @param paramModel
	 * @return
	 */
	PageModel queryMessageManageForPage(ParamModel paramModel);

	/**
	 * 查询MessageManage
	 *
	 * @param id
	 * @return
	 */
	MessageManage queryMessageManage(String id);
}
