/*
 * Serves the vehicle-model pages under /vehicleModel: a paged list, adding and editing with an
 * optional image upload, deleting, details and export. Two organization lookups help pick the
 * owning enterprise. An organization has a parentId and an idPath of ids split by '#'. Both the
 * paged query and queryOrganizationRootList take segment 2 of idPath as the enterprise root unless
 * parentId is "0" or "1". Write actions return the service's result message as JSON; errors are
 * logged and give an error JSON or an empty or default result.
 */
package com.belnemex.controller.vehicle;

import com.belnemex.aop.ArchivesLog;
import com.belnemex.aop.UserVisitLog;
import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.sxssfexcel.PoiOfficeService;
import com.belnemex.common.utils.Utils;
import com.belnemex.common.web.BaseController;
import com.belnemex.domain.Organization;
import com.belnemex.domain.VehicleModel;
import com.belnemex.service.sysmanagement.OrganizationService;
import com.belnemex.service.vehicle.VehicleModelService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping("/vehicleModel")
@Controller
public class VehicleModelController extends BaseController {

	/**
	 * The log category is the VehicleModel domain class, not this controller.
	 */
	private static Log logger = LogFactory.getLog(VehicleModel.class);

	@Autowired
	private VehicleModelService vehicleModelService;
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private PoiOfficeService poiOfficeService;

	/**
	 * 车型分页查询
	 */
	@RequestMapping("/forPage")
	@ResponseBody
	public PageModel queryVehicleModelForPage(@RequestBody(required = false) List<Map<String, Object>> aoDatas) {
		PageModel result = new PageModel();
		try {
			ParamModel paramModel = getPageParam(aoDatas);
			// likeMap is the same map held by paramModel, so replacing "idPath" here changes the
			// filter the service receives. The value first holds an organization id.
			if (paramModel.getLikeMap() != null && paramModel.getLikeMap().size() > 0) {
				Map<String, String> likeMap = paramModel.getLikeMap();
				Organization organization = organizationService.queryOrganization(likeMap.get("idPath"));
				if (!"0".equals(organization.getParentId()) && !"1".equals(organization.getParentId())) {
					// If idPath were "#1#5#12", splitting gives ["", "1", "5", "12"] and index 2
					// is "5". A path with fewer segments throws, and the empty page is returned.
					String[] str = organization.getIdPath().split("#");
					likeMap.put("idPath", str[2]);
				}
			}
			result = vehicleModelService.queryListForPage(paramModel);
		} catch (Exception e) {
			logger.error("查询车型分页列表 VehicleModelController.queryVehicleModelForPage" + e.getMessage());
		}
		return result;
	}

	/**
	 * 查询所有机构
	 */
	@RequestMapping("/queryOrgList")
	@ResponseBody
	public List<Organization> queryOrganizationList(Organization organization) {
		// On failure the empty list is returned rather than null.
		List<Organization> headList = new ArrayList<Organization>();
		try {
			headList = organizationService.queryAll(organization);
		} catch (Exception e) {
			logger.error("查询所有机构 VehicleModelController.queryOrganizationList" + e.getMessage());
		}
		return headList;
	}

	/**
	 * 查询企业根
	 */
	@RequestMapping("/queryOrganizationRootList")
	@ResponseBody
	public List<Organization> queryOrganizationRootList(Organization organization) {
		List<Organization> organizationList = new ArrayList<>();
		try {
			// A request without parentId throws here, and the empty list is returned.
			if (organization.getParentId().equals("0")) {
				organizationList = organizationService.queryOrganizationRootByParentId(organization);
			} else {
				// Reloads the full organization by id, since the request only supplies the id.
				organization = organizationService.queryOrganization(organization.getId());
				if (organization.getParentId().equals("1")) {
					// An organization whose parentId is "1" is itself returned as the root.
					organizationList.add(organization);
				} else {
					// Uses the same idPath rule as the paged query: segment 2 is loaded and
					// returned as the root.
					String[] str = organization.getIdPath().split("#");
					organization.setId(str[2]);
					organization = organizationService.queryOrganization(organization.getId());
					organizationList.add(organization);
				}
			}
		} catch (Exception e) {
			logger.error("查询企业根 VehicleModelController.queryOrganizationRootList" + e.getMessage());
		}
		return organizationList;
	}

	/**
	 * 添加车型
	 */
	@RequestMapping(value = "/insert", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "add", operationModule = "vehicleModelManage")
	@UserVisitLog(userOperation = "车型管理-添加")
	@ResponseBody
	public String insertVehicleModel(VehicleModel vehicleModel, HttpServletRequest request,
			@RequestParam(value = "imgFile", required = false) MultipartFile imgFile) {
		// imgFile is optional and may be passed to the service as null.
		PageModel result = new PageModel();
		String message = "";
		try {
			result = vehicleModelService.insertVehicleModel(vehicleModel, imgFile);
			message = this.getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("添加车型 VehicleModelController.insertVehicleModel" + e.getMessage());
			message = this.errJsonResult();
		}
		return message;
	}

	/**
	 * 删除车型
	 */
	@RequestMapping(value = "/delete", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "delete", operationModule = "vehicleModelManage")
	@UserVisitLog(userOperation = "车型管理-删除")
	@ResponseBody
	public String deleteVehicleModel(VehicleModel vehicleModel, HttpServletRequest request) {
		PageModel result = new PageModel();
		String message = "";
		try {
			result = vehicleModelService.deleteVehicleModel(vehicleModel);
			message = this.getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("删除车型VehicleModelController.deleteVehicleModel" + e.getMessage());
			message = this.errJsonResult();
		}
		return message;
	}

	/**
	 * 编辑车型
	 */
	@RequestMapping(value = "/update", produces = "text/html;charset=UTF-8")
	@ArchivesLog(operationType = "edit", operationModule = "vehicleModelManage")
	@UserVisitLog(userOperation = "车型管理-修改")
	@ResponseBody
	public String editVehicleModel(VehicleModel vehicleModel, HttpServletRequest request,
			@RequestParam(value = "imgFile", required = false) MultipartFile imgFile) {
		PageModel result = new PageModel();
		String message = "";
		try {
			result = vehicleModelService.updateVehicleModel(vehicleModel, imgFile);
			message = this.getJsonResult(result.getResultMsg());
		} catch (Exception e) {
			logger.error("修改车型 VehicleModelController.updateVehicleModel" + e.getMessage());
			message = this.errJsonResult();
		}
		return message;
	}

	/**
	 * 查询车型详情信息
	 */
	@RequestMapping("/queryVehicleModel")
	@ResponseBody
	public VehicleModel queryVehicleModel(HttpServletRequest request, VehicleModel vehicleModel) {
		// The image URL returned is the downLoad_Url property followed by the stored relative
		// path.
		String url = Utils.getPropertiesVal("downLoad_Url");
		try {
			// If the service throws, the object bound from the request is returned unchanged. A
			// null imgUrl throws after the lookup, so the queried model is returned with its raw
			// imgUrl.
			vehicleModel = vehicleModelService.queryVehicleModel(vehicleModel);
			if (!vehicleModel.getImgUrl().equals("")) {
				url += vehicleModel.getImgUrl();
				vehicleModel.setImgUrl(url);
			} else {
				vehicleModel.setImgUrl("");
			}
		} catch (Exception e) {
			logger.error("查询车型详情信息 VehicleModelController.queryVehicleModel" + e.getMessage());
		}
		return vehicleModel;
	}

	/**
	 * 车型导出
	 */
	@SuppressWarnings("unchecked")
	@RequestMapping(value = "/exportVehicleModel", produces = "text/html;charset=UTF-8")
	@ResponseBody
	public String exportVehicleModel(HttpServletRequest request, HttpServletResponse response) {
		try {
			ParamModel paramModel = getExportPageParam(request);
			// The rows are exported without any value translation, unlike the lost-vehicle export.
			List<VehicleModel> list = vehicleModelService.queryPageForExport(paramModel);
			@SuppressWarnings("rawtypes")
			JSONArray jsonarray = JSONArray.fromObject(list);
			poiOfficeService.exportFileExcel("vehicleModel", jsonarray.toString(), "车型导出", response);

		} catch (Exception e) {
			logger.error("车型导出 VehicleModelController.exportVehicleModel" + e.getMessage());
		}
		// Returns null; the file goes out through the response passed to PoiOfficeService.
		return null;
	}
}
