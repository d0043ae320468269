package com.belnemex.service;

/**
 * Pushes text messages, such as validation codes, to a phone number.
 */
public interface PushMsgService {

    /**
     * 发送验证码消息
     *
     * @param phone 手机号
     * @param vfCode 验证码
     */
    boolean sendValidationSMS(String phone, String vfCode);

}
