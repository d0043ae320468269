/*
 * Reports and edits a user's API call quotas held by openplatform-service. queryQuota posts the
 * user's token to the quota-count endpoint and turns each returned entry into a MyQuota with a
 * category-prefixed name. querySysServiceList fetches the full API list, keeps the entries of five
 * controller families, and attaches the user's quotas from queryQuota, matched by URL.
 * updateServiceGear posts a new quota list under a user's token; after successful remote calls
 * each method clears the gateway cache, and failures are logged and turned into a message or an
 * empty or partial result instead of being thrown.
 */
package com.belnemex.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSON;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.BigDataRestUtil;
import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.GearService;
import com.belnemex.domain.MyQuota;
import com.belnemex.domain.ServiceGear;
import com.belnemex.domain.SysService;
import com.belnemex.domain.User;
import com.belnemex.mapper.TrGearServiceMapper;
import com.belnemex.mapper.UserMapper;
import com.belnemex.service.QuotaQueryNewService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuotaQueryNewServiceImpl implements QuotaQueryNewService {
    private Logger log = LoggerFactory.getLogger(QuotaQueryNewServiceImpl.class);

    @Autowired
    private TrGearServiceMapper trGearServiceMapper;
    @Autowired
    private BigDataRestUtil bigDataRestUtil;
    @Autowired
    private UserMapper userMapper;

    /**
     * The userId comes from the param's equal map. Any exception, such as an unknown user, a
     * failed remote call or a missing "data" array, is caught, and its message is put in msg while
     * data and count stay unset.
     */
    @Override
    public PageModel queryQuota(ParamModel param) {
        PageModel result = new PageModel();
        try {
            // Only null and the empty string are rejected; a whitespace-only id goes on to the
            // user lookup.
            if (param.getEqualMap().get("userId") == null || "".equals(param.getEqualMap().get("userId"))) {
                result.setMsg("参数为空!");
                return result;
            }
            User user = userMapper.queryUser((String)param.getEqualMap().get("userId"));
            List<MyQuota> dataList = new ArrayList<MyQuota>();
            Map<String, Object> reqParam = new HashMap<String, Object>();
            reqParam.put("token", user.getToken());
            reqParam.put("appId", "");
            //openplatform-service
            String restResult = bigDataRestUtil.restPost("openplatform-service", "/api/quotaCount", reqParam, "API调用配额统计-大数据2.0接口");
            JSONObject jobj = JSONObject.parseObject(restResult);
            JSONArray jarr = jobj.getJSONArray("data");
            for (Object obj : jarr) {
                JSONObject quota = (JSONObject) obj;
                MyQuota myQuota = new MyQuota();
                String url = quota.getString("url");
                myQuota.setUrl(url);
                String serviceName = "";
                // The category label comes from the URL prefix and is put in front of the service
                // name; for url "/ne/x" with serviceName "X" the name becomes "新能源-X". A URL with
                // none of the five prefixes gets an empty name.
                if (StrUtil.startWith(url, "/ne")) {
                    serviceName = StrUtil.format("新能源-{}", quota.getString("serviceName"));
                }
                if (StrUtil.startWith(url, "/nrmv")) {
                    serviceName = StrUtil.format("非道路-{}", quota.getString("serviceName"));
                }
                if (StrUtil.startWith(url, "/cm")) {
                    serviceName = StrUtil.format("工程机械-{}", quota.getString("serviceName"));
                }
                if (StrUtil.startWith(url, "/image")) {
                    serviceName = StrUtil.format("图片查询-{}", quota.getString("serviceName"));
                }
                if (StrUtil.startWith(url, "/guest")) {
                    serviceName = StrUtil.format("来宾查询-{}", quota.getString("serviceName"));
                }
                myQuota.setName(serviceName);
                // Used count, max calls and max concurrency are kept as strings here;
                // querySysServiceList later parses the last two with Integer.valueOf.
                myQuota.setDosageSize(quota.getString("call"));
                myQuota.setQuotaSize(quota.getString("maxCall"));
                myQuota.setConcurrentSize(quota.getString("maxConcurrent"));
                dataList.add(myQuota);
            }
            //清空网关缓存
            bigDataRestUtil.restGet("openplatform-service", "/api/deleteGatewayCache", null, "清空缓存-大数据2.0接口");
            result.setData(dataList);
            result.setCount(dataList.size());
            result.setMsg("success");
        } catch (Exception e) {
            log.error("查询失败:[{}]", e.getMessage());
            result.setMsg(e.getMessage());
        }
        return result;
    }

    /**
     * Quota data is included only when uid is non-blank; otherwise the list still comes back, but
     * without quota limits. Errors are logged and swallowed, so whatever was added before the
     * failure is returned.
     */
    @Override
    public List<SysService> querySysServiceList(String uid) {
        List<SysService> list = new ArrayList<SysService>();
        try {
            Map<String, MyQuota> myQuotaMap = new HashMap<String, MyQuota>();
            if (StringUtils.isNotBlank(uid)) {
                ParamModel param = new ParamModel();
                Map<String, String> equalMap = new HashMap<String, String>();
                equalMap.put("userId", uid);
                param.setEqualMap(equalMap);
                PageModel result = queryQuota(param);
                // The MyQuota entries are indexed by URL so that each API-list entry below can
                // find its limits with a single map lookup.
                if (result.getCount() > 0) {
                    Collection<MyQuota> myQuotaList = (Collection<MyQuota>) result.getData();
                    for (Object obj : myQuotaList) {
                        MyQuota myQuota = (MyQuota) obj;
                        myQuotaMap.put(myQuota.getUrl(), myQuota);
                    }
                }
            }

            Map<String, Object> reqParam = new HashMap<String, Object>();
            //openplatform-service
            String s = bigDataRestUtil.restGet("openplatform-service", "/api/apiList", reqParam, "对外API列表-大数据2.0接口");
            if (StringUtils.isNotBlank(s)) {
                JSON json = JSONUtil.parse(s);
                // The list is filled only when the endpoint answers with status "0"; any other
                // status leaves it empty, and the cache clear below still runs.
                if (json.getByPath("status").toString().equals("0")) {
                    Object data = json.getByPath("data");
                    List<Map> ts = JSONUtil.parseArray(data).toList(Map.class);
                    for (Integer i = 0; i < ts.size(); i++) {
                        Map<String, String> map = ts.get(i);
                        String className = map.get("className");
                        // Only classes whose name ends in one of these five suffixes are kept.
                        // Each suffix maps to platform type "1" to "5" and to the same category
                        // label that queryQuota derives from the URL prefix.
                        if (StrUtil.endWith(className, "NeController")
                                || StrUtil.endWith(className, "NrmvController")
                                || StrUtil.endWith(className, "CmController")
                                || StrUtil.endWith(className, "ImageController")
                                || StrUtil.endWith(className, "GuestController")) {
                            SysService sysService = new SysService();
                            // The API's url serves as id, service code and service URL alike, and
                            // it is also the key used to match quotas.
                            sysService.setId(map.get("url"));
                            String platformType = "";
                            String serviceName = "";
                            if (StrUtil.endWith(className, "NeController")) {
                                platformType = "1";
                                serviceName = StrUtil.format("新能源-{}", map.get("description"));
                            }
                            if (StrUtil.endWith(className, "NrmvController")) {
                                platformType = "2";
                                serviceName = StrUtil.format("非道路-{}", map.get("description"));
                            }
                            if (StrUtil.endWith(className, "CmController")) {
                                platformType = "3";
                                serviceName = StrUtil.format("工程机械-{}", map.get("description"));
                            }
                            if (StrUtil.endWith(className, "ImageController")) {
                                platformType = "4";
                                serviceName = StrUtil.format("图片查询-{}", map.get("description"));
                            }
                            if (StrUtil.endWith(className, "GuestController")) {
                                platformType = "5";
                                serviceName = StrUtil.format("来宾查询-{}", map.get("description"));
                            }

                            sysService.setPlatformType(platformType);
                            sysService.setServiceName(serviceName);
                            sysService.setServiceCode(map.get("url"));
                            sysService.setServiceUrl(map.get("url"));
                            MyQuota myQuota = myQuotaMap.get(map.get("url"));
                            if (myQuota != null) {
                                // The limits are set only when the user has a quota for this URL.
                                // A value that is not an integer makes valueOf throw, which stops
                                // the loop and returns the entries collected so far.
                                sysService.setQuotaMax(Integer.valueOf(myQuota.getQuotaSize()));
                                sysService.setConcurrentMax(Integer.valueOf(myQuota.getConcurrentSize()));
                            }
                            list.add(sysService);
                        }
                    }
                }
            }
            //清空网关缓存
            bigDataRestUtil.restGet("openplatform-service", "/api/deleteGatewayCache", null, "清空缓存-大数据2.0接口");
        } catch (Exception e) {
            log.error("查询开放服务列表出错:[{}]", e.getMessage());
        }
        return list;
    }

    @Override
    public PageModel updateServiceGear(ServiceGear serviceGear) {
        PageModel result = new PageModel();
        if (serviceGear == null || serviceGear.getServiceList() == null) {
            result.setResultMsg("参数为空!");
            return result;
        }
        try {
            User user = userMapper.queryUser(serviceGear.getGearName());
            List<GearService> serviceList = serviceGear.getServiceList();
            if (serviceList != null) {
                List<Map<String, String>> quotaMapList = new ArrayList<Map<String, String>>();
                for (GearService service : serviceList) {
                    Map<String, String> quotaMap = new HashMap<String, String>();
                    // Each service's id is sent as the quota's url, matching the url keys that
                    // queryQuota reads back.
                    quotaMap.put("url", service.getId());
                    quotaMap.put("maxCall", service.getQuotaMax().toString());
                    quotaMap.put("maxConcurrent", service.getConcurrentMax().toString());
                    quotaMapList.add(quotaMap);
                }
                Map<String, Object> reqParam = new HashMap<String, Object>();
                reqParam.put("token", user.getToken());
                reqParam.put("appId", "");
                reqParam.put("quotaList", quotaMapList);
                //openplatform-service
                bigDataRestUtil.restPost("openplatform-service", "/api/updateQuota", reqParam, "同步配额-大数据2.0接口");
                //同步网关配额-清空网关缓存
                bigDataRestUtil.restGet("openplatform-service", "/api/deleteGatewayCache", null, "清空缓存-大数据2.0接口");
                result.setResultMsg("修改成功!");
            }
        } catch (Exception e) {
            log.error("修改配额出错:[{}]", e.getMessage());
            result.setResultMsg("修改失败!");
        }

        return result;
    }
}
