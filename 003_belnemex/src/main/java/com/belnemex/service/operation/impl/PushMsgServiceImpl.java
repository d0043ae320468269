/*
 * Sends an SMS verification code through an external HTTP service. The template number comes from
 * the first channel found for the organization, falling back to the configured default. The code
 * and phone go into GET parameters sent to a configured URL, and the boolean "status" field of the
 * JSON reply is returned. Any exception is logged and rethrown to the caller.
 */
package com.belnemex.service.operation.impl;

import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.utils.HttpServiceClient;
import com.belnemex.domain.Channel;
import com.belnemex.mapper.ChannelMapper;
import com.belnemex.service.operation.PushMsgService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 消息推送
 *
 */
@Service
public class PushMsgServiceImpl implements PushMsgService {

    private Logger logger = LoggerFactory.getLogger(PushMsgServiceImpl.class);
    
    
    @Autowired
    private ChannelMapper channelMapper;
    
    
    // 短信发送参数
    @Value("${phone_smsNo}")
    private String phone_smsNo;
    /**
     * Address of the SMS verification service that receives the GET request.
     */
    @Value("${phone_verification_code}")
    private String phone_verification_code;
    
    /**
     * 验证码发送短信
     * @param orgId
     * @param phone
     * @param content
     * @return
     */
    public boolean sendValidationSMS(String orgId,String phone,String content){
    	JSONObject json;
    	try {
			// Only the first channel is checked, so a null template on it selects the default even
			// if later channels have one.
			List<Channel> list = channelMapper.getChannelListByOrgid(orgId);
			String smsNo = phone_smsNo;
			// 判断是否可以找到对应短信模板号
			if (list!=null && list.size()!=0 && list.get(0).getSmsNo()!=null) {
				smsNo = list.get(0).getSmsNo();
				logger.info("组织:{}对应短信模板号:{}",orgId,smsNo);
			}else{
				logger.info("组织:{}未找到对应短信模板号,暂指定模板号:{}",orgId,phone_smsNo);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("tpl", smsNo);  // 短信模板号
			params.put("phone", phone); // 手机号
			params.put("content", "#no#=" + content); // 验证码内容
			// 调用短信验证码服务
			json = HttpServiceClient
					.httpRequestToString(phone_verification_code, "get", params);
			// The result is exactly the service's "status" field; no other field of the reply is
			// checked.
			return json.getBoolean("status");
		} catch (Exception e) {
			logger.error("短信发送异常:{}", e.getMessage());
			// The failure is rethrown after logging, so callers get an exception rather than
			// false.
			throw e;
		}
    }
	
}
