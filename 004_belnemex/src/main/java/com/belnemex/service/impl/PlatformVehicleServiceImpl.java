/*
 * Manages a user's links to external vehicle platforms and the vehicles pulled from them, using
 * mappers for platform types, user-platform links, stored platform logins and platform vehicles.
 * Synchronising checks the user's token and the platform URL, stores the platform login with an
 * AES-encrypted password, finds or creates the user-platform link, posts the plain login to the
 * platform URL, and replaces the link's vehicle rows with the returned list. The did/vin pairs
 * then go to openplatform-service under the user's token, followed by a gateway-cache clear.
 * Deleting a link sends the same pairs for removal before the local rows are deleted, and both
 * writes roll back on any exception.
 */
package com.belnemex.service.impl;

import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.symmetric.SymmetricAlgorithm;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import com.alibaba.fastjson.JSON;
import com.belnemex.SynchroniseVehicleException;
import com.belnemex.common.BigDataRestUtil;
import com.belnemex.common.HttpServiceClient;
import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.common.UUIDGenerator;
import com.belnemex.domain.PlatformType;
import com.belnemex.domain.TrUserPlatformuser;
import com.belnemex.domain.User;
import com.belnemex.domain.UserPlatform;
import com.belnemex.domain.UserPlatformVehicle;
import com.belnemex.mapper.PlatformTypeMapper;
import com.belnemex.mapper.TrUserPlatformuserMapper;
import com.belnemex.mapper.UserMapper;
import com.belnemex.mapper.UserPlatformMapper;
import com.belnemex.mapper.UserPlatformVehicleMapper;
import com.belnemex.service.PlatformVehicleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 平台车辆接口
 *
 */
@Service
@Transactional
public class PlatformVehicleServiceImpl implements PlatformVehicleService {

    private Logger log = LoggerFactory.getLogger(PlatformVehicleServiceImpl.class);

    @Autowired
    private PlatformTypeMapper platformTypeMapper;

    @Autowired
    private UserPlatformVehicleMapper userPlatformVehicleMapper;

    @Autowired
    private UserPlatformMapper userPlatformMapper;

    @Autowired
    private UserMapper userMapper;

    @Autowired
    private BigDataRestUtil bigDataRestUtil;

    @Autowired
    private TrUserPlatformuserMapper trUserPlatformuserMapper;

    /**
     * Hex-encoded AES key read from the open_api_key property; synchroniseVehicle decodes it on
     * each call to encrypt the platform password before it is stored.
     */
    @Value("${open_api_key}")
    private String openApiKey;


    @Override
    public List<PlatformType> queryPlatformTypeList() {
        return platformTypeMapper.queryPlatformTypeList();
    }

    @Override
    public List<PlatformType> queryUserPlatformByUserId(String userId) {
        return platformTypeMapper.queryUserPlatformByUserId(userId);
    }

    /**
     * Runs the count query first and the page query only when the count is positive. Only then are
     * the count, the list and code "0" set; with no matches the data is set to 0 and the code and
     * count keep their defaults.
     */
    @Override
    public PageModel queryPlatformVehicleForPage(ParamModel paramModel) {
        PageModel result = new PageModel();
        int count = userPlatformVehicleMapper.queryCount(paramModel);
        if (count > 0) {
            List<UserPlatformVehicle> list = userPlatformVehicleMapper.queryListForPage(paramModel);
            result.setCount(count);
            result.setData(list);
            result.setCode("0");
        } else {
            result.setData(0);
        }
        return result;
    }

    /**
     * Any exception, including the SynchroniseVehicleException thrown when the platform reports
     * failure, rolls back every insert, update and delete made here. Validation failures and an
     * empty vehicle list instead return normally with only a message set, so writes made before
     * them are committed.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public PageModel synchroniseVehicle(UserPlatform userPlatform) throws Exception {

        PageModel result = new PageModel();
        // User id, platform user name and password must all be non-blank; the platform id is not
        // checked here and goes straight to the platform lookup below.
        if (userPlatform == null || StringUtils.isBlank(userPlatform.getUserId())
                || StringUtils.isBlank(userPlatform.getUserName()) || StringUtils.isBlank(userPlatform.getPassword())) {
            result.setResultMsg("参数为空!");
            return result;
        }
        //用户信息
        User user = userMapper.queryUser(userPlatform.getUserId());
        //判断用户的token是否存在
        if (user == null || StringUtils.isBlank(user.getToken())) {
            result.setResultMsg("用户token不存在");
            return result;
        }
        PlatformType platform = platformTypeMapper.queryPlatformType(userPlatform.getPlatformId());
        // A platform without a URL is treated as missing, because the vehicle list is fetched by
        // posting to that URL.
        if (null == platform || StringUtils.isBlank(platform.getPlatformUrl())) {
            result.setResultMsg("平台不存在");
            return result;
        }

        try {
            TrUserPlatformuser trUserPlatformuser = new TrUserPlatformuser();
            trUserPlatformuser.setUserId(user.getId());
            trUserPlatformuser.setPlatformId(userPlatform.getPlatformId());
            // Looks up an existing stored login by user id and platform id, so each user keeps at
            // most one login row per platform through this path: it is inserted the first time and
            // overwritten on later syncs.
            trUserPlatformuser = trUserPlatformuserMapper.queryUserPlatformuser(trUserPlatformuser);
            if (null == trUserPlatformuser) { // 保存用户的用户平台信息到平台用户表作为记录
                trUserPlatformuser = new TrUserPlatformuser();
                trUserPlatformuser.setId(UUIDGenerator.getUUID());
                trUserPlatformuser.setUserId(userPlatform.getUserId());
                trUserPlatformuser.setPlatformId(userPlatform.getPlatformId());
                trUserPlatformuser.setPlatformUsername(userPlatform.getUserName());
                // The password is stored as the hex string of its AES encryption; the plain
                // password is still what gets posted to the platform further down.
                byte[] key = HexUtil.decodeHex(openApiKey);
                SymmetricCrypto aes = new SymmetricCrypto(SymmetricAlgorithm.AES, key);
                String encrypHex = aes.encryptHex(userPlatform.getPassword());
                trUserPlatformuser.setPlatformPassword(encrypHex);
                trUserPlatformuserMapper.insert(trUserPlatformuser);
            } else {
                // Existing row: the same fields are overwritten with the new user name and a
                // freshly encrypted password, and the selective update writes them by primary key.
                trUserPlatformuser.setUserId(userPlatform.getUserId());
                trUserPlatformuser.setPlatformId(userPlatform.getPlatformId());
                trUserPlatformuser.setPlatformUsername(userPlatform.getUserName());
                byte[] key = HexUtil.decodeHex(openApiKey);
                SymmetricCrypto aes = new SymmetricCrypto(SymmetricAlgorithm.AES, key);
                String encrypHex = aes.encryptHex(userPlatform.getPassword());
                trUserPlatformuser.setPlatformPassword(encrypHex);
                trUserPlatformuserMapper.updateByPrimaryKeySelective(trUserPlatformuser);
            }

            // Reusing the id of an existing link matters, because the vehicle delete and inserts
            // below are keyed on userPlatform's id. Only when no link exists is a new id generated
            // and a row inserted.
            List<UserPlatform> upList = userPlatformMapper.queryUserPlatformByParam(userPlatform);
            if (upList != null && upList.size() > 0) {
                UserPlatform up = upList.get(0);
                userPlatform.setId(up.getId());
            } else {
                userPlatform.setId(UUIDGenerator.getUUID());
                int count = userPlatformMapper.insertUserPlatform(userPlatform);
                // A failed link insert returns with a message instead of throwing, so the login
                // row written above is kept.
                if (count <= 0) {
                    result.setResultMsg("用户平台关系建立失败");
                    return result;
                }
            }

            String userName = userPlatform.getUserName();
            String password = userPlatform.getPassword();

            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("userName", userName);
            paramsMap.put("password", password);
            if (null == platform.getPlatformUrl()) {
                log.error("平台地址为空！");
                result.setResultMsg("操作失败");
                return result;
            }
            String url = platform.getPlatformUrl();
            // The platform receives userName and password as POST parameters and must answer with
            // JSON holding "flag", "resultMsg" and a "data" list of vehicle maps.
            String vResult = HttpServiceClient.doPost(url, paramsMap);
            // No response ends the call with an empty result and no message, and no exception is
            // thrown.
            if (vResult == null) {
                return result;
            }
            Map map = JSON.parseObject(vResult, Map.class);
            Object flag = map.get("flag");
            // Anything other than the string "success" in "flag" counts as failure; the platform's
            // resultMsg is copied to the result and the exception rolls the transaction back.
            if (flag == null || !flag.equals("success")) {
                result.setResultMsg(map.get("resultMsg").toString());
                throw new SynchroniseVehicleException("关联平台未成功,原因:" + map.get("resultMsg"));
            }
            List<Map<String, String>> list = (List) map.get("data");
            log.info("关联平台获取车辆数:{}", list == null ? 0 : list.size());

            // An empty vehicle list returns before the delete below, so the link's previously
            // stored vehicles are left untouched.
            if (list == null || list.size() <= 0) {
                result.setResultMsg("平台无车辆");
                return result;
            }

            // Full replace: every stored vehicle of this link is deleted before the new list is
            // inserted, all inside the same transaction.
            userPlatformVehicleMapper.deleteVehicleByUserPid(userPlatform.getId());
            int sum = 0;
            List<UserPlatformVehicle> vlist = new ArrayList<UserPlatformVehicle>();
            Map<String, String> didVinMap = new HashMap<String, String>();
            List<Map<String, String>> didVinList = new ArrayList<Map<String, String>>();
            // One timestamp is shared by every row created in this sync.
            Date now = new Date();
            for (Map<String, String> vmap : list) {
                UserPlatformVehicle vehicle = new UserPlatformVehicle();
                vehicle.setId(UUIDGenerator.getUUID());
                vehicle.setUserPlatformId(userPlatform.getId());
                vehicle.setCreateTime(now);
                vehicle.setTerNo(vmap.get("did"));
                vehicle.setVehicleNo(vmap.get("vehicle_number"));
                vehicle.setVin(vmap.get("vin"));
                didVinMap.put(vmap.get("did"), vmap.get("vin"));
                Map<String, String> didVin = new HashMap<String, String>();
                didVin.put("did", vmap.get("did"));
                didVin.put("vin", vmap.get("vin"));
                didVinList.add(didVin);
                // Rows are flushed in batches of 500. The size is checked before each add, so for
                // 1201 vehicles the inserts happen at the 501st item (500 rows) and the 1001st
                // (500 rows), and the 201 rows left are written after the loop, giving a sum of
                // 1201.
                if (vlist.size() == 500) {
                    int count = userPlatformVehicleMapper.insertPlatformVehicle(vlist);
                    sum += count;
                    vlist.clear();
                }
                vlist.add(vehicle);
            }
            if (!vlist.isEmpty()) {
                int count = userPlatformVehicleMapper.insertPlatformVehicle(vlist);
                sum += count;
            }
            // The remote token update and the cache clear run only when at least one vehicle row
            // was inserted, and the token update is always sent first.
            if (sum > 0) {
                Map<String, Object> reqParam = new HashMap<String, Object>();
                reqParam.put("token", user.getToken());
                reqParam.put("appId", "");
                reqParam.put("didVinList", didVinList);
                //openplatform-service
                bigDataRestUtil.restPost("openplatform-service", "/api/updateToken", reqParam, "同步车辆-大数据2.0接口");
                //清空网关缓存
                bigDataRestUtil.restGet("openplatform-service", "/api/deleteGatewayCache", null, "清空缓存-大数据2.0接口");
            }
            result.setResultMsg("操作成功!");
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Reads the link's vehicles, asks openplatform-service to remove their did/vin pairs from the
     * user's token, clears the gateway cache, then deletes the vehicle rows and the link row.
     * Blank ids or a user without a token return early with only a message.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public PageModel deleteUserPlatform(String userPlatformId, String userId) throws Exception {
        PageModel result = new PageModel();
        if (StringUtils.isBlank(userPlatformId) || StringUtils.isBlank(userId)) {
            result.setResultMsg("参数为空!");
            return result;
        }
        //用户信息
        User user = userMapper.queryUser(userId);
        //判断用户的token是否存在
        if (user == null || StringUtils.isBlank(user.getToken())) {
            result.setResultMsg("用户token不存在");
            return result;
        }

        List<Map<String, String>> didVinList = new ArrayList<Map<String, String>>();
        // The did/vin pairs have to be collected here, before the vehicle rows are deleted below.
        List<UserPlatformVehicle> userPlatformVehicleList = userPlatformVehicleMapper.queryListByUserPlatformId(userPlatformId);
        for (UserPlatformVehicle userPlatformVehicle : userPlatformVehicleList) {
            Map<String, String> didVin = new HashMap<String, String>();
            didVin.put("did", userPlatformVehicle.getTerNo());
            didVin.put("vin", userPlatformVehicle.getVin());
            didVinList.add(didVin);
        }

        Map<String, Object> reqParam = new HashMap<String, Object>();
        reqParam.put("token", user.getToken());
        reqParam.put("appId", "");
        reqParam.put("didVinList", didVinList);
        //openplatform-service
        bigDataRestUtil.restPost("openplatform-service", "/api/removeTokenDid", reqParam, "删除车辆-大数据2.0接口");
        //清空网关缓存
        bigDataRestUtil.restGet("openplatform-service", "/api/deleteGatewayCache", null, "清空缓存-大数据2.0接口");

        int count = 0, c1 = 0, c2 = 0;
        // Vehicles are deleted before their link row.
        c1 = userPlatformVehicleMapper.deleteVehicleByUserPid(userPlatformId);
        c2 = userPlatformMapper.deleteUserPlatform(userPlatformId);
        count = c1 + c2;
        // Success is judged only by whether the link row was deleted; the number of vehicle rows
        // removed does not affect the message.
        result.setResultMsg(c2 > 0 ? "修改成功!" : "修改失败!");
        return result;
    }
}
