/*
 * Serves member management endpoints under /member: a paged member list, a member-vehicle detail
 * page, add, phone-number validation, a confirm action, an Excel export and a channel list per
 * organisation. Paged queries read a ParamModel built by getPageParam, while the export builds its
 * own from request parameters and hands the rows to PoiOfficeService as JSON. Add and confirm
 * return a JSON text message, from getJsonResult on success or errJsonResult on any exception. The
 * channel lookup chooses between all channels and one organisation's channels based on that
 * organisation's parent id.
 */
package com.belnemex.controller.operation;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.Channel;
import com.belnemex.domain.Member;
import com.belnemex.domain.Organization;
import com.belnemex.service.operation.ChannelService;
import com.belnemex.service.operation.MemberService;
import com.belnemex.service.operation.MemberVehicleService;
import com.belnemex.service.sysmanagement.OrganizationService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/member")
@Controller
public class MemberController extends BaseController {

    private static Log logger = LogFactory.getLog(MemberController.class);

    @Autowired
    private MemberService memberService;

    @Autowired
    private MemberVehicleService memberVehicleService;
    
    @Autowired
    private PoiOfficeService poiOfficeService;
    
    @Autowired
    private ChannelService channelService;
    
    @Autowired
    private OrganizationService organizationService;

    /**
     * 查询会员分页列表
     * 
     * @param aoDatas
     * @return
     */
    @RequestMapping(value = "/forGoBackPage")
    @ResponseBody
    public PageModel queryMemberListForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        // If the query throws, this empty PageModel is returned after logging.
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            result = memberService.queryListForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询会员分页列表 MemberController.queryMemberListForPage" + e.getMessage());
        }
        return result;
    }

    /**
     * 会员详情页面
     * 
     * @param aoDatas
     * @return
     */
    @RequestMapping(value = "/forDetailPage")
    @ResponseBody
    public PageModel queryDetailForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
        PageModel result = new PageModel();
        try {
            ParamModel paramModel = getPageParam(aoDatas);
            // The detail page's rows come from MemberVehicleService, not MemberService, using the
            // same getPageParam parameters.
            result = memberVehicleService.queryDetailForPage(paramModel);
        } catch (Exception e) {
            logger.error("查询会员详情页面 MemberController.queryDetailForPage" + e.getMessage());
        }
        return result;
    }

    /**
     * 添加会员
     * 
     * @param member
     * @return
     */
    @RequestMapping(value = "/add", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "add", operationModule = "memberManage")
    @UserVisitLog(userOperation ="会员管理-添加")
    @ResponseBody
    public String insertMember(Member member) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // The service's PageModel carries the result message that getJsonResult wraps for the
            // client.
            result = memberService.insert(member);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("添加会员 MemberController.addMember" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 手机号校验
     * 
     * @param phone
     * @return
     */
    @RequestMapping(value = "/validPhone")
    @ResponseBody
    public boolean validPhone(String phone, String isAddMember, String channelNo) {
        // The lookup matches on phone together with channelNo, stored under the key userType, so
        // the same phone under another channel is a different member.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("userType", channelNo);
        Member member = memberService.selectByMap(map);
        // isAddMember "0" asks whether the phone is still free, so true means no match. Any other
        // value asks whether the member exists, so true means a match. For example, an existing
        // phone gives false when adding and true otherwise.
        if ("0".equals(isAddMember)) { // 添加会员，是否已存在
            if (member == null) {
                return true;
            } else {
                return false;
            }
        } else {
            if (member != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 确认登陆信息并执行操作
     * 
     * @param userName
     * @param password
     * @return
     */
    @RequestMapping(value = "/confirm", produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType = "all", operationModule = "memberManage")
    @UserVisitLog(userOperation ="会员管理-全部")
    @ResponseBody
    public String confirm(String userName, String password, String id, String operation, String resetPassword) {
        PageModel result = new PageModel();
        String message = "";
        try {
            // All five values are passed through unchanged, and the service decides what the
            // operation string means and whether resetPassword is used.
            result = memberService.confirm(userName, password, id, operation, resetPassword);
            message = getJsonResult(result.getResultMsg());
        } catch (Exception e) {
            logger.error("确认登陆信息并执行操作 MemberController.confirm" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 会员导出
     * 
     * @return
     */
    @RequestMapping(value = "/exportMember")
    @ResponseBody
    public String exportMember(HttpServletRequest request,HttpServletResponse response) {
        // All filters are optional. pageSize, expotStartPage and expotEndPage must be numeric, or
        // Integer.valueOf throws an uncaught NumberFormatException.
        String sSearch = request.getParameter("sSearch");
        String beginTime = request.getParameter("beginTime");
        String endTime = request.getParameter("endTime");
        String orgId = request.getParameter("orgId");
        String pageSize = request.getParameter("pageSize");
        String expotStartPage = request.getParameter("expotStartPage");
        String expotEndPage = request.getParameter("expotEndPage");

        // The range is inclusive. For example, pages 1 to 3 with pageSize 50 give limit (3 + 1 -
        // 1) * 50 = 150 and offset 0.
        int limit = (((Integer.valueOf(expotEndPage).intValue()) + 1 - Integer.valueOf(expotStartPage).intValue())) * Integer.valueOf(pageSize);
        int offset = ((Integer.valueOf(expotStartPage)) - 1) * Integer.valueOf(pageSize);
        ParamModel paramModel = new ParamModel();
        paramModel.setLimit(limit);
        paramModel.setOffset(offset);
        Map<String, String> equalMap = new HashMap<String, String>();
        Map<String, String> likeMap = new HashMap<String, String>();
        // sSearch and orgId go into the like map and the dates into the equal map. Unlike the
        // insurance export, there is no status filter here.
        if (!StringUtils.isEmpty(sSearch)) {
            likeMap.put("sSearch", sSearch);
        }
        if (!StringUtils.isEmpty(orgId)) {
            likeMap.put("orgId", orgId);
        }
        if (!StringUtils.isEmpty(beginTime)) {
            equalMap.put("beginTime", beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            equalMap.put("endTime", endTime);
        }
        paramModel.setEqualMap(equalMap);
        paramModel.setLikeMap(likeMap);
        List<Member> members  = memberService.export(paramModel);
        JSONArray jsonarray = JSONArray.fromObject(members);
        // The members are serialised to a JSON array string for exportFileExcel under the key
        // "member", with the response passed along. The method returns null rather than a body.
        poiOfficeService.exportFileExcel("member", jsonarray.toString(), "会员导出", response);
        return null;
    }
    
    /**
     * 根据组织机构获取渠道列表
     * 
     * @param orgId
     * @return
     */
    @RequestMapping(value = "/getChannelListByOrgid")
    @ResponseBody
    public List<Channel> queryAllVehicleModelByOrgId(String orgId) {
        // An unknown orgId makes organization null, and the method then returns null rather than
        // an empty list.
        Organization organization = organizationService.queryOrganization(orgId);
        if (organization != null) {
            // An organisation whose parent id is "0" passes null to the channel service, and the
            // comment on this line treats that as the request for every channel.
            if (organization.getParentId().equals("0")) { // 顶级机构，查询全部渠道
                return channelService.getChannelListByOrgid(null);
            } else {
                return channelService.getChannelListByOrgid(orgId);
            }
        } else {
            return null;
        }
    }

}
