/*
 * Reads and sets an organization's logo under /orgLogo. queryOrgLogo loads an organization by the
 * "id" parameter and prefixes its stored logo path with the configured downLoad_Url. setOrgLogo
 * saves an uploaded image under upload_Path + "/web/img/orglogo/" with a timestamp name, deletes
 * the previously stored logo file, stores the new relative path on the organization and updates it
 * through OrganizationService. Both methods log exceptions, and setOrgLogo then returns
 * errJsonResult.
 */
package com.belnemex.controller.sysmanagement;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.Organization;
import com.belnemex.service.sysmanagement.OrganizationService;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/orgLogo")
@Controller
public class OrgLogoController extends BaseController{

	 	/**
	     * The Constant logger.
	     */
	    private static Log logger = LogFactory.getLog(OrganizationController.class);
		/**
		 * Loads and updates organization records for both endpoints.
		 */
		@Autowired
		private OrganizationService organizationService;
		
		/**
		 * Base prepended to the stored relative logo path when it is returned to the client.
		 */
		@Value("${downLoad_Url}")
	    private String downLoad_Url;
		
		/**
		 * Disk root under which logos are written and from which old logos are deleted.
		 */
		@Value("${upload_Path}")
	    private String upload_Path;
	 
		
		/**
		 * 
		 * 根据组织Id查询组织信息
		 *
		 * <pre>
		 *1.根据组织Id查询组织信息
		 * </pre>
		 * @param request
		 * @return  Organization
		 */
		@RequestMapping("/queryOrgLogo")
		@ResponseBody
		public Organization queryOrgLogo(HttpServletRequest request) {
			 // Returned as is if the lookup throws.
			 Organization org1=new Organization();
			try {
				 org1=organizationService.queryOrganization(request.getParameter("id"));
				 // Only a non-empty stored path gets the prefix, so an organization without a logo
				 // keeps a null or empty value.
				 if (null != org1.getLogoImgUrl() && !"".equals(org1.getLogoImgUrl())) {
					 // E.g. a stored "/web/img/orglogo/12345.png" becomes downLoad_Url followed by
					 // that path.
					 org1.setLogoImgUrl(downLoad_Url + org1.getLogoImgUrl());
				}
			} catch (Exception e) {
				logger.error("查询企业logo OrgLogoController.queryOrgLogo" + e.getMessage());
			}
			return org1;
		}
		
		/**
		 * 
		 * 设置企业logo
		 *
		 * <pre>
		 *1.设置企业logo
		 * </pre>
		 * @param organization
		 * @param imgFile
		 * @return  String
		 */
		@RequestMapping("/setOrgLogo")
		@ResponseBody
		public String setOrgLogo(Organization organization,
                @RequestParam(value = "imgFile", required = false) MultipartFile imgFile) {
			 // Stays at its initial value when no file is sent, because nothing is updated in that
			 // case.
			 String message="";
			String imgUploadUrl = "";
			try {
				  if (imgFile != null) {
					  	// Absolute folder the new logo goes into.
					  	String path = upload_Path+"/web/img/orglogo/";// 上传目录
	                    // The current time in milliseconds names the file, so the client's own
	                    // file name is used only for its extension.
	                    String fileName =String.valueOf(System.currentTimeMillis());
	                    if (!"".equals(fileName)) {
	                        // Text after the last dot, e.g. "logo.PNG" gives "PNG"; with no dot,
	                        // lastIndexOf is -1 and the whole name is taken.
	                        String prefix = imgFile.getOriginalFilename().substring(imgFile.getOriginalFilename().lastIndexOf(".")+1);
	                        // A name ending in a dot gives an empty extension, which skips saving
	                        // but still runs the organization update below.
	                        if (!"".equals(prefix)) {
	                            // Only jpg, jpeg, png, gif and bmp pass, in any letter case; the
	                            // exception is caught below and yields the error result.
	                            if (!isImageExtension(prefix)) {
	                                throw new IllegalArgumentException("invalid file type");
	                            }
	                            // Relative path that is stored on the organization and later
	                            // prefixed with downLoad_Url or upload_Path.
	                            imgUploadUrl = "/web/img/orglogo/"+fileName+"."+prefix;
	                            File targetFile = new File(path, fileName+"."+prefix);
	                            // Rejects any target whose canonical parent folder is not the logo
	                            // folder itself.
	                            if (!isDirectChild(new File(path), targetFile)) {
	                                throw new IllegalArgumentException("invalid file name");
	                            }
	                            // Creates the logo folder on first use so transferTo has somewhere
	                            // to write.
	                            if (!targetFile.getParentFile().exists()) {
	                                targetFile.getParentFile().mkdirs();
	                            }
	                            // 删除旧的logo文件
	                            Organization org1=organizationService.queryOrganization(organization.getId());
	                            // Only runs when a logo path was stored before; a missing file on
	                            // disk is skipped.
	                            if ( null!= org1 && null!=org1.getLogoImgUrl()) {
	                            	// The stored path is relative, so it is resolved against
	                            	// upload_Path, the same root the new file goes under.
	                            	String url = upload_Path + org1.getLogoImgUrl();
									File file = new File(url);
									if (file.exists()) {
										file.delete();
									}
								}
	                            //保存
	                            imgFile.transferTo(targetFile);
	                            // Set only after the file is written, so a failed transfer leaves
	                            // the organization update unrun.
	                            organization.setLogoImgUrl(imgUploadUrl);
	                        }
	                        // Persists the bound organization fields together with the new logo
	                        // path when one was set.
	                        PageModel result=organizationService.updateOrganization(organization);
	                        message=getJsonResult(result.getResultMsg());
	                    }
				  }
			} catch (Exception e) {
				logger.error("设置企业logo OrgLogoController.setOrgLogo" + e.getMessage());
				// Any failure, including an invalid type or name, returns the generic error
				// result.
				message=errJsonResult();
			}
			 return message;
		}

		/**
		 * Case-insensitive check of an extension against the five allowed image types.
		 */
		private static boolean isImageExtension(String ext) {
			return Arrays.asList("jpg", "jpeg", "png", "gif", "bmp").contains(ext.toLowerCase(Locale.ROOT));
		}

		/**
		 * Compares canonical forms, so "..", "." and symbolic links are resolved before the parent
		 * check.
		 */
		private static boolean isDirectChild(File folder, File file) throws IOException {
			File parent = file.getCanonicalFile().getParentFile();
			// A file with no parent, such as a filesystem root, is treated as not inside the
			// folder.
			return parent != null && parent.equals(folder.getCanonicalFile());
		}
}
