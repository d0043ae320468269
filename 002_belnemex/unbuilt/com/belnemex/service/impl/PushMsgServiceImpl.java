/*
 * Sends a verification SMS by an HTTP GET to a configured endpoint and reports the status flag
 * from its JSON reply.
 */
package com.belnemex.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.belnemex.common.HttpServiceClient;
import com.belnemex.service.PushMsgService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/*
 * 实现操作短信发送
 */
@Service
public class PushMsgServiceImpl implements PushMsgService {
	
	private Logger logger = LoggerFactory.getLogger(PushMsgServiceImpl.class);
	
	/**
	 * Template number sent as the "tpl" parameter, while the endpoint URL comes from
	 * phone_verification_code.
	 */
	@Value("${phone_smsNo}")
	private String phone_smsNo;
	
	@Value("${phone_verification_code}")
	private String phone_verification_code;

	/* 
	 * 发送验证码短信
	 */
	@Override
	public boolean sendValidationSMS(String phone, String content) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("tpl", phone_smsNo);
			params.put("phone", phone);
			// The content is prefixed with "#no#=", so content 123456 is sent as "#no#=123456".
			params.put("content", "#no#="+content);
			
			JSONObject json = HttpServiceClient.httpRequestToString(phone_verification_code, "get",  params);
			return json.getBoolean("status");
		} catch (Exception e) {
			logger.error("短信发送异常:{}",e.getMessage());
			throw e;
		}
	}

}
