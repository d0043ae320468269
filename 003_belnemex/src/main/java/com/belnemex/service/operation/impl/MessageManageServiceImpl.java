/*
 * Manages three record kinds through their own mappers: in-site messages, startup popups and
 * managed messages, all following one pattern. Inserts stamp a fresh UUID and creation time,
 * updates stamp an update time, and deletes are soft deletes that write enable flag "0" through
 * the same update call. Paged queries count first and fetch the list only when something matches.
 * Each write returns a PageModel whose message reports success when the mapper affected at least
 * one row. A managed message of type "2" also gets member link rows built on a separate thread,
 * and deleting a managed message removes those links.
 */
package com.belnemex.service.operation.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.InstationMessage;
import com.belnemex.domain.MemberMessage;
import com.belnemex.domain.MessageManage;
import com.belnemex.domain.StartupPage;
import com.belnemex.mapper.InstationMessageMapper;
import com.belnemex.mapper.MemberMessageMapper;
import com.belnemex.mapper.MessageManageMapper;
import com.belnemex.mapper.StartupPageMapper;
import com.belnemex.service.operation.MessageManageService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 消息管理
 *
 */
@Service
@Transactional
public class MessageManageServiceImpl implements MessageManageService {
    
    @Autowired
    private InstationMessageMapper instationMessageMapper;
    
    @Autowired
    private StartupPageMapper startupPageMapper;
    
    @Autowired
    private MessageManageMapper messageManageMapper;
    
    /**
     * Used only for member link rows: the background insert in insertMessageManage and the removal
     * in deleteMessageManage.
     */
    @Autowired
    private MemberMessageMapper memberMessageMapper;
    
    
    
    /**
     * 保存站内消息
     */
    public PageModel insertInstationMessage(InstationMessage instationMessage) {
        PageModel result = new PageModel();
        // The id and creation time are written onto the caller's object before the insert, so the
        // caller can read the generated id afterwards.
        instationMessage.setId(UUIDGenerator.getUUID());
        instationMessage.setCreateTime(new Date());
        int count = instationMessageMapper.insertInstationMessage(instationMessage);
        // A zero row count gives the failure text rather than an exception, so callers must check
        // the message.
        result.setResultMsg(count>0?"添加成功!":"添加失败!");
        return result;
    }
    

    /**
     * 修改站内消息
     */
    public PageModel updateInstationMessage(InstationMessage instationMessage) {
        PageModel result = new PageModel();
        // Only the update time is set here; which columns change depends on what the caller filled
        // in and on the mapper's statement.
        instationMessage.setUpdateTime(new Date());
        int count = instationMessageMapper.updateInstationMessage(instationMessage);
        result.setResultMsg(count>0?"修改成功!":"修改失败!");
        return result;
    }
    

    /**
     * 删除站内消息
     */
    public PageModel deleteInstationMessage(InstationMessage instationMessage) {
        PageModel result = new PageModel();
        instationMessage.setUpdateTime(new Date());
        // The row is not removed: the flag "0" is written through the ordinary update statement,
        // which is why the result text says 修改 rather than 删除.
        instationMessage.setEnableFlag("0");
        int count = instationMessageMapper.updateInstationMessage(instationMessage);
        result.setResultMsg(count>0?"修改成功!":"修改失败!");
        return result;
    }
    

    /**
     * 查询站内消息(分页)
     */
    public PageModel queryInstationMessageForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        // Total and filtered are both set to this single count, because no separate unfiltered
        // count is taken.
        int count = instationMessageMapper.queryCount(paramModel);
        if(count > 0){
            List<InstationMessage> list = instationMessageMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        }else{
            // With no matches, data becomes the integer 0 instead of an empty list, and the totals
            // keep PageModel's own defaults.
            result.setData(0);
        }
        return result;
    }
    

    /**
     * 查看站内消息
     */
    public InstationMessage queryInstationMessage(String id) {
        // Plain lookup that leaves the read state unchanged, unlike readInstationMessage.
        return instationMessageMapper.queryInstationMessage(id);
    }
    

    /**
     * 阅读站内消息(未读时标记为已读)
     */
    public InstationMessage readInstationMessage(String id) {
        InstationMessage instationMessage = instationMessageMapper.queryInstationMessage(id);
        // Only a found message whose flag is still "0" is updated, so reading it again keeps the
        // first read time. The whole object is written back without touching updateTime.
        if(instationMessage != null && instationMessage.getIsRead().equals("0")){
            instationMessage.setReadTime(new Date());
            instationMessage.setIsRead("1");
            instationMessageMapper.updateInstationMessage(instationMessage);
        }
        return instationMessage;
    }

    /**
     * 查询未读消息数量
     */
	public Integer queryUnreadCount(ParamModel paramModel) {
		return instationMessageMapper.queryUnreadCount(paramModel);
	}
    

    /**
     * 保存首页弹窗
     */
    public PageModel insertStartupPage(StartupPage startupPage) {
        PageModel result = new PageModel();
        // Startup popups follow the same insert, update, soft-delete and paging rules as in-site
        // messages above.
        startupPage.setId(UUIDGenerator.getUUID());
        startupPage.setCreateTime(new Date());
        int count = startupPageMapper.insertStartupPage(startupPage);
        result.setResultMsg(count>0?"添加成功!":"添加失败!");
        return result;
    }
    

    /**
     * 修改首页弹窗
     */
    public PageModel updateStartupPage(StartupPage startupPage) {
        PageModel result = new PageModel();
        startupPage.setUpdateTime(new Date());
        int count = startupPageMapper.updateStartupPage(startupPage);
        result.setResultMsg(count>0?"修改成功!":"修改失败!");
        return result;
    }
    

    /**
     * 删除首页弹窗
     */
    public PageModel deleteStartupPage(StartupPage startupPage) {
        PageModel result = new PageModel();
        startupPage.setUpdateTime(new Date());
        // Soft delete, as for in-site messages: flag "0" is written through updateStartupPage.
        startupPage.setEnableFlag("0");
        int count = startupPageMapper.updateStartupPage(startupPage);
        result.setResultMsg(count>0?"修改成功!":"修改失败!");
        return result;
    }
    

    /**
     * 查询首页弹窗(分页)
     */
    public PageModel queryStartupPageForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        int count = startupPageMapper.queryCount(paramModel);
        if(count > 0){
            List<StartupPage> list = startupPageMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        }else{
            result.setData(0);
        }
        return result;
    }
    

    /**
     * 查看首页弹窗
     */
    public StartupPage queryStartupPage(String id) {
        return startupPageMapper.queryStartupPage(id);
    }
    

    /**
     * 保存消息管理
     */
    public PageModel insertMessageManage(MessageManage messageManage) {
        PageModel result = new PageModel();
        // The id is held in a final local so the background thread can stamp it onto every link
        // row.
        final String id = UUIDGenerator.getUUID();
        messageManage.setId(id);
        messageManage.setCreateTime(new Date());
        int count = messageManageMapper.insertMessageManage(messageManage);
        // Link rows are built only for message type "2", and only when the main insert affected a
        // row.
        if(messageManage.getMessageType().equals("2") && count > 0){
        	// The thread is started and not joined, so the result message reflects only the main
        	// insert and is returned before the link rows exist.
        	new Thread(new Runnable() {
  				@Override
  				public void run() {
  					//组装业务关系数据
                	List<MemberMessage> memberList = memberMessageMapper.queryMemberListByChannel(messageManage.getChannelNumber());
                	for(MemberMessage mmessage : memberList){
                		mmessage.setId(UUIDGenerator.getUUID());
                		mmessage.setMessageId(id);
                	}
                	int count2 = memberMessageMapper.insertMemberMessage(memberList);
                	// The inserted link count only goes to standard output and never reaches the
                	// caller.
                	System.out.println("会员关系="+count2);
  				}
  			}).start();
        }
        result.setResultMsg(count>0?"添加成功!":"添加失败!");
        return result;
    }


    /**
     * 修改消息管理
     */
    public PageModel updateMessageManage(MessageManage messageManage) {
        PageModel result = new PageModel();
        messageManage.setUpdateTime(new Date());
        // Unlike delete, an update leaves the member link rows untouched.
        int count = messageManageMapper.updateMessageManage(messageManage);
        result.setResultMsg(count>0?"修改成功!":"修改失败!");
        return result;
    }
    

    /**
     * 删除消息管理
     */
    public PageModel deleteMessageManage(MessageManage messageManage) {
        PageModel result = new PageModel();
        messageManage.setUpdateTime(new Date());
        messageManage.setEnableFlag("0");
        int count = messageManageMapper.updateMessageManage(messageManage);
        //删除会员关系(直接删除)
        if(count > 0){
        	// Link rows are removed outright by message id, and only after the soft delete has
        	// affected a row.
        	memberMessageMapper.deleteMemberMessage(messageManage.getId());
        }
        
        result.setResultMsg(count>0?"修改成功!":"修改失败!");
        return result;
    }

    /**
     * 查询消息管理(分页)
     */
    public PageModel queryMessageManageForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        // Same count-then-fetch paging as the other two record kinds.
        int count = messageManageMapper.queryCount(paramModel);
        if(count > 0){
            List<MessageManage> list = messageManageMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        }else{
            result.setData(0);
        }
        return result;
    }
    

    /**
     * 查看消息管理
     */
    public MessageManage queryMessageManage(String id) {
        return messageManageMapper.queryMessageManage(id);
    }
    
    
}
