/*
 * Serves admin HTTP endpoints for three record kinds kept by MessageManageService: in-station
 * messages, startup page settings and managed messages. Each kind has a paged list, create, edit,
 * delete and detail lookup. Paged lists turn the optional JSON body into a ParamModel through
 * getPageParam. Writes return the service's result message wrapped by getJsonResult, or
 * errJsonResult when anything throws. Startup pages and type "1" managed messages can carry an
 * uploaded image, which is checked by extension, saved under upload_Path + "/app/advert/" with a
 * date prefix and stored as that relative path; edits and deletes remove the old file, and detail
 * lookups prefix the stored path with downLoad_Url.
 */
package com.belnemex.controller.operation;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.DateUtil;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.InstationMessage;
import com.belnemex.domain.MessageManage;
import com.belnemex.domain.StartupPage;
import com.belnemex.service.operation.MessageManageService;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/messageManage")
@Controller
public class MessageManageController extends BaseController
{
    /**
     * Shared by all handlers; most error logs record only the exception message, while
     * queryUnreadCount also passes the exception itself, so only that one keeps a stack trace.
     */
    private static Log logger = LogFactory.getLog(MessageManageController.class);
    /**
     * Base URL joined to stored relative picture paths when details or upload results are
     * returned, e.g. downLoad_Url + "/app/advert/<date>a.png".
     */
    @Value("${downLoad_Url}")
    private String downLoad_Url;
    /**
     * Root directory on disk; every stored picPath is relative to it, so the same value serves for
     * writing, deleting and linking a file.
     */
    @Value("${upload_Path}")
    private String upload_Path;
    @Autowired
    private MessageManageService messageManageService;

    /**
     * 查询站内消息列表
     * @param aoDatas
     * @return
     */
    @RequestMapping(value = "/queryInstationMessageForPage")
    @ResponseBody
    public PageModel queryInstationMessageForPage(@RequestBody(required = false)List<Map<String, Object>> aoDatas){
        // Starts as an empty PageModel so a failing query still returns an empty page instead of
        // null.
        PageModel result = new PageModel();
        try
        {
            // aoDatas is null when no body is sent because the body is optional; getPageParam,
            // inherited from BaseController, builds the paging and filter model from whatever
            // arrives.
            ParamModel paramModel = getPageParam(aoDatas);
            result = messageManageService.queryInstationMessageForPage(paramModel);
        }
        catch (Exception e)
        {
            logger.error("查询站内消息分页列表 MessageManageController.queryInstationMessageForPage" + e.getMessage());
        }
        return result;
    }

    /**
     * 新增站内消息
     * @param instationMessage
     * @return
     */
    @RequestMapping(value="/insertInstationMessage",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="add", operationModule="instationMessage")
    @UserVisitLog(userOperation="站内消息-添加")
    @ResponseBody
    public String insertInstationMessage(InstationMessage instationMessage){
        // Stays null until the service answers; if the service throws, the catch supplies the
        // error JSON instead of reading it.
        PageModel result = null;
        String message = "";
        try{
            result = messageManageService.insertInstationMessage(instationMessage);
            // Only the service's result message is sent back; a null result from the service would
            // throw here and also end in errJsonResult.
            message = getJsonResult(result.getResultMsg());
        }catch (Exception e){
            logger.error("添加站内消息MessageManageController.insertInstationMessage" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 修改站内消息
     * @param instationMessage
     * @return
     */
    @RequestMapping(value="/updateInstationMessage",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="edit", operationModule="instationMessage")
    @UserVisitLog(userOperation="站内消息-修改")
    @ResponseBody
    public String updateInstationMessage(InstationMessage instationMessage){
        PageModel result = null;
        String message = "";
        try{
            // Same flow as the insert: the service result message on success, errJsonResult on any
            // exception.
            result = messageManageService.updateInstationMessage(instationMessage);
            message = getJsonResult(result.getResultMsg());
        }catch (Exception e){
            logger.error("修改站内消息MessageManageController.updateInstationMessage" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 删除站内消息
     * @param instationMessage
     * @return
     */
    @RequestMapping(value="/deleteInstationMessage",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="delete", operationModule="instationMessage")
    @UserVisitLog(userOperation="站内消息-删除")
    @ResponseBody
    public String deleteInstationMessage(InstationMessage instationMessage){
        PageModel result = null;
        String message = "";
        try{
            // The bound request object goes to the service as is, so whatever fields the request
            // filled in are what the delete sees.
            result = messageManageService.deleteInstationMessage(instationMessage);
            message = getJsonResult(result.getResultMsg());
        }catch (Exception e){
            logger.error("删除站内消息MessageManageController.deleteInstationMessage" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 查询站内消息详情
     * @param instationMessage
     * @return
     */
    @RequestMapping(value="/queryInstationMessage")
    @ResponseBody
    public InstationMessage queryInstationMessage(InstationMessage instationMessage){
        try{
            // Replaces the request-bound object with the stored record; if the lookup throws, the
            // bound object, holding only request values, is returned instead, and a null from the
            // service is returned as null.
            instationMessage = messageManageService.queryInstationMessage(instationMessage.getId());
        }catch (Exception e){
            logger.error("查询站内消息详情 MessageManageController.queryInstationMessage" + e.getMessage());
        }
        return instationMessage;
    }

    /**
     * 获取未读站内消息总数
     * @param request
     * @return
     */
    @RequestMapping(value="/queryUnreadCount")
    @ResponseBody
    public Integer queryUnreadCount(HttpServletRequest request){
        // orgId is null when the parameter is absent, and it is still placed into the map.
        String orgId = request.getParameter("orgId");
        ///第一步：封装条件
        ParamModel paramModel = new ParamModel();
        Map<String,String> likeMap = new HashMap<String, String>();
        likeMap.put("orgId", orgId);
        // The org filter travels in likeMap, so how it matches depends on the service's handling
        // of like entries.
        paramModel.setLikeMap(likeMap);
        try{
            Integer sum = messageManageService.queryUnreadCount(paramModel);
            // A null count becomes 0 and any exception also yields 0, so the caller always
            // receives a number.
            return sum == null ? 0 : sum;
        }catch (Exception e){
            logger.error("获取未读站内消息总数 MessageManageController.queryUnreadCount" + e.getMessage(),e);
        }
        return 0;
    }

    /**
     * 阅读站内消息
     * @param instationMessage
     * @return
     */
    @RequestMapping(value="/readInstationMessage")
    @ResponseBody
    public InstationMessage readInstationMessage(InstationMessage instationMessage){
        try{
            // Same binding and fallback as queryInstationMessage, but delegates to the service's
            // readInstationMessage.
            instationMessage = messageManageService.readInstationMessage(instationMessage.getId());
        }catch (Exception e){
            logger.error("查询站内消息详情 MessageManageController.readInstationMessage" + e.getMessage());
        }
        return instationMessage;
    }

    /**
     * 查询启动页配置列表
     * @param aoDatas
     * @return
     */
    @RequestMapping(value = "/queryStartupPageForPage")
    @ResponseBody
    public PageModel queryStartupPageForPage(@RequestBody(required = false)List<Map<String, Object>> aoDatas){
        PageModel result = new PageModel();
        try
        {
            ParamModel paramModel = getPageParam(aoDatas);
            // Like the other paged lists, an exception leaves the empty PageModel in place.
            result = messageManageService.queryStartupPageForPage(paramModel);
        }
        catch (Exception e)
        {
            logger.error("查询站内消息分页列表 MessageManageController.queryStartupPageForPage" + e.getMessage());
        }
        return result;
    }

    /**
     * 新增启动页配置
     * @param startupPage
     * @return
     */
    @RequestMapping(value="/insertStartupPage",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="add", operationModule="startupPage")
    @UserVisitLog(userOperation="站内消息-添加")
    @ResponseBody
    public String insertStartupPage(StartupPage startupPage,@RequestParam(value = "file",required = false)MultipartFile imgFile){
        PageModel result = null;
        String message = "";
        try
        {
            // A record is inserted only when a file is sent; without one no branch sets message,
            // so the empty string is returned and nothing is created.
            if (imgFile != null)
            {
                // The extension check runs on the name with client directories removed; a
                // non-image returns the error JSON before anything is written to disk.
                if (!isImageFileName(uploadFileName(imgFile)))
                {
                    return errJsonResult();
                }
                // The formatted current date is put in front of the filename, e.g. a.png is saved
                // as <date>a.png.
                String date = DateUtil.simpleDate.format(new Date());
                File file = new File(upload_Path + "/app/advert/");
                if (!file.exists()) //如果目录不存在
                {
                    // mkdirs also creates missing parent directories; its boolean result is not
                    // checked, so a failed creation shows up later as an exception from
                    // transferTo.
                    file.mkdirs(); //创建目录
                }
                //获取上传文件对象，通过transferTo方法实现上传
                File targetFile = new File(upload_Path + "/app/advert/" + date + uploadFileName(imgFile)); //新建一个文件
                // An IOException from the write skips the insert and ends in the error JSON.
                imgFile.transferTo(targetFile); //将上传的文件写到新建的文件中
                if (null != targetFile)
                {
                    // Only the path relative to upload_Path is stored, so later code can join it
                    // to upload_Path to delete the file or to downLoad_Url to build a link.
                    String path = "/app/advert/" + date + uploadFileName(imgFile);
                    logger.info("app启动页上传路径：" + upload_Path + path);
                    startupPage.setPicPath(path);
                    // The insert happens after the file is saved, so a failed write leaves no
                    // record behind.
                    result = messageManageService.insertStartupPage(startupPage);
                    message = getJsonResult(result.getResultMsg());
                }
            }
        }
        catch (Exception e)
        {
            logger.error("添加启动页配置MessageManageController.insertStartupPage" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 修改启动页配置
     * @param startupPage
     * @return
     */
    @RequestMapping(value="/updateStartupPage",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="edit", operationModule="startupPage")
    @UserVisitLog(userOperation="站内消息-修改")
    @ResponseBody
    public String updateStartupPage(StartupPage startupPage,@RequestParam(value = "file",required = false)MultipartFile imgFile){
        PageModel result = null;
        String message = "";
        try
        {
            // Without a new file the picPath bound from the request is passed to the update
            // unchanged.
            if (imgFile != null)
            {
                if (!isImageFileName(uploadFileName(imgFile)))
                {
                    return errJsonResult();
                }
                // The current record is read first to find the old picture before the new one is
                // written.
                StartupPage page = messageManageService.queryStartupPage(startupPage.getId());
                if (null != page && null != page.getPicPath())
                {
                    // The stored relative path is joined to upload_Path to reach the file on disk.
                    String url = upload_Path + page.getPicPath();
                    File file = new File(url);
                    if (file.exists())
                    {
                        file.delete();
                    }
                }
                String date = DateUtil.simpleDate.format(new Date());
                File file = new File(upload_Path + "/app/advert/");
                if (!file.exists()) //如果目录不存在
                {
                    file.mkdirs(); //创建目录
                }
                //获取上传文件对象，通过transferTo方法实现上传
                File targetFile = new File(upload_Path + "/app/advert/" + date + uploadFileName(imgFile)); //新建一个文件
                imgFile.transferTo(targetFile); //将上传的文件写到新建的文件中
                if (null != targetFile)
                {
                    String path = "/app/advert/" + date + uploadFileName(imgFile);
                    logger.info("app启动页上传路径：" + upload_Path + path);
                    startupPage.setPicPath(path);
                }
            }
            // Runs whether or not a file was sent, unlike insertStartupPage, which inserts only
            // with a file.
            result = messageManageService.updateStartupPage(startupPage);
            message = getJsonResult(result.getResultMsg());
        }
        catch (Exception e)
        {
            logger.error("修改启动页配置MessageManageController.updateStartupPage" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 删除启动页配置
     * @param startupPage
     * @return
     */
    @RequestMapping(value="/deleteStartupPage",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="delete", operationModule="startupPage")
    @UserVisitLog(userOperation="站内消息-删除")
    @ResponseBody
    public String deleteStartupPage(StartupPage startupPage){
        PageModel result = null;
        String message = "";
        try{
            // The stored record is read first to learn its picture path, so the file is removed
            // from disk before the row is deleted.
            StartupPage page = messageManageService.queryStartupPage(startupPage.getId());
            // isNotBlank skips empty or whitespace-only paths, which would otherwise resolve to
            // upload_Path itself.
            if (null != page && StringUtils.isNotBlank(page.getPicPath()))
            {
                String url = upload_Path + page.getPicPath();
                File file = new File(url);
                if (file.exists())
                {
                    file.delete();
                }
            }
            result = messageManageService.deleteStartupPage(startupPage);
            message = getJsonResult(result.getResultMsg());
        }catch (Exception e){
            logger.error("删除启动页配置MessageManageController.deleteStartupPage" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 查询启动页配置详情
     * @param startupPage
     * @return
     */
    @RequestMapping(value="/queryStartupPage")
    @ResponseBody
    public StartupPage queryStartupPage(StartupPage startupPage){
        try
        {
            startupPage = messageManageService.queryStartupPage(startupPage.getId());
            if(startupPage != null && StringUtils.isNotBlank(startupPage.getPicPath()))
            {
                // Turns the relative path into a full link; only the returned object is changed
                // here.
                startupPage.setPicPath(downLoad_Url + startupPage.getPicPath());
            }
        }
        catch (Exception e)
        {
            logger.error("查询启动页配置详情 MessageManageController.queryStartupPage" + e.getMessage());
        }
        return startupPage;
    }

    /**
     * 查询消息管理列表
     * @param aoDatas
     * @return
     */
    @RequestMapping(value = "/queryMessageManageForPage")
    @ResponseBody
    public PageModel queryMessageManageForPage(@RequestBody(required = false)List<Map<String, Object>> aoDatas){
        PageModel result = new PageModel();
        try
        {
            ParamModel paramModel = getPageParam(aoDatas);
            // Same pattern as the other paged lists: an empty page on failure.
            result = messageManageService.queryMessageManageForPage(paramModel);
        }
        catch (Exception e)
        {
            logger.error("查询站内消息分页列表 MessageManageController.queryMessageManageForPage" + e.getMessage());
        }
        return result;
    }

    /**
     * 新增消息管理
     * @param messageManage
     * @return
     */
    @RequestMapping(value="/insertMessageManage",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="add", operationModule="messageManage")
    @UserVisitLog(userOperation="站内消息-添加")
    @ResponseBody
    public String insertMessageManage(MessageManage messageManage,@RequestParam(value = "file",required = false)MultipartFile imgFile){
        PageModel result = null;
        String message = "";
        try
        {
            // Images are handled only for message type "1" with a file present; other cases go
            // straight to the insert with whatever picPath was bound. A null messageType throws
            // here, and the catch returns the error JSON.
            if (messageManage.getMessageType().equals("1") && imgFile != null){
                if (!isImageFileName(uploadFileName(imgFile)))
                {
                    return errJsonResult();
                }
                String date = DateUtil.simpleDate.format(new Date());
                File file = new File(upload_Path + "/app/advert/");
                if (!file.exists()) //如果目录不存在
                {
                    file.mkdirs(); //创建目录
                }
                //获取上传文件对象，通过transferTo方法实现上传
                File targetFile = new File(upload_Path + "/app/advert/" + date + uploadFileName(imgFile)); //新建一个文件
                imgFile.transferTo(targetFile); //将上传的文件写到新建的文件中
                if (null != targetFile)
                {
                    String path = "/app/advert/" + date + uploadFileName(imgFile);
                    logger.info("app启动页上传路径：" + upload_Path + path);
                    messageManage.setPicPath(path);
                }
            }
            // Unlike insertStartupPage, the insert runs with or without an uploaded image.
            result = messageManageService.insertMessageManage(messageManage);
            message = getJsonResult(result.getResultMsg());
        }
        catch (Exception e)
        {
            logger.error("添加消息管理MessageManageController.insertMessageManage" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 修改消息管理
     * @param messageManage
     * @return
     */
    @RequestMapping(value="/updateMessageManage",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="edit", operationModule="messageManage")
    @UserVisitLog(userOperation="站内消息-修改")
    @ResponseBody
    public String updateMessageManage(MessageManage messageManage,@RequestParam(value = "file",required = false)MultipartFile imgFile){
        PageModel result = null;
        String message = "";
        try
        {
            // Same gate as the insert: only type "1" with a file replaces the picture; otherwise
            // the bound picPath is passed on as is.
            if (messageManage.getMessageType().equals("1") && imgFile != null)
            {
                if (!isImageFileName(uploadFileName(imgFile)))
                {
                    return errJsonResult();
                }
                // The stored record supplies the old picture path, which is deleted before the new
                // file is saved.
                MessageManage mes = messageManageService.queryMessageManage(messageManage.getId());
                if (null != mes && null != mes.getPicPath())
                {
                    String url = upload_Path + mes.getPicPath();
                    File file = new File(url);
                    if (file.exists())
                    {
                        file.delete();
                    }
                }
                String date = DateUtil.simpleDate.format(new Date());
                File file = new File(upload_Path + "/app/advert/");
                if (!file.exists()) //如果目录不存在
                {
                    file.mkdirs(); //创建目录
                }
                //获取上传文件对象，通过transferTo方法实现上传
                File targetFile = new File(upload_Path + "/app/advert/" + date + uploadFileName(imgFile)); //新建一个文件
                imgFile.transferTo(targetFile); //将上传的文件写到新建的文件中
                if (null != targetFile)
                {
                    String path = "/app/advert/" + date + uploadFileName(imgFile);
                    logger.info("app启动页上传路径：" + upload_Path + path);
                    messageManage.setPicPath(path);
                }
            }
            // Runs in every non-failing case, with either the new relative path or the bound
            // picPath.
            result = messageManageService.updateMessageManage(messageManage);
            message = getJsonResult(result.getResultMsg());
        }
        catch (Exception e)
        {
            logger.error("修改消息管理MessageManageController.updateMessageManage" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 删除消息管理
     * @param messageManage
     * @return
     */
    @RequestMapping(value="/deleteMessageManage",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="delete", operationModule="messageManage")
    @UserVisitLog(userOperation="站内消息-删除")
    @ResponseBody
    public String deleteMessageManage(MessageManage messageManage){
        PageModel result = null;
        String message = "";
        try{
            // The stored record, not the request object, decides whether there is a picture file
            // to remove.
            MessageManage mes = messageManageService.queryMessageManage(messageManage.getId());
            // The file is removed only for a stored type "1" record with a non-blank path; a
            // stored null messageType throws here, so the record is not deleted and the error JSON
            // is returned.
            if (mes != null && mes.getMessageType().equals("1") && StringUtils.isNotBlank(mes.getPicPath()))
            {
                String url = upload_Path + mes.getPicPath();
                File file = new File(url);
                if (file.exists())
                {
                    file.delete();
                }
            }
            result = messageManageService.deleteMessageManage(messageManage);
            message = getJsonResult(result.getResultMsg());
        }catch (Exception e){
            logger.error("删除消息管理MessageManageController.deleteMessageManage" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 查询消息管理详情
     * @param messageManage
     * @return
     */
    @RequestMapping(value="/queryMessageManage")
    @ResponseBody
    public MessageManage queryMessageManage(MessageManage messageManage){
        try
        {
            // Same lookup as queryStartupPage: the stored record replaces the bound object, and a
            // non-blank path becomes a full downLoad_Url link.
            messageManage = messageManageService.queryMessageManage(messageManage.getId());
            if(messageManage != null && StringUtils.isNotBlank(messageManage.getPicPath()))
            {
                messageManage.setPicPath(downLoad_Url + messageManage.getPicPath());
            }
        }
        catch (Exception e)
        {
            logger.error("查询消息管理详情 MessageManageController.queryMessageManage" + e.getMessage());
        }
        return messageManage;
    }

    /**
     * 上传消息图片
     * @param imgFile
     * @return
     */
    @RequestMapping(value="/uploadMessagePic",produces = "text/html;charset=UTF-8")
    @ArchivesLog(operationType="add", operationModule="messageManage")
    @UserVisitLog(userOperation="站内消息-添加")
    @ResponseBody
    public String uploadMessagePic(@RequestParam(value = "file",required = false)MultipartFile imgFile){
        String message = "";
        try
        {
            // Saves an image without creating or changing any record; when no file is sent, the
            // empty string is returned.
            if (imgFile != null){
                if (!isImageFileName(uploadFileName(imgFile)))
                {
                    return errJsonResult();
                }
                String date = DateUtil.simpleDate.format(new Date());
                File file = new File(upload_Path + "/app/advert/");
                if (!file.exists()) //如果目录不存在
                {
                    file.mkdirs(); //创建目录
                }
                //获取上传文件对象，通过transferTo方法实现上传
                File targetFile = new File(upload_Path + "/app/advert/" + date + uploadFileName(imgFile)); //新建一个文件
                // The write goes to the same /app/advert/ directory with the same date-prefixed
                // name scheme as the record uploads.
                imgFile.transferTo(targetFile); //将上传的文件写到新建的文件中
                if (null != targetFile)
                {
                    String path = "/app/advert/" + date + uploadFileName(imgFile);
                    logger.info("app消息图片上传路径：" + upload_Path + path);
                    // The full link rather than the relative path goes back to the caller, e.g.
                    // downLoad_Url + "/app/advert/<date>a.png".
                    message = getJsonResult(downLoad_Url + path);
                }
            }
        }
        catch (Exception e)
        {
            logger.error("消息图片上传MessageManageController.uploadMessagePic" + e.getMessage());
            message = errJsonResult();
        }
        return message;
    }

    /**
     * 取上传文件的文件名部分（去掉客户端可能带上的目录）
     */
    private static String uploadFileName(MultipartFile imgFile)
    {
        // getOriginalFilename is the name the client sent, which some clients send with directory
        // parts.
        String name = imgFile.getOriginalFilename();
        if (name == null)
        {
            // A null name is passed on unchanged; isImageFileName then rejects it, so the upload
            // is refused.
            return name;
        }
        // Cuts at whichever separator comes last, e.g. "C:\pics\a.png" gives idx 7 and "a.png"; a
        // name with no separator gives -1 and is returned whole.
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return idx >= 0 ? name.substring(idx + 1) : name;
    }

    /**
     * 判断文件名是否为图片类型
     */
    private static boolean isImageFileName(String name)
    {
        // Rejects null and names with no dot at all, e.g. "README".
        if (name == null || name.lastIndexOf('.') < 0)
        {
            return false;
        }
        // Only the text after the last dot counts, lowercased, e.g. "photo.JPG" gives "jpg" and
        // passes, "a.tar.gz" gives "gz" and fails, and "file." gives "" and fails.
        String ext = StringUtils.substringAfterLast(name, ".").toLowerCase();
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png")
                || ext.equals("gif") || ext.equals("bmp") || ext.equals("webp");
    }
}
