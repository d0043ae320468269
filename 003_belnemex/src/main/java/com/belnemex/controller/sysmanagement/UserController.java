/*
 * Serves user account maintenance under /user: a paged list, a detail lookup by id, and writes for
 * add, update, delete, enable or revoke, password change and password reset. Each handler forwards
 * to the injected UserService and converts its outcome. The list and detail handlers return the
 * service's object as JSON. The write handlers wrap the PageModel's result message with
 * getJsonResult from BaseController and return it as UTF-8 text/html. An exception inside a try
 * block is logged and replaced by a default value or by errJsonResult.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.User;
import com.belnemex.service.sysmanagement.UserService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 显示{用户信息维护}
 * 功能：用户信息维护接口
 */
@RequestMapping("/user")
@Controller
public class UserController extends BaseController {

    /** logger:日志记录器 */
    private static Log logger = LogFactory.getLog(UserController.class);

    /** userService:用户业务接口 */
    @Autowired
    private UserService userService;

    /**
     * 
     * 分页查询用户列表 <br>
     *      queryUserListForPage <br>
     * 功能：<br>
     *      1、分页查询用户列表 <br>
     * 参数：<br>
     * @param aoDatas 查询包括页码，每页条数，要排序的字段、查询参数，比如：用户名删选
     *      [{"dataValue":{"pageSize":10,"handleState":1,"pageTurn":1,"userName":"test"}}]
     * 返回：<br>
     * @return PageModel 分页实体
     */
    @RequestMapping("/queryUserListForPage")
    @ResponseBody
    public PageModel queryUserListForPage(
            @RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // Created up front so that, if building the parameters or the service call throws, the
        // caller still receives a freshly constructed PageModel instead of null.
        PageModel result = new PageModel();
        try {
            // 构造分页对象
            ParamModel paramModel = getPageParam(aoDatas);
 
            // The body is optional, so aoDatas is null when nothing is posted. getPageParam turns
            // the posted dataValue entries (pageSize, pageTurn and filters such as userName) into
            // a ParamModel for the service.
            result = userService.queryUserListForPage(paramModel);
        } catch (Exception e) {
            // Only the message is appended to the log text. Because the assignment on the service
            // line never completed, the method then returns the default PageModel.
            logger.error("查询用户分页列表 UserController.queryUserListForPage"+e.getMessage());
        }
        return result;
    }


    /**
     * 
     * 添加用户 <br>
     *      insertUser <br>
     * 功能：<br>
     *      1、添加用户 <br>
     * 参数：<br>
     * @param user User 用户实体
     *      {"roleCode":160,"groupName":7,"departCode":"test1","departName":"测试部门","userName":"测试用户","showName":"测试",
     * "userStatus":1,"isOrganization":1,"proListName":["测试1","测试"]}
     * 返回：<br>
     * @return String 消息实体
     */
    @RequestMapping(value="/insert",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="add",operationModule = "userManage")
    @UserVisitLog(userOperation = "账号管理-添加")
    @ResponseBody
    public String insertUser(User user) {
        // Needed only so the variable is initialized; the service's return value replaces it
        // before it is read, and the catch path never reads it.
        PageModel result = new PageModel();
        String message = "";
        try {
            // With no @RequestBody, Spring MVC fills User from request parameters by property
            // name. The service reports its outcome through the PageModel's result message.
            result = userService.insertUser(user);
            // If the service returns null, getResultMsg throws, and the catch block answers with
            // errJsonResult instead.
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("添加用户 UserController.insertUser"+e.getMessage());
            // On failure the client gets the generic error JSON, never the empty string set above.
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 
     * 修改用户 <br>
     *      editUser <br>
     * 功能：<br>
     *      1、修改用户 <br>
     * 参数：<br>
     * @param user User 用户实体
     *      {"userId":20}
     * 返回：<br>
     * @return String 消息实体
     */
    @RequestMapping(value="/update",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="edit",operationModule = "userManage")
    @UserVisitLog(userOperation = "账号管理-修改")
    @ResponseBody
    public String editUser(User user) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // Same bind, delegate and wrap steps as insertUser. In the example the record is
            // identified by userId.
            result = userService.updateUser(user);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("修改用户 UserController.updateUser"+e.getMessage());
            message = errJsonResult();
        }
        return message;
    }


    /**
     * 
     * 删除用户 <br>
     *      deleteUser <br>
     * 功能：<br>
     *      1、删除用户 <br>
     * 参数：<br>
     * @param user User 用户实体
     * 返回：<br>
     * @return String 消息实体
     */
    @RequestMapping(value="/delete",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="delete",operationModule = "userManage")
    @UserVisitLog(userOperation = "账号管理-删除")
    @ResponseBody
    public String deleteUser(User user) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // The controller does not check which User fields identify the account; it passes the
            // bound User to deleteUser as is.
            result = userService.deleteUser(user);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("删除用户 UserController.deleteUser"+e.getMessage());
            message = errJsonResult();
        }
        return message;
    }


    /**
     * 
     * 查询用户详情 <br>
     *      queryUser <br>
     * 功能：<br>
     *      1、查询用户详情 <br>
     * 参数：<br>
     *      id：用户id
     * 返回：<br>
     * @return User 用户
     */
    @RequestMapping("/queryUser")
    @ResponseBody
    public User queryUser(HttpServletRequest request) {
        User user = new User();
        try {
            // The id is read raw from the request rather than bound. getParameter returns null
            // when id is absent, and that null goes to the service unchanged.
            user = userService.queryUser(request.getParameter("id"));
        } catch (Exception e) {
            logger.error("查询用户详情 UserController.queryUser"+e.getMessage());
        }
        // On failure this is the User from the no-argument constructor above, not an error status.
        return user;
    }


    /**
     * 
     * 启用或吊销用户 <br>
     *      startOrRevokeUser <br>
     * 功能：<br>
     *      1、启用或吊销用户 <br>
     * 参数：<br>
     * @param user User 用户实体
     * 返回：<br>
     * @return String 消息实体
     */
    @RequestMapping(value="/startOrRevokeUser",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="startOrRevoke",operationModule = "userManage")
    @UserVisitLog(userOperation = "账号管理-吊销/启用")
    @ResponseBody
    public String startOrRevokeUser(User user) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // One endpoint covers both enabling and revoking. The choice comes from the bound
            // User's fields inside the service.
            result = userService.startOrRevokeUser(user);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("启用、吊销用户 UserController.startOrRevokeUser"+e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 
     * 修改用户密码 <br>
     *      editUserPassword <br>
     * 功能：<br>
     *      1、修改用户密码 <br>
     * 参数：<br>
     * @param user User 用户实体
     * 
     * 返回：<br>
     * @return String 消息实体
     */
    @RequestMapping(value="/updatePassword",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="editPassword",operationModule = "userManage")
    @UserVisitLog(userOperation = "账号管理-修改密码")
    @ResponseBody
    public String editUserPassword(User user) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // Password change and reset call separate service methods but are handled the same way
            // here: bind, delegate, wrap the message.
            result = userService.updateUserPassword(user);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("修改用户密码 UserController.updateUserPassword"+e.getMessage());
            message = errJsonResult();
        }
        return message;
    }
    
    /**
     * 重置用户密码 <br>
     *      resetPassword <br>
     * 功能：<br>
     *      1、重置用户密码 <br>
     * 参数：<br>
     * @param user User 用户实体
     * 
     * 返回：<br>
     * @return String 消息实体
     */
    @RequestMapping(value="/resetPassword",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="reset",operationModule = "userManage")
    @UserVisitLog(userOperation = "账号管理-重置密码")
    @ResponseBody
    public String resetPassword(User user) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // Like each write handler in this class, this one reports a failure to the client only
            // through errJsonResult.
            result = userService.resetPassword(user);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("账号重置密码 UserController.resetPassword"+e.getMessage());
            message = errJsonResult();
        }
        return message;
    }
}
