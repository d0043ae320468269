/*
 * Declares one call that sends a code to a phone number and returns a boolean.
 */
package com.belnemex.service.operation;

public interface PushMsgService {
	
     public boolean sendValidationSMS(String phone,String code,String alert) ;

}
