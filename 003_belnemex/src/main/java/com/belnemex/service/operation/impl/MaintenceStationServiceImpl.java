/*
 * Manages maintenance-station records through MaintenceStationMapper and returns a PageModel that
 * carries either page data or a Chinese result message. Listing counts matching rows before it
 * fetches them. Insert and update run duplicate checks in a fixed order and stop at the first
 * clash, returning that clash's message. Delete is a soft delete that sets enableFlag to "0". The
 * class-level @Transactional makes each public method run in a Spring transaction.
 */
package com.belnemex.service.operation.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.MaintenceStation;
import com.belnemex.domain.Organization;
import com.belnemex.mapper.MaintenceStationMapper;
import com.belnemex.mapper.OrganizationMapper;
import com.belnemex.service.operation.MaintenceStationService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MaintenceStationServiceImpl implements MaintenceStationService {

	@Autowired
	private MaintenceStationMapper maintenceStationMapper;
	@Autowired
	private OrganizationMapper organizationMapper;
	
	@Override
	public PageModel queryListForPage(ParamModel paramModel) {
		// The count query runs first so that an empty result skips the page query; recordsTotal
		// and recordsFiltered both take the same count because no separate filtered count is made.
		PageModel result = new PageModel();
		int count = maintenceStationMapper.queryCount(paramModel);
		if (count > 0) {
			List<MaintenceStation> list = maintenceStationMapper.queryListForPage(paramModel);
			result.setRecordsTotal(count);
			result.setRecordsFiltered(count);
			result.setData(list);
		} else {
			// With no rows, data holds the number 0 instead of a list, and the record totals are
			// never set.
			result.setData(0);
		}
		return result;
	}

	@Override
	public PageModel insertMaintenceStation(MaintenceStation maintenceStation) {
		PageModel result = new PageModel();
		// Only for flag "1" is orgId replaced by the third '#'-separated segment of the
		// organization's idPath; for example, "a#b#c#d" splits into four parts, so orgId becomes
		// "c".
		if(maintenceStation.getFlag().equals("1")){
			Organization organization = organizationMapper.queryOrganization(maintenceStation.getOrgId());  
			String[] idPathParts =  organization.getIdPath().split("#");
			maintenceStation.setOrgId(idPathParts[2]);
		}
		// The name clash is checked through the single-record query, so the same call serves both
		// as lookup and as a duplicate test.
		MaintenceStation ifExsitsmaintenceStation = maintenceStationMapper.queryMaintenceStation(maintenceStation);
		if (ifExsitsmaintenceStation != null) {
			result.setResultMsg("维修站名称已存在");
			return result;
		} else {
			// The landline is optional, so its uniqueness is checked only when it is non-empty;
			// the mobile number and address are always checked.
			if(maintenceStation.getTelephone() != null && !maintenceStation.getTelephone().equals("")){
				List<MaintenceStation>  listByTelephone = maintenceStationMapper.queryByTelephone(maintenceStation);
				if(listByTelephone.size() > 0){
					result.setResultMsg("固定电话已存在");
					return result;
				}
			}
			List<MaintenceStation>  listByPhoneNumber = maintenceStationMapper.queryByPhoneNumber(maintenceStation);
			if(listByPhoneNumber.size() > 0){
				result.setResultMsg("手机号已存在");
				return result;
			}
			List<MaintenceStation>  listByAddress = maintenceStationMapper.queryByAddress(maintenceStation);
			if(listByAddress.size() > 0){
				result.setResultMsg("维修站地址已存在");
				return result;
			}
			// Server-side fields are filled in only after every uniqueness check has passed: a new
			// UUID, the build time, and enableFlag "1" to mark the record active.
			maintenceStation.setId(UUIDGenerator.getUUID());
			maintenceStation.setBuildTime(new Date());
			maintenceStation.setEnableFlag("1");
			int count = maintenceStationMapper.insertMaintenceStation(maintenceStation);
			result.setResultMsg(count > 0 ? "添加成功!" : "添加失败!");
			return result;
		}
	}

	@Override
	public PageModel updateMaintenceStation(MaintenceStation maintenceStation) {
		PageModel result = new PageModel();
		// Update checks run in the order mobile, name, address, landline, which is not the order
		// used by insert, so when several fields clash the message can differ between the two.
		int countbyPhoneNumber = maintenceStationMapper.countIsExisByPhoneNumber(maintenceStation);
		if(countbyPhoneNumber > 0){
			result.setResultMsg("手机号已存在");
			return result;
		}
		int countbyName = maintenceStationMapper.countIsExisByName(maintenceStation);
		if(countbyName > 0){
			result.setResultMsg("维修站名称已存在");
			return result;
		}
		int countbyAddress = maintenceStationMapper.countIsExisByAddress(maintenceStation);
		if(countbyAddress > 0){
			result.setResultMsg("维修站地址已存在");
			return result;
		}
		if(maintenceStation.getTelephone() != null && !"".equals(maintenceStation.getTelephone())){
			int countbyTelephone = maintenceStationMapper.countIsExisByTelephone(maintenceStation);
			if(countbyTelephone > 0){
				result.setResultMsg("固定电话已存在");
				return result;
			}
		}
		maintenceStation.setUpdateTime(new Date());
		int count = maintenceStationMapper.updateMaintenceStation(maintenceStation);
		result.setResultMsg(count > 0 ? "修改成功!" : "修改失败!");
		return result;
	}

	@Override
	public PageModel deleteMaintenceStation(MaintenceStation maintenceStation) {
		PageModel result = new PageModel();
		// Records are not removed; the flag is set to "0" before the mapper call so that the
		// mapper writes the disabled state.
		maintenceStation.setEnableFlag("0");
		int count = maintenceStationMapper.deleteMaintenceStation(maintenceStation);
		result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
		return result;
	}

	@Override
	public MaintenceStation queryMaintenceStation(MaintenceStation maintenceStation) {
		return maintenceStationMapper.queryMaintenceStation(maintenceStation);
	}
}
