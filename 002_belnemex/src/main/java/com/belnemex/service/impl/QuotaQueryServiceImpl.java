/*
 * Builds a per-endpoint quota report for one user. The user's stored token is sent to the remote
 * token service for quota limits, and when that yields nothing, the user's gear-service rows
 * supply the limits instead. A second remote call then fills in usage. Entries are keyed by
 * endpoint path so usage can be matched to limits, and only the map's values go back in a
 * PageModel with a count and a message.
 */
package com.belnemex.service.impl;

import cn.hutool.core.util.StrUtil;

import com.belnemex.common.PageModel;
import com.belnemex.common.ParamModel;
import com.belnemex.domain.GearService;
import com.belnemex.domain.MyQuota;
import com.belnemex.domain.User;
import com.belnemex.dubbo.api.TokenService;
import com.belnemex.dubbo.api.pojo.params.Token;
import com.belnemex.dubbo.api.pojo.result.BaseResult;
import com.belnemex.mapper.TrGearServiceMapper;
import com.belnemex.mapper.UserMapper;
import com.belnemex.service.QuotaQueryService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuotaQueryServiceImpl implements QuotaQueryService {
	
	private Logger log = LoggerFactory.getLogger(QuotaQueryServiceImpl.class);
	
	@Autowired
	private TokenService tokenService;
	
	@Autowired
	private TrGearServiceMapper trGearServiceMapper;
	
	@Autowired
	private UserMapper userMapper;

	/**
	 * 查询额度使用情况
	 * @param param {userId }
	 * @return data :{@link MyQuota}总额度,已使用额度,并发
	 */
	@Override
	public PageModel queryQuota(ParamModel param) {
		PageModel result = new PageModel();
		
		try {
			
			// Rejects a missing or empty userId with a message and leaves data and count unset.
			if (param.getEqualMap().get("userId") == null || "".equals(param.getEqualMap().get("userId"))) {
				result.setMsg("参数为空!");
				return result;
			}
			
			// Stays empty when no user row matches, so the remote calls still run with a blank
			// token.
			String tk = "";
			User user = userMapper.queryUser((String)param.getEqualMap().get("userId"));
			if (user != null) {
				tk = user.getToken();
			}
			
			Token token = new Token(tk);
			//调用大数据接口查询配额
			BaseResult apiresult = tokenService.getQuota(token);
			
			HashMap<String, MyQuota> dataMap = new HashMap<String, MyQuota>();
			// A null reply or null result switches to the database fallback below. Any other
			// result is cast to a map of path to integer array, and a different shape throws into
			// the catch.
			if (apiresult != null && apiresult.getResult() != null) {
				Map<String,Integer[]> data = (Map<String, Integer[]>)apiresult.getResult();
				
				//过滤掉非业务的接口
				MyQuota mq = null;
				//忽略/cm、/ne、/nrmv开头的接口
				for(Map.Entry<String, Integer[]> m : data.entrySet()) {
					
					if (StrUtil.startWith(m.getKey(), "/cm") 
							|| StrUtil.startWith(m.getKey(), "/ne")
							|| StrUtil.startWith(m.getKey(), "/nrmv")){continue;}
					mq = new MyQuota();
					mq.setName(m.getKey());
					Integer[] num = m.getValue();
					// A pair is read as quota then concurrency, so [100, 5] gives quota "100" and
					// concurrency "5". Any other length records both as "0".
					if (num.length == 2) {
						mq.setQuotaSize(num[0].toString());
						mq.setConcurrentSize(num[1].toString());
					} else {
						mq.setQuotaSize("0");
						mq.setConcurrentSize("0");
					}
					dataMap.put(m.getKey(), mq);
				}
				
			} else {
				
				List<GearService> list = trGearServiceMapper.queryGearServiceByUserId((String)param.getEqualMap().get("userId"));
				if (list != null && list.size() > 0) {
					for (GearService gs : list) {
						MyQuota m = new MyQuota();
						m.setName(gs.getServiceUrl());
						m.setConcurrentSize(gs.getConcurrentMax().toString());
						m.setQuotaSize(gs.getQuotaMax().toString());
						dataMap.put(gs.getServiceUrl(), m);
					}
				}
			}
			
			// Usage is fetched only when some limit entry exists. Figures for paths without an
			// entry, including the skipped prefixes, are dropped.
			if (dataMap.size() > 0) {
				//调用大数据接口查询用量,并且赋值
				BaseResult apiresult2 = tokenService.getAmount(token);
				if (apiresult2 != null && apiresult2.getResult() != null) {
					Map<String,Integer> data2 = (Map<String, Integer>)apiresult2.getResult();
					
					MyQuota mq = null;
					for(Map.Entry<String, Integer> m : data2.entrySet()) {
						if (dataMap.get(m.getKey()) != null) {
							mq = dataMap.get(m.getKey());
							mq.setDosageSize(m.getValue().toString());
							dataMap.put(m.getKey(), mq);
						}
					}
				}
			}
			
			//设置数据
			result.setData(dataMap.values());
			result.setCount(dataMap.size());
			result.setMsg("success");
		} catch (Exception e) {
			// Any failure, such as a null equal map or a bad cast, ends here. The exception
			// message becomes the result message and no data is set.
			log.error("查询失败：{}",e.getMessage());
			result.setMsg(e.getMessage());
		}
		
		return result;
	}

}
