/*
 * Serves group-user binding under /userGroup: a paged query of users bound and not bound to a
 * group, plus bind and unbind operations. Each handler delegates to the injected UserGroupService.
 * The paged query returns the service's PageModel as JSON, while bind and unbind wrap the result
 * message with getJsonResult and send it as UTF-8 text/html. An exception inside a try block is
 * logged by message and answered with a freshly constructed PageModel or errJsonResult.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.UserGroup;
import com.belnemex.service.sysmanagement.UserGroupService;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 显示{组用户绑定}
 * 功能：组用户绑定
 */
@RequestMapping("/userGroup")
@Controller
public class UserGroupController extends BaseController {

    /** logger:日志记录器 */
    private static Log logger = LogFactory.getLog(UserGroupController.class);

    /** userGroupService:组用户关联业务接口 */
    @Autowired
    private UserGroupService userGroupService;

    /**
     * 
     * 查询组已绑定和未绑定用户列表分页 <br>
     *      queryListForPage <br>
     * 功能：<br>
     *      1、查询组已绑定和未绑定用户列表分页 <br>
     * 参数：<br>
     * @param aoDatas 查询包括页码，每页条数，要排序的字段、查询参数，比如：用户名筛选
     *      [{"dataValue":{"pageSize":10,"handleState":1,"pageTurn":1,"userName":"test"}}]
     * 返回：<br>
     * @return PageModel 分页实体
     */
    @RequestMapping("/queryListForPage")
    @ResponseBody
    public PageModel queryListForPage(
            @RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        PageModel result = new PageModel();
        try {
            // aoDatas may be null because the body is optional. getPageParam builds the ParamModel
            // from the posted page size, page number and filters. Which users come back as bound
            // or unbound is decided by the service.
            ParamModel paramModel = getPageParam(aoDatas);
 
            result = userGroupService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询组已绑定和未绑定用户列表分页 UserGroupController.queryListForPage"+e.getMessage());
        }
        return result;
    }


    /**
     * 
     * 组用户绑定 <br>
     *      bindUserGroup <br>
     * 功能：<br>
     *      1、组用户绑定 <br>
     * 参数：<br>
     * @param userGroup UserGroup 组用户关联实体
     *      {"groupId":117,"groupUser":["testUser"]}
     * 返回：<br>
     * @return String 消息实体
     */
    @RequestMapping(value="/bind",produces = "text/html;charset=UTF-8")
    @ResponseBody
    public String bindUserGroup(UserGroup userGroup) {
        String message = "";
        try {
            // UserGroup is bound from request parameters, not the JSON body. The example pairs one
            // groupId with a list of user names under groupUser.
            PageModel result = userGroupService.bindUserGroup(userGroup);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("组用户绑定 UserGroupController.bindUserGroup"+e.getMessage());
            // The PageModel was declared inside the try and is out of scope here, so the catch can
            // answer only with the generic error JSON.
            message = errJsonResult();
        }
        return message;
    }


    /**
     * 
     * 组用户解除绑定 <br>
     *      unbindUserGroup <br>
     * 功能：<br>
     *      1、组用户解除绑定 <br>
     * 参数：<br>
     * @param userGroup UserGroup 组用户关联实体
     *      {"userId":165,"userGroup":[32,35]}
     * 返回：<br>
     * @return String 消息实体
     */
    @RequestMapping(value="/unbind",produces = "text/html;charset=UTF-8")
    @ResponseBody
    public String unbindUserGroup(UserGroup userGroup) {
        String message = "";
        try {
            // The unbind example has the reverse shape: one userId with a list of group ids under
            // userGroup. The bound object is passed through without checks.
            PageModel result = userGroupService.unbindUserGroup(userGroup);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("组用户解除绑定 UserGroupController.unbindUserGroup"+e.getMessage());
            message = errJsonResult();
        }
        return message;
    }
    
    
}
