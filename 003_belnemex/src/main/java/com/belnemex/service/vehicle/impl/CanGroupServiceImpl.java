/*
 * Maintains CAN agreement groups and their two levels of children: each group owns info rows, and
 * each info row owns ordered outfield rows. Insert and update both flatten the group's canGroupMap
 * into these rows with fresh UUIDs, writing info rows before outfields; update clears the existing
 * children first. The class runs in a Spring transaction, and insert and update catch failures and
 * mark it rollback-only, so a partial write is undone while a message is still returned.
 */
package com.belnemex.service.vehicle.impl;

import com.belnemex.common.obj.PageModel;
import com.belnemex.common.obj.ParamModel;
import com.belnemex.common.utils.Cache;
import com.belnemex.common.utils.UUIDGenerator;
import com.belnemex.domain.AgreementGroup;
import com.belnemex.domain.AgreementGroupInfo;
import com.belnemex.domain.AgreementGroupOutfield;
import com.belnemex.mapper.AgreementGroupInfoMapper;
import com.belnemex.mapper.AgreementGroupMapper;
import com.belnemex.mapper.AgreementGroupOutfieldMapper;
import com.belnemex.service.vehicle.CanGroupService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
@Transactional
public class CanGroupServiceImpl implements CanGroupService {
    
    private static Logger logger = LoggerFactory.getLogger(CanGroupServiceImpl.class);
    
    @Autowired
    private AgreementGroupMapper agreementGroupMapper;
    @Autowired
    private AgreementGroupInfoMapper agreementGroupInfoMapper;
    @Autowired
    private AgreementGroupOutfieldMapper agreementGroupOutfieldMapper;
    
    /**
     * Stamps the group with a new UUID, equal create and update times and enable "1", inserts it,
     * then builds its children from canGroupMap. With a null map only the group row is written and
     * no result message is set.
     */
    @Override
    public PageModel insertCanGroup(AgreementGroup agreementGroup) {
        PageModel result = new PageModel();
        try {
            if (null != agreementGroup) {
                Date cunrrentDate = new Date();
                agreementGroup.setId(UUIDGenerator.getUUID());
                agreementGroup.setUpdateBy(agreementGroup.getCreateBy());
                agreementGroup.setUpdateTime(cunrrentDate);
                agreementGroup.setCreateTime(cunrrentDate);
                agreementGroup.setEnable("1");
                agreementGroupMapper.insertAgreementGroup(agreementGroup);
                Map<String,String> canGroupMap = agreementGroup.getCanGroupMap();
                if(null != canGroupMap) {
                    List<AgreementGroupInfo> infoList = new ArrayList<AgreementGroupInfo>();
                    List<AgreementGroupOutfield> fieldList = new ArrayList<AgreementGroupOutfield>();
                    for (Map.Entry<String, String> entry : canGroupMap.entrySet()) {
                        // Each key has the form name_sn: the key "Speed_2" gives group name
                        // "Speed" and groupSn 2. A key without "_" or with a non-numeric sn
                        // throws, which lands in the catch below and rolls back the whole insert.
                        String[] keyArray = entry.getKey().split("_");
                        AgreementGroupInfo info = new AgreementGroupInfo();
                        info.setId(UUIDGenerator.getUUID());
                        info.setGroupName(keyArray[0]);
                        info.setGroupSn(Integer.valueOf(keyArray[1]));
                        info.setAgreementId(agreementGroup.getId());
                        infoList.add(info);
                        // The value is a comma list of outfield names; "a,b,c" yields three
                        // outfields with outfieldSn 1, 2 and 3, all pointing at this info row's
                        // id.
                        String[] valueArray = entry.getValue().split(",");
                        for(int i=0;i < valueArray.length;i++) {
                            AgreementGroupOutfield field = new AgreementGroupOutfield();
                            field.setId(UUIDGenerator.getUUID());
                            field.setOutfieldName(valueArray[i]);
                            field.setOutfieldSn(i+1);
                            field.setGroupInfoId(info.getId());
                            fieldList.add(field);
                        }
                    }
                    // Both lists are written in batches only after the loop, info rows first
                    // because each outfield carries an info row id.
                    agreementGroupInfoMapper.insertAgreementGroupInfo(infoList);
                    agreementGroupOutfieldMapper.insertAgreementGroupOutfield(fieldList);
                    result.setResultMsg("添加成功!");
                }
            } else {
                result.setResultMsg("参数为空!");
            }
        } catch (Exception e) {
            result.setResultMsg("添加失败!");
            // The exception is swallowed here, so Spring would otherwise commit; flagging
            // rollback-only also undoes the group row inserted above.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error(e.getMessage());
        }
        return result;
    }

    /**
     * Requires an id. Updates the group row, deletes all outfields and info rows under that id,
     * then rebuilds them from canGroupMap exactly as insert does; if the map is null, the group
     * ends up with no children and no message is set.
     */
    @Override
    public PageModel updateCanGroup(AgreementGroup agreementGroup) {
        PageModel result = new PageModel();
        try {
            if (null != agreementGroup && null != agreementGroup.getId()) {
                agreementGroup.setUpdateTime(new Date());
                agreementGroupMapper.updatetAgreementGroup(agreementGroup);
                // 先删除
                agreementGroupOutfieldMapper.deleteAgreementGroupOutfield(agreementGroup.getId());
                // Runs after the outfield delete, so outfields are never left referring to info
                // rows that are already gone.
                agreementGroupInfoMapper.deleteAgreementGroupInfo(agreementGroup.getId());
                // 再添加
                Map<String,String> canGroupMap = agreementGroup.getCanGroupMap();
                if(null != canGroupMap) {
                    List<AgreementGroupInfo> infoList = new ArrayList<AgreementGroupInfo>();
                    List<AgreementGroupOutfield> fieldList = new ArrayList<AgreementGroupOutfield>();
                    for (Map.Entry<String, String> entry : canGroupMap.entrySet()) {
                        // Uses the same name_sn key parsing as insert; a bad key triggers the
                        // catch, which also rolls back the deletes above.
                        String[] keyArray = entry.getKey().split("_");
                        AgreementGroupInfo info = new AgreementGroupInfo();
                        info.setId(UUIDGenerator.getUUID());
                        info.setGroupName(keyArray[0]);
                        info.setGroupSn(Integer.valueOf(keyArray[1]));
                        info.setAgreementId(agreementGroup.getId());
                        infoList.add(info);
                        String[] valueArray = entry.getValue().split(",");
                        for(int i=0;i < valueArray.length;i++) {
                            AgreementGroupOutfield field = new AgreementGroupOutfield();
                            field.setId(UUIDGenerator.getUUID());
                            field.setOutfieldName(valueArray[i]);
                            field.setOutfieldSn(i+1);
                            field.setGroupInfoId(info.getId());
                            fieldList.add(field);
                        }
                    }
                    agreementGroupInfoMapper.insertAgreementGroupInfo(infoList);
                    agreementGroupOutfieldMapper.insertAgreementGroupOutfield(fieldList);
                    result.setResultMsg("修改成功!");
                }
            } else {
                result.setResultMsg("参数为空!");
            } 
        } catch (Exception e) {
            result.setResultMsg("修改失败!");
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error(e.getMessage());
        }
        return result;
    }
    
    /**
     * Logical delete: sets enable "0" on the group row but physically removes its outfield and
     * info rows. Success is judged by the info-row count, so a group that had no info rows reports
     * "删除失败!" even though it was disabled. There is no catch here, so an unchecked exception
     * propagates and the class-level transaction rolls back.
     */
    @Override
    public PageModel deleteCanGroup(AgreementGroup agreementGroup) {
        PageModel result = new PageModel();
        if (null != agreementGroup.getId()) {
            agreementGroup.setUpdateTime(new Date());
            agreementGroup.setEnable("0");
            // 逻辑删除
            agreementGroupMapper.updatetAgreementGroup(agreementGroup);
            agreementGroupOutfieldMapper.deleteAgreementGroupOutfield(agreementGroup.getId());
            int count = agreementGroupInfoMapper.deleteAgreementGroupInfo(agreementGroup.getId());
            result.setResultMsg(count > 0 ? "删除成功!" : "删除失败!");
        } else {
            result.setResultMsg("参数为空!");
        }
        return result;
    }
    
    /**
     * Runs the count query first and fetches the page only when the count is positive; with no
     * rows, data is the integer 0 and both totals keep their defaults.
     */
    @Override
    public PageModel queryCanGroupListForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        int count = agreementGroupMapper.queryCount(paramModel);
        if (count > 0) {
            List<AgreementGroup> list = agreementGroupMapper.queryListForPage(paramModel);
            result.setRecordsTotal(count);
            result.setRecordsFiltered(count);
            result.setData(list);
        } else {
            result.setData(0);
        }
        return result;
    }

    /**
     * Builds one entry per Cache.canInfoMap entry (English field name to display name), so the
     * result follows the cache's iteration order and database items missing from the cache are
     * left out. A matching database item is reused with its fieldName replaced by the cached name;
     * otherwise a bare AgreementGroup carries just the two names. A null or empty cache gives an
     * empty list, and any exception is logged and the list built so far is returned.
     */
    @Override
    public List<AgreementGroup> queryCanGroupInfoList(ParamModel paramModel) {
        List<AgreementGroup> list = new ArrayList<AgreementGroup>();
        try{
            Map<String, String> cacheMap = Cache.canInfoMap;
            List<AgreementGroup> itemList = agreementGroupMapper.queryCanItemList(paramModel);
            Map<String, AgreementGroup> canMap = listToMap(itemList);
            if(null != cacheMap && cacheMap.size() > 0) {
                for(Map.Entry<String,String> entry : cacheMap.entrySet()) {
                    AgreementGroup ag;
                    if(canMap.containsKey(entry.getKey())) {
                        ag = canMap.get(entry.getKey());
                        ag.setFieldName(entry.getValue());
                    } else {
                        ag = new AgreementGroup();
                        ag.setFieldNameEn(entry.getKey());
                        ag.setFieldName(entry.getValue());
                    }
                    list.add(ag);
                }
            }
        }catch(Exception e) {
            logger.error(e.getMessage());
        }
        return list;
    }

    @Override
    public boolean queryCanGroupIsExis(AgreementGroup agreementGroup) {
        int count = agreementGroupMapper.queryCanGroupIsExis(agreementGroup);
        // 如果没有查到，可添加；查到了，不可添加
        return count <= 0;
    }

    @Override
    public boolean queryCanGroupIsBind(String agreementId) {
        int count = agreementGroupMapper.queryCanGroupIsBind(agreementId);
        // 返回true：可操作，返回false：不可操作
        return count <= 0;
    }

    /**
     * @see com.belnemex.service.vehicle.CanGroupService#queryCanGroupList(com.belnemex.common.obj.ParamModel)
     */
    @Override
    public List<AgreementGroup> queryCanGroupList(ParamModel paramModel) {
        return agreementGroupMapper.queryCanGroupList(paramModel);
    }
    
    /**
     * list转map方法
     * @param list
     * @return
     */
    private Map<String,AgreementGroup> listToMap(List<AgreementGroup> list){
        // A null list gives an empty map; when two items share a fieldNameEn, the later one
        // replaces the earlier.
        Map<String,AgreementGroup> map = new HashMap<String, AgreementGroup>();
        if(null !=list) {
            for(AgreementGroup agreementGroup : list){
                map.put(agreementGroup.getFieldNameEn(), agreementGroup);
            }
        }
        return map;
    }

}
